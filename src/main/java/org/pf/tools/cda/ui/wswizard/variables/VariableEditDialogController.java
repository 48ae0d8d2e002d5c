package org.pf.tools.cda.ui.wswizard.variables;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;
import org.pf.util.NamedText;

/**
 * Controller of the modal dialog that edits one NamedText variable definition.
 */
public class VariableEditDialogController extends InputDialogController {

//**************************************************************************************
//*** Attribute members
//**************************************************************************************

	private NamedText variableDefinition = null;
	
	protected NamedText getVariableDefinition() {
		return variableDefinition;
	}
	protected void setVariableDefinition(NamedText newValue) {
		this.variableDefinition = newValue;
	}
	
//**************************************************************************************
//*** Constructor
//**************************************************************************************

	public VariableEditDialogController(String id, NamedText varDef) {
		super(id);
		
		setVariableDefinition(varDef);
	}

//**************************************************************************************
//*** Methods Defining the dialog
//**************************************************************************************

	/** 
	 * Retrieve the 'user data object' (here: a NamedText object) which is displayed/edited 
	 * by the controlled dialog.
	 */
	public Object getDataModel() {
		// The dialog works on this very object. A caller that must be able to discard a cancelled
		// edit passes in a copy.
		return getVariableDefinition();
	}
	
	/**
	 * Build a view builder for this controller.
	 */
	protected EditDialogViewBuilder getViewBuilder() {
		return new VariableEditDialogViewBuilder(this);
	}
	
}
