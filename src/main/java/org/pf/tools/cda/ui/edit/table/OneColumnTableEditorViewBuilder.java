package org.pf.tools.cda.ui.edit.table;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Builds the view of a one-column table editor. Subclasses place createTableView, which already
 * holds the buttons, in their own content panel.
 */
public class OneColumnTableEditorViewBuilder extends TableEditorViewBuilder {

	public OneColumnTableEditorViewBuilder(OneColumnTableEditorController ctrl) {
		super(ctrl);
	}

	protected JPanel createContentPanel(Dimension availableSpace) {
		return createTableView(availableSpace);
	}

	protected JPanel createTableView(Dimension availableSpace) {
		JTable table = new JTable(getMyController().getOneColumnTableModel());
		table.getSelectionModel().addListSelectionListener(getMyController());
		table.setPreferredScrollableViewportSize(
				new Dimension(calculateTableWidth(availableSpace), availableSpace.height - 20));
		return addButtonsTo(createTablePanelOn(table));
	}

	protected OneColumnTableEditorController getMyController() {
		return (OneColumnTableEditorController) getController();
	}

}
