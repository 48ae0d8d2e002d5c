/*
 * Builds the Swing table view for the variable editor. It takes the controller's variable table
 * model and shows it in a JTable whose selection changes go back to the controller. The viewport
 * is sized from the space on offer, and the table width is split evenly across the columns. The
 * table is then handed to the inherited panel factory.
 */
package org.pf.tools.cda.ui.wswizard.variables;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;

public class VariableTableEditorViewBuilder extends TableEditorViewBuilder {

//**************************************************************************************
//*** Constructor
//**************************************************************************************

	VariableTableEditorViewBuilder(VariableTableEditorController controller) {
		super(controller);
	}

//**************************************************************************************
//*** Overridings of table model specific super methods
//**************************************************************************************

	/**
	 * Create the specific table view.
	 */
	@Override
	protected JPanel createTableView(Dimension availableSpace) 
	{
		VariableTableModel tableModel = getMyController().getVariableTableModel();
		int                tableWidth = calculateTableWidth(availableSpace);
		JTable             table      = new JTable(tableModel);

		// Define the table's details
		table.getSelectionModel().addListSelectionListener(getMyController());
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// The viewport is 20 pixels shorter than the available height.
		table.setPreferredScrollableViewportSize(new Dimension(tableWidth, 
				                                                   availableSpace.height-20));
		
		// Adapt all columns to the same width in order to use all available space
		tableModel.addTableModelListener(table);
		// Integer division gives every column an equal share and drops any remainder; for example,
		// a width of 401 over the model's two columns gives 200 each.
		int columnWidth = tableWidth / tableModel.getColumnCount();
		
		for (int i=0; i<tableModel.getColumnCount(); i++) {
		  TableColumn column = table.getColumnModel().getColumn(i);

		  column.setPreferredWidth(columnWidth);
		}

		// Wrapping the finished table in a panel is left to the inherited builder code.
		return createTablePanelOn(table);
	}
	
//**************************************************************************************
//*** Miscellaneous accessor methods
//**************************************************************************************

	protected VariableTableEditorController getMyController() {
		return (VariableTableEditorController) getController();
	}

}
