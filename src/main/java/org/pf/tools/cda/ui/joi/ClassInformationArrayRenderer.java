/*
 * Renders a ClassInformation array as a three-column table of package, class name and container,
 * inside a scroll pane whose vertical scrollbar is always shown; any other object yields null.
 */
package org.pf.tools.cda.ui.joi;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;

import org.pf.joi.ObjectRenderer2;
import org.pf.tools.cda.model.ClassInformation;

public class ClassInformationArrayRenderer implements ObjectRenderer2{
	
	private final static String[] COLUMN_NAMES = {"Package", "Class", "Container"};

	public ClassInformationArrayRenderer() {
		;
	}
	
	@Override
	public Component inspectComponent(Object obj) {
		// row always equals loop, so each element fills the table row at its own index.
		int row = 0;
		String[][] data;
		// An empty array still yields a table with column headers and no rows.
		if (obj instanceof ClassInformation[]) {
			ClassInformation[] classInfos = (ClassInformation[])obj;
			data = new String[classInfos.length][COLUMN_NAMES.length];
			for (int loop=0 ; loop < classInfos.length ; loop++) {
				data[row][0] = classInfos[loop].getPackageName();
				data[row][1] = classInfos[loop].getJustClassName();
				data[row][2] = classInfos[loop].getContainerName();
				row++;
			}
			JTable table = new JTable(data, COLUMN_NAMES);
			JScrollPane scrollPane = new JScrollPane(table, 
	                ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, 
	                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			
			// GridLayout(1, 0) with a single child makes the scroll pane fill the whole panel.
			JPanel tablePanel = new JPanel(new GridLayout(1, 0));
			tablePanel.add(scrollPane);
			return tablePanel;
		} else {
			return null;
		}
	}

	@Override
	public String inspectString(Object obj) {
		// The text form is simply the object's own toString result.
		return(obj.toString());
	}

}
