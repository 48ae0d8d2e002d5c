package org.pf.tools.cda.ui.edit.table;

import org.pf.tools.cda.ui.table.EditableTableModel;

/**
 * Base of the table models that a table editor changes through its New, Edit, Delete and move
 * buttons.
 */
public abstract class TableEditorModel extends EditableTableModel {

	public TableEditorModel() {
		super();
	}

}
