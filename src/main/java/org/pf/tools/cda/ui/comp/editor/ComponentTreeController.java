/*
 * Tree controller of the component editor. It keeps a hidden root node above the workset node and
 * registers three actions under the "component-tree." prefix. These actions forward add, edit and
 * delete to the parent ComponentEditorWindowController. When the model changes, it resets the
 * workset node and refreshes the tree from there. Its parent must be a
 * ComponentEditorWindowController, since getEditController casts to it.
 */
package org.pf.tools.cda.ui.comp.editor;

import javax.swing.tree.TreePath;

import org.pf.tools.cda.model.IComponentHolder;
import org.pf.tools.cda.model.SoftwareComponent;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.tree.CDATreeController;
import org.pf.tools.cda.ui.tree.TreePopupMenuBuilder;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

public class ComponentTreeController extends CDATreeController {

	private static final String CONTEXT_ID = "component-tree";
	/**
	 * Prefix for the action ids below, for example "component-tree.actEditComponent".
	 */
	private static final String CONTEXT = CONTEXT_ID + ".";
	
	protected static final String ACT_ADD_NEW_COMPONENT = CONTEXT + "actAddNewComponent";
	protected static final String ACT_EDIT_COMPONENT = CONTEXT + "actEditComponent";
	protected static final String ACT_DELETE_COMPONENT = CONTEXT + "actDeleteComponent";
	
	public void packageAssignmentChanged(final Workset workset) {
		WorksetTreeNode treeNode = getNodeForWorkset(workset);
		if (treeNode != null) {
			// The node is reset and the tree is then refreshed from it, so its children reflect
			// the current components. A workset that is not in the tree is skipped.
			treeNode.reset();
			refreshTreeAtNode(treeNode);
		}
	}
	
	public void updateTreeDueToChangedModel(
			final Workset workset,
			final Object elementToSelect
			) {
		packageAssignmentChanged(workset);
		// Selection happens after the refresh, so a newly added component's node already exists.
		if (elementToSelect != null) selectElement(elementToSelect);
	}

	protected void addNewComponentDefinition(IComponentHolder parent) {
		getEditController().addNewComponent(parent);
	}
	
	protected void editComponentDefinition(SoftwareComponent component) {
		getEditController().editComponent(component);
	}
	
	protected void deleteComponentDefinition(SoftwareComponent component) {
		getEditController().deleteComponent(component);
	}

	public WorksetTreeNode getNodeForWorkset(Workset aWorkset) {
		WorksetTreeNode treeNode = null;
		// Null when the workset is not under the root, and the caller then returns null.
		TreePath path = getRootTreeNode().pathToUserObject(aWorkset);
		if (path != null) {
			treeNode = (WorksetTreeNode) path.getLastPathComponent();
		}
		return treeNode;
	}
	
	@Override
	protected void registerActions() {
		super.registerActions();
		// Each action id is bound to a method of this class by name, with the argument type that
		// the popup menu items pass.
		registerAction(ACT_ADD_NEW_COMPONENT, "addNewComponentDefinition", IComponentHolder.class);
		registerAction(ACT_EDIT_COMPONENT, "editComponentDefinition", SoftwareComponent.class);
		registerAction(ACT_DELETE_COMPONENT, "deleteComponentDefinition", SoftwareComponent.class);
	}

	@Override
	protected void initialize() {
		super.initialize();
		setRootTreeNode(new RootTreeNode());
	}

	@Override
	protected void initBeforeStart() {
		super.initBeforeStart();
		registerHotkeysFromRegisteredActions();
	}

	protected void addWorksetToTree(Workset workset) {
		if (workset != null) {
			// This node type builds its children from the workset's components.
			WorksetTreeNode worksetTreeNode = new RootComponentHolderTreeNode(workset);
			getRootTreeNode().addNewSubNode(worksetTreeNode);
			// Expands the hidden root and then the new workset node, so it shows its components.
			TreePath path = new TreePath(getRootTreeNode());
			// setTreeView must have run before this, or getTreeView has nothing to expand.
			getTreeView().expandPath(path);
			getTreeView().expandPath(path.pathByAddingChild(worksetTreeNode));
		}
	}

	protected ComponentEditorWindowController getEditController() {
		return (ComponentEditorWindowController)getParentController();
	}

	@Override
	protected TreePopupMenuBuilder popupMenuBuilder() {
		// Created on first use and reused afterwards.
		if (getPopupMenuBuilder() == null) {
			setPopupMenuBuilder(new PopupMenuBuilder(this));
		}
		return getPopupMenuBuilder();
	}

}
