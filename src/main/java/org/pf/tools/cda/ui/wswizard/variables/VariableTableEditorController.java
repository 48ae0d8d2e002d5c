package org.pf.tools.cda.ui.wswizard.variables;

import java.util.List;

import org.pf.mvc.control.Controller;
import org.pf.mvc.control.ControllerEvent;
import org.pf.tools.cda.model.workset.Variables;
import org.pf.tools.cda.ui.edit.table.TableEditorController;
import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;
import org.pf.util.NamedText;

/**
 * Table editor for variable definitions. New and Edit open a modal VariableEditDialogController,
 * Delete removes without asking, and each change is reported to the parent as
 * "event:model.changed".
 */
public class VariableTableEditorController extends TableEditorController {

//**************************************************************************************
//*** Constants
//**************************************************************************************

	private static final String MODAL_DIALOG = "variable.editor.dialog";
	
//**************************************************************************************
//*** Constructor
//**************************************************************************************

	public VariableTableEditorController(String controllerId) {
		super(controllerId);
	}

//**************************************************************************************
//*** Data model accessor methods
//**************************************************************************************

	/**
	 * Set the information retrieved from the given variable definitions to be displayed
	 * in the user interface.
	 *
	 * @param variables  variable list to be edited.
	 */
	public void workOnVariables(Variables variables)
	{
		setTableModel(new VariableTableModel(variables));
	}

//**************************************************************************************
//*** Observable methods
//**************************************************************************************

	/** 
	 * Observe this controller's tool bar model.
	 * @param event   Specification of the event object that occurred.
	 * @param sender  Sender of the observed event.
	 */
	public void handleEvent(ControllerEvent event, Controller sender) 
	{
		// Another controller can add a variable by sending this event with a NamedText parameter.
		// Any other parameter type is ignored.
		if ("event:add.variable.definition".equals(event.getId())) 
		{
			if (event.getParameter() instanceof NamedText) {
				NamedText varDef = (NamedText) event.getParameter();
				
				addNewVariable(varDef);
			}
		}
		else super.handleEvent(event, sender);
	}

//**************************************************************************************
//*** Methods implementing abstract super methods
//**************************************************************************************

	/** 
	 * Implement the tool bar's 'Delete' action.
	 */
	@Override
	protected void executeActionDelete() 
	{
		List selectedVars = getSelectedObjects();
		
		// Delete selected variables immediately without confirmation
		if (selectedVars == null || selectedVars.isEmpty()) return;
		// Reached only with at least one selected variable. An empty or null selection returns
		// without notifying the parent.
		getVariableTableModel().removeVariables(selectedVars);
		notifyParent("event:model.changed");
	}
	
	/** 
	 * Implement the tool bar's 'Edit' action.
	 */
	@Override
	protected void executeActionEdit() 
	{
		NamedText originVarDef = (NamedText) getSelectedObject();
		NamedText         varDef = originVarDef.copy();  // Don't directly change original attributes 
		VariableEditDialogController dialogController;
		
		// Call the variable definition dialog for editing the selected entry
		dialogController = new VariableEditDialogController(MODAL_DIALOG, varDef);
		// The dialog is a sub-controller only while it runs. The finally block removes it even if
		// start() throws.
		addSubController(dialogController);
		try {
			dialogController.start();
			// An accepted edit with an empty name or value is dropped, and the original stays
			// unchanged.
			if (dialogController.wasAccepted() && isValidVariableDefinition(varDef)) {
				// Finally copy the modified values to the original object
				originVarDef.name(varDef.name());
				// Copying both fields into the original keeps its identity, so the list entry is
				// updated in place.
				originVarDef.text(varDef.text());
				notifyParent("event:model.changed");
				// The entry changed in place without passing through the table model, so the table
				// is refreshed explicitly.
				getTableModel().fireTableModelChanged();
			}
		} finally {
			removeSubController(dialogController);
		}
	}
	
	/** 
	 * Implement the tool bar's 'New' action.
	 */
	@Override
	protected void executeActionNew() 
	{
		// Starts empty, so a dialog left blank adds nothing even when accepted.
		NamedText varDef = new NamedText("", "");
		VariableEditDialogController dialogController;
		
		// Call the variable definition dialog for entering a new entry
		dialogController = new VariableEditDialogController(MODAL_DIALOG, varDef);
		addSubController(dialogController);
		try {
			dialogController.start();
			if (dialogController.wasAccepted() && isValidVariableDefinition(varDef)) {
				addNewVariable(varDef);
			}
		} finally {
			removeSubController(dialogController);
		}
	}

	/**
	 * Add the given new variable definition to the table's data model.
  */
  protected void addNewVariable(NamedText varDef) 
  {
		// Checked here too, so variables added through handleEvent follow the same rule as the
		// dialog paths.
		if (isValidVariableDefinition(varDef)) {
			getVariableTableModel().addVariable(varDef);
			notifyParent("event:model.changed");
		}
	}
	
  /**
   * Determine whether the given variable definition is valid (contains a non-empty name and
   * a non-empty value part).
   */
  protected boolean isValidVariableDefinition(NamedText varDef) {
  	// Empty strings are rejected. Whitespace-only names or values pass, because only length is
  	// checked.
  	if (   varDef.name().length() == 0
  			|| varDef.text().length() == 0) {
  		return false;
  	}
  	else return true;
	}
	
	@Override
	protected boolean supportsElementMoving() {
		return true;
	}
	
//**************************************************************************************
//*** Miscellaneous accessor methods
//**************************************************************************************

	/** 
	 * Access the controlled variable definitions model.
	 */
	protected VariableTableModel getVariableTableModel() 
	{
		return (VariableTableModel) getTableModel();
	}

	/**
	 * Build a view builder for this controller.
	 */
	@Override
	protected TableEditorViewBuilder builder() {
		return new VariableTableEditorViewBuilder(this);
	}
	
}
