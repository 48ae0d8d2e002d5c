package org.pf.tools.cda.ui.wizard;

import org.pf.mvc.control.Controller;
import org.pf.mvc.control.ControllerEvent;
import org.pf.mvc.control.EditDialogController;
import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.ui.Module;

/**
 * Modal wizard dialog with one tab per page. Each page is run by a sub-controller that reports its
 * edits with "event:model.changed". The dialog closes with Accept, Save (if supported) or Cancel;
 * getClosingActionId() tells which one after start() has returned.
 */
public abstract class AWizardDialogController extends EditDialogController {

	private String closingActionId = Module.ACT_CANCEL;

	public String getClosingActionId() {
		return closingActionId;
	}

	protected void setClosingActionId(String newValue) {
		closingActionId = newValue;
	}

	public AWizardDialogController(String id) {
		super(id);
	}

	protected abstract AWizardViewBuilder getWizardViewBuilder();

	protected EditDialogViewBuilder getViewBuilder() {
		return getWizardViewBuilder();
	}

	/**
	 * The pages get their data from the subclass, so no data model is handed to the builder.
	 */
	public Object getDataModel() {
		return null;
	}

	/**
	 * Tells whether the dialog offers a Save button next to Accept and Cancel.
	 */
	protected boolean supportsSaveAction() {
		return true;
	}

	/**
	 * Called whenever a page reports a change of the edited data.
	 */
	protected void modelChanged() {
	}

	public void handleEvent(ControllerEvent event, Controller sender) {
		if ("event:model.changed".equals(event.getId())) {
			modelChanged();
		} else {
			super.handleEvent(event, sender);
		}
	}

	/**
	 * Shows the modal dialog and returns after it was closed. Closing the window counts as cancel.
	 */
	public void start() {
		setClosingActionId(Module.ACT_CANCEL);
		super.start();
	}

	protected void registerActions() {
		super.registerActions();
		registerAction(Module.ACT_ACCEPT, "executeAccept");
		if (supportsSaveAction()) {
			registerAction(Module.ACT_SAVE, "executeSave");
		}
	}

	protected void executeAccept() {
		if (!Module.ACT_SAVE.equals(getClosingActionId())) {
			setClosingActionId(Module.ACT_ACCEPT);
		}
		super.executeAccept();
	}

	protected void executeSave() {
		setClosingActionId(Module.ACT_SAVE);
		executeAccept();
	}

}
