/*
 * Controller of the modal dialog that edits one PackagePatternDefinition; it returns that object
 * as the dialog's data model, and PackagePatternsInputDialogViewBuilder builds the dialog's panel.
 */
package org.pf.tools.cda.ui.comp.wizard.packages;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;

public class PackagePatternsInputDialogController extends InputDialogController
{

	private PackagePatternDefinition input = null;

	protected PackagePatternDefinition getInput()
	{
		return input;
	}

	protected void setInput(final PackagePatternDefinition newValue)
	{
		input = newValue;
	}

	public PackagePatternsInputDialogController(final String id, final PackagePatternDefinition input)
	{
		super(id);
		setInput(input);
	}

	/**
	 * @return the model data that is edited. Is used to build the dialog.
	 */
	public Object getDataModel()
	{
		return getInput();
	}

	protected EditDialogViewBuilder getViewBuilder()
	{
		return new PackagePatternsInputDialogViewBuilder(this);
	}
}
