/*
 * Controls the component editor window for one workset. It owns a ComponentTreeController as a
 * sub-controller, keeps the list of packages not yet assigned to any component, and runs a modal
 * wizard to add or edit components. Every model change marks the workset dirty, recomputes the
 * unassigned packages, and refreshes the tree, selecting the changed component. initialize creates
 * the tree controller that initView's builder needs, and initBeforeStart fills the package list
 * and adds the workset to the tree.
 */
package org.pf.tools.cda.ui.comp.editor;

import java.util.List;

import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.IComponentHolder;
import org.pf.tools.cda.model.SoftwareComponent;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.comp.wizard.ComponentWizardController;
import org.pf.tools.cda.ui.comp.wizard.SoftwareComponentDefinition;
import org.pf.tools.cda.ui.main.MainController;

public class ComponentEditorWindowController extends SubWindowController {

	/**
	 * Used as the controller id of every wizard created here.
	 */
	private static final String MODAL_DIALOG = "modal.dialog.controller";

	private ComponentTreeController compTreeController;
	protected ComponentTreeController getCompTreeController() {return compTreeController;}
	public void setCompTreeController(ComponentTreeController newValue) {compTreeController = newValue;}

	/**
	 * Stays null until updateComponentModel runs. It is recomputed after each change, so the next
	 * wizard receives the current unassigned packages.
	 */
	private List<ClassPackage> notYetAssignedPackages = null;
	protected List<ClassPackage> getNotYetAssignedPackages() { return notYetAssignedPackages; }
	protected void setNotYetAssignedPackages(List<ClassPackage> newValue) {notYetAssignedPackages = newValue;}

	
	public ComponentEditorWindowController(String ctrlId, MainController parent, Workset aWorkset) {
		super(ctrlId, parent, aWorkset);
	}

	
	protected void addNewComponent(IComponentHolder parent) {
		editComponentWithWizard(parent, null);
	}

	protected void editComponent(SoftwareComponent component) {
		editComponentWithWizard(component.getParentComponentHolder(), component);
	}

	/**
	 * Removes the component at once and refreshes with null, so nothing is selected afterwards.
	 */
	protected void deleteComponent(SoftwareComponent component) {
		IComponentHolder parent = component.getParentComponentHolder();
		parent.removeComponent(component);
		reflectChangesInTree(null);
	}

	/**
	 * The loop ends when the definition is unchanged, when the wizard closes with anything other
	 * than "actAccept", or when applying the changes returns true. Both appliers here always
	 * return true, so the wizard is shown once unless an override returns false.
	 */
	protected void editComponentWithWizard(
			final IComponentHolder parent, 
			final SoftwareComponent swComponent
			) {
		boolean done = false;
		SoftwareComponentDefinition componentDef = createComponentDefinitionOn(swComponent);
		ComponentWizardController wizard = new ComponentWizardController(
				ComponentEditorWindowController.MODAL_DIALOG,
				componentDef,
				getNotYetAssignedPackages());
		// The wizard is a sub-controller only while it runs, and it is removed after the loop.
		addSubController(wizard);
		while(!done) {
			wizard.start();
			// a dirty flag indicates whether the component definition changed
			if (componentDef.isDirty()) {
				// if we're dirty, check whether we're supposed to accept
				// the changes in the wizard
				if ("actAccept".equals(wizard.getClosingActionId())) {
					// in this case we can update the component model
					if (swComponent == null) {
						// create component
						done = createNewComponentUnder(parent, componentDef);
					} else {
						// update component
						done = acceptComponentChanges(swComponent, componentDef);
					}
				} else {
					// otherwise we're finished
					done = true;
				}
			} else {
				// if the user made no changes, then we can just finish
				done = true;
			}
		} // end of wizard events loop
		removeSubController(wizard);
	}

	protected boolean createNewComponentUnder(
			final IComponentHolder parent, 
			final SoftwareComponentDefinition componentDef
			) {
		// createSoftwareComponent as shown never returns null. A null result from an override
		// would add nothing and still end the wizard loop.
		final SoftwareComponent newComponent = createSoftwareComponent(componentDef);
		if (newComponent != null) {
			parent.addComponent(newComponent);
			reflectChangesInTree(newComponent);
		}
		return true;
	}

	protected boolean acceptComponentChanges(
			final SoftwareComponent swComponent, 
			final SoftwareComponentDefinition componentDef
			) {
		componentDef.assignTo(swComponent);
		reflectChangesInTree(swComponent);
		return true;
	}

	protected void reflectChangesInTree(SoftwareComponent componentToSelect) {
		getWorkset().beDirty();
		updateComponentModel();
		getCompTreeController().updateTreeDueToChangedModel(getWorkset(), componentToSelect);
	}

	protected SoftwareComponent createSoftwareComponent(SoftwareComponentDefinition componentDef) {
		// The component is built from the definition's name, and then the rest is copied in
		// through acceptComponentChanges. That call already marks the workset dirty and refreshes
		// the tree before the component is added to its parent, so creation refreshes twice.
		SoftwareComponent swComponent = new SoftwareComponent(componentDef.getName(), getWorkset());
		acceptComponentChanges(swComponent, componentDef);
		return swComponent;
	}

	protected SoftwareComponentDefinition createComponentDefinitionOn(SoftwareComponent swComponent) {
		final SoftwareComponentDefinition componentDef;
		if (swComponent == null) {
			// A new component starts from a definition named "New Component" for this workset.
			componentDef = new SoftwareComponentDefinition(
					"New Component", getWorkset());
		} else {
			componentDef = new SoftwareComponentDefinition(swComponent);
		}
		return componentDef;
	}

	protected void updateComponentModel() {
		// beReady runs in finally, so the busy state is cleared even if initializePackages throws.
		beBusy();
		try {
			List<ClassPackage> packages = getWorkset().getComponentModel().initializePackages();
			setNotYetAssignedPackages(packages);
		} finally {
			beReady();
		}
	}

	@Override
	protected void initialize() {
		super.initialize();
		// The tree controller must exist here, before initView, because the window builder asks
		// for it.
		setCompTreeController(new ComponentTreeController());
		addSubController(getCompTreeController());
	}

	protected void initView() {
		final ComponentEditorWindowBuilder builder = new ComponentEditorWindowBuilder(this);
		setFrame(builder.buildView());
		registerHotkeysFromRegisteredActions();
	}
	
	@Override
	protected void initBeforeStart() {
		super.initBeforeStart();
		updateComponentModel();
		getCompTreeController().addWorksetToTree(getWorkset());
	}
		
}
