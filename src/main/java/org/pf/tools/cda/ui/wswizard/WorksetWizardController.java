package org.pf.tools.cda.ui.wswizard;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import org.pf.mvc.control.Controller;
import org.pf.mvc.control.ControllerEvent;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.model.util.StringFilterCollection;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.wizard.AWizardDialogController;
import org.pf.tools.cda.ui.wizard.AWizardViewBuilder;
import org.pf.tools.cda.ui.wswizard.classpath.ClasspathEditorController;
import org.pf.tools.cda.ui.wswizard.filter.FilterDefinitionEditorController;
import org.pf.tools.cda.ui.wswizard.general.WorksetGeneralDataController;
import org.pf.tools.cda.ui.wswizard.variables.VariableTableEditorController;
import org.pf.util.NamedText;

/**
 * Wizard that defines a new workset or edits an existing one, with the pages General, Variables,
 * Classpath, Filter and Ignore. The pages edit the workset itself; Cancel puts back what it held
 * before. Accept and Save hand the workset to the main controller, which adds or updates and
 * initialises it; Save also writes it.
 */
public class WorksetWizardController extends AWizardDialogController {

	private static final String DIALOG_ID = "workset.wizard";
	private static final String CTRL_GENERAL = "ctrl.workset.general";
	private static final String CTRL_VARIABLES = "ctrl.workset.variables";
	private static final String CTRL_CLASSPATH = "ctrl.workset.classpath";
	private static final String CTRL_FILTER = "ctrl.workset.filter";
	private static final String CTRL_IGNORE = "ctrl.workset.ignore";
	private static final String NEW_WORKSET_NAME = "New Workset";

	private MainController mainController;
	private Workset workset;
	private boolean newWorkset;
	private boolean changed;

	protected Workset getWorkset() {
		return workset;
	}

	/**
	 * A null workset means a new one is defined.
	 */
	public WorksetWizardController(MainController mainController, Workset workset) {
		super(DIALOG_ID);
		this.mainController = mainController;
		this.newWorkset = workset == null;
		this.workset = newWorkset ? new Workset(NEW_WORKSET_NAME) : workset;
	}

	protected void initialize() {
		super.initialize();
		addSubController(new WorksetGeneralDataController(CTRL_GENERAL));
		addSubController(new VariableTableEditorController(CTRL_VARIABLES));
		addSubController(new ClasspathEditorController(CTRL_CLASSPATH));
		addSubController(new FilterDefinitionEditorController(CTRL_FILTER));
		addSubController(new FilterDefinitionEditorController(CTRL_IGNORE));
	}

	/**
	 * Shows the wizard and, after it was closed, cancels or applies the edits.
	 */
	public void start() {
		WorksetDefinition before = newWorkset ? null : new WorksetDefinition(getWorkset());
		changed = false;
		// As a sub-controller the dialog gets the main window as owner; it is removed on closing.
		mainController.addSubController(this);
		super.start();
		if (Module.ACT_CANCEL.equals(getClosingActionId())) {
			if (before != null && changed) {
				before.restore(getWorkset());
			}
			return;
		}
		if (newWorkset || changed) {
			if (!newWorkset) {
				getWorkset().beDirty();
			}
			mainController.worksetWizardAccepted(getWorkset(), newWorkset);
		}
		if (Module.ACT_SAVE.equals(getClosingActionId())) {
			mainController.saveWorkset(getWorkset(), false);
		}
	}

	/**
	 * The class path page's "Define variable" sends its new variable up here; the variables page
	 * takes it.
	 */
	public void handleEvent(ControllerEvent event, Controller sender) {
		if ("event:add.variable.definition".equals(event.getId())) {
			getSubControllerById(CTRL_VARIABLES).handleEvent(event, sender);
		} else {
			super.handleEvent(event, sender);
		}
	}

	protected void modelChanged() {
		changed = true;
		super.modelChanged();
	}

	protected AWizardViewBuilder getWizardViewBuilder() {
		return new WorksetWizardViewBuilder(this);
	}

	protected Component getGeneralView() {
		return ((WorksetGeneralDataController) getSubControllerById(CTRL_GENERAL)).getView(getWorkset());
	}

	protected Component getVariablesView(Dimension availableSpace) {
		VariableTableEditorController ctrl = (VariableTableEditorController) getSubControllerById(CTRL_VARIABLES);
		ctrl.workOnVariables(getWorkset().getVariables());
		return ctrl.getView(availableSpace);
	}

	protected Component getClasspathView(Dimension availableSpace) {
		ClasspathEditorController ctrl = (ClasspathEditorController) getSubControllerById(CTRL_CLASSPATH);
		ctrl.workOnDefinitions(getWorkset());
		return ctrl.getView(availableSpace);
	}

	protected Component getFilterView(Dimension availableSpace) {
		return getFilterView(CTRL_FILTER, getWorkset().getViewFilters(), availableSpace);
	}

	protected Component getIgnoreView(Dimension availableSpace) {
		return getFilterView(CTRL_IGNORE, getWorkset().getIgnoreFilters(), availableSpace);
	}

	protected Component getFilterView(String ctrlId, StringFilterCollection filters, Dimension availableSpace) {
		FilterDefinitionEditorController ctrl = (FilterDefinitionEditorController) getSubControllerById(ctrlId);
		ctrl.workOnPatterns(filters);
		return ctrl.getView(availableSpace);
	}

	/**
	 * What the wizard pages can change in a workset, taken before the wizard is shown.
	 */
	private static class WorksetDefinition {
		private final String name;
		private final boolean shortContainerNames;
		private final List<NamedText> variables = new ArrayList<NamedText>();
		private final List<ClasspathPartDefinition> parts;
		private final String[] definitions;
		private final ClasspathPartDefinitionType[] types;
		private final StringFilterCollection viewFilters;
		private final StringFilterCollection ignoreFilters;

		WorksetDefinition(Workset workset) {
			name = workset.getName();
			shortContainerNames = workset.isShortContainerNames();
			// The variables page changes its entries in place, so copies are kept.
			for (NamedText variable : workset.getVariables().namedTextArray()) {
				variables.add(variable.copy());
			}
			parts = new ArrayList<ClasspathPartDefinition>(workset.getClasspathParts());
			definitions = new String[parts.size()];
			types = new ClasspathPartDefinitionType[parts.size()];
			for (int i = 0; i < parts.size(); i++) {
				definitions[i] = parts.get(i).getDefinition();
				types[i] = parts.get(i).getType();
			}
			viewFilters = workset.getViewFilters().copy();
			ignoreFilters = workset.getIgnoreFilters().copy();
		}

		void restore(Workset workset) {
			workset.setName(name);
			workset.setShortContainerNames(shortContainerNames);
			workset.getVariables().clear();
			for (NamedText variable : variables) {
				workset.getVariables().add(variable);
			}
			workset.getClasspathParts().clear();
			workset.getClasspathParts().addAll(parts);
			for (int i = 0; i < parts.size(); i++) {
				parts.get(i).setDefinition(definitions[i]);
				parts.get(i).setType(types[i]);
			}
			restoreFilters(workset.getViewFilters(), viewFilters);
			restoreFilters(workset.getIgnoreFilters(), ignoreFilters);
		}

		/**
		 * Puts the saved filters back into the workset's own collection without replacing it.
		 */
		private void restoreFilters(StringFilterCollection filters, StringFilterCollection saved) {
			for (StringFilter filter : filters.getFilters()) {
				filters.remove(filter);
			}
			for (StringFilter filter : saved.getFilters()) {
				filters.add(filter);
			}
		}
	}

}
