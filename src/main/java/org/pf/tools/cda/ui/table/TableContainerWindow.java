package org.pf.tools.cda.ui.table;

import javax.swing.JFrame;

import org.pf.swing.DynamicPanel;

/**
 * Frame holding the panel for the table view. getTablePanel returns null until setTablePanel is
 * called.
 */
public class TableContainerWindow extends JFrame {

	/** The area where the table view has to be placed. */
	private DynamicPanel tablePanel = null;

	public DynamicPanel getTablePanel() {
		return this.tablePanel;
	}

	public void setTablePanel(final DynamicPanel newValue) {
		this.tablePanel = newValue;
	}

}
