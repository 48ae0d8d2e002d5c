package org.pf.tools.cda.ui.edit.table;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;

import javax.swing.JPanel;

import org.pf.tools.cda.ui.table.AbstractTableViewBuilder;
import org.pf.util.NamedTextList;

/**
 * Builds a table editor view: the table from createTableView with the button column to its right.
 */
public abstract class TableEditorViewBuilder extends AbstractTableViewBuilder<TableEditorController> {

	public TableEditorViewBuilder(TableEditorController ctrl) {
		super(ctrl);
	}

	public JPanel buildView(Dimension availableSpace) {
		return createContentPanel(availableSpace);
	}

	protected JPanel createContentPanel(Dimension availableSpace) {
		return addButtonsTo(createTableView(availableSpace));
	}

	/**
	 * Returns a panel with the given table panel on the left and the buttons on the right.
	 */
	protected JPanel addButtonsTo(JPanel tablePanel) {
		JPanel panel = new JPanel(new FormLayout("fill:pref:grow,4dlu,pref", "fill:pref:grow"));
		panel.add(tablePanel, xy(1, 1));
		panel.add(createButtons(), xy(3, 1));
		return panel;
	}

	protected NamedTextList getTableButtonDefinitions() {
		NamedTextList definitionList = new NamedTextList();
		definitionList.add(TableEditorController.ACT_NEW, "action.label.New");
		definitionList.add(TableEditorController.ACT_EDIT, "action.label.Edit");
		definitionList.add(TableEditorController.ACT_DELETE, "action.label.Delete");
		if (getTableController().supportsElementMoving()) {
			definitionList.add(GAP_DEFINITION, GAP_DEFINITION);
			definitionList.add(TableEditorController.ACT_MOVE_UP, "action.label.MoveUp");
			definitionList.add(TableEditorController.ACT_MOVE_DOWN, "action.label.MoveDown");
		}
		return definitionList;
	}

}
