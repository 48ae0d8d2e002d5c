package org.pf.tools.cda.ui.edit.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Table editor over a OneColumnTableEditorModel. It also listens to option widgets below the table
 * and reports their changes as a model change.
 */
public abstract class OneColumnTableEditorController extends TableEditorController implements ChangeListener {

	public OneColumnTableEditorController(String controllerID) {
		super(controllerID);
	}

	protected OneColumnTableEditorModel getDefinitionTableModel() {
		return (OneColumnTableEditorModel) getTableModel();
	}

	protected OneColumnTableEditorModel getOneColumnTableModel() {
		return getDefinitionTableModel();
	}

	/**
	 * Removes all selected rows, then notifies the parent and refreshes the table once.
	 */
	@SuppressWarnings("unchecked")
	protected void executeActionDelete() {
		for (Object definition : getSelectedObjects()) {
			getDefinitionTableModel().removeDefinitionSilent(definition);
		}
		notifyParent("event:model.changed");
		getTableModel().fireTableModelChanged();
	}

	public void stateChanged(ChangeEvent event) {
		notifyParent("event:model.changed");
	}

}
