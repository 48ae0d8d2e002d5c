package org.pf.tools.cda.ui.edit.table;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import org.pf.gui.action.DynamicAction;
import org.pf.text.StringUtil;
import org.pf.tools.cda.ui.table.AbstractTableController;

/**
 * Controller of a table with the buttons New, Edit, Delete, Move up and Move down. Edit, Delete
 * and the move buttons are enabled only while a row is selected.
 */
public abstract class TableEditorController extends AbstractTableController {

	public static final String ACT_NEW = "action.edit.new.row";
	public static final String ACT_EDIT = "action.edit.edit.row";
	public static final String ACT_DELETE = "action.edit.delete.row";
	public static final String ACT_MOVE_UP = "action.edit.move.up";
	public static final String ACT_MOVE_DOWN = "action.edit.move.down";

	private static final String[] SELECTION_ACTIONS = { ACT_EDIT, ACT_DELETE, ACT_MOVE_UP, ACT_MOVE_DOWN };

	public TableEditorController() {
		super();
	}

	public TableEditorController(String controllerID) {
		super(controllerID);
	}

	/**
	 * Returns a new builder for this controller's view.
	 */
	protected abstract TableEditorViewBuilder builder();

	/**
	 * Builds the view (table and buttons) for the current table model in the given space.
	 */
	public Component getView(Dimension availableSpace) {
		Component view = builder().buildView(availableSpace);
		setAssociatedView(view);
		return view;
	}

	protected void registerActions() {
		super.registerActions();
		registerAction(ACT_NEW, "executeActionNew");
		registerAction(ACT_EDIT, "executeActionEdit").setEnabled(false);
		registerAction(ACT_DELETE, "executeActionDelete").setEnabled(false);
		registerAction(ACT_MOVE_UP, "executeActionMoveUp").setEnabled(false);
		registerAction(ACT_MOVE_DOWN, "executeActionMoveDown").setEnabled(false);
	}

	protected void executeActionNew() {
	}

	protected void executeActionEdit() {
	}

	protected void executeActionDelete() {
	}

	/**
	 * Tells whether the Move up and Move down buttons belong to the default button list.
	 */
	protected boolean supportsElementMoving() {
		return false;
	}

	/**
	 * Returns the first selected row object or null if nothing is selected.
	 */
	protected Object getSelectedObject() {
		List selection = getSelectedObjects();
		return selection == null ? null : selection.get(0);
	}

	protected void somethingSelected() {
		enableSelectionActions(true);
	}

	protected void nothingSelected() {
		enableSelectionActions(false);
	}

	protected void enableSelectionActions(boolean enabled) {
		for (String actionId : SELECTION_ACTIONS) {
			DynamicAction action = findAction(actionId);
			if (action != null) {
				action.setEnabled(enabled);
			}
		}
	}

	protected StringUtil str() {
		return StringUtil.current();
	}

}
