/*
 * Builds the context menus of the component tree. A workset node offers only adding a top-level
 * component. A component node offers adding a sub-component, editing it and deleting it. Each item
 * carries an action id registered in ComponentTreeController, a text key for its label, and the
 * object passed to the bound method.
 */
package org.pf.tools.cda.ui.comp.editor;

import javax.swing.JPopupMenu;

import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.model.IComponentHolder;
import org.pf.tools.cda.ui.tree.TreePopupMenuBuilder;
import org.pf.tools.cda.ui.tree.model.SoftwareComponentTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

class PopupMenuBuilder extends TreePopupMenuBuilder {
	
	PopupMenuBuilder(ViewController viewController) {
		super(viewController);
	}
	
	@Override
	protected JPopupMenu createWorksetPopupMenu(WorksetTreeNode worksetTreeNode) {
		JPopupMenu popup = new JPopupMenu();
		// The workset's component model acts as the parent holder for top-level components.
		appendActionToAddNewSubComponent(popup, worksetTreeNode.getWorkset().getComponentModel());
		return popup;
	}

	@Override
	protected JPopupMenu createSoftwareComponentPopupMenu(SoftwareComponentTreeNode swCompNode) {
		JPopupMenu popup = new JPopupMenu();
		// The component itself is passed as the holder, so the new component becomes its child.
		appendActionToAddNewSubComponent(popup, swCompNode.getSwComponent());
		addActionToMenu(popup, ComponentTreeController.ACT_EDIT_COMPONENT, "action.label.EditComponent", swCompNode.getSwComponent());
		addActionToMenu(popup, ComponentTreeController.ACT_DELETE_COMPONENT, "action.label.DeleteComponent", swCompNode.getSwComponent());
		return popup;
	}

	protected void appendActionToAddNewSubComponent(JPopupMenu popup, IComponentHolder componentHolder) {
		addActionToMenu(popup, ComponentTreeController.ACT_ADD_NEW_COMPONENT, "action.label.AddNewComponent", componentHolder);
	}
	
}
