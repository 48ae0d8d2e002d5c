/*
 * Creates the JTree for the component tree and wires it to the tree controller. The controller
 * supplies the model, receives selection events, and keeps a reference to the view. The tree is
 * returned inside a scroll pane. It allows only single selection, supports dragging out through a
 * drag-only transfer handler, and hides its root, so workset nodes appear at the top level with
 * handles.
 */
package org.pf.tools.cda.ui.comp.editor;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreeSelectionModel;

import org.pf.tools.cda.ui.main.tree.CDATreeView;
import org.pf.tools.cda.ui.main.tree.DragOnlyTransferHandler;
import org.pf.tools.cda.ui.tree.CDATreeViewBuilder;

class ComponentTreeViewBuilder extends CDATreeViewBuilder<ComponentTreeController> {
	
	ComponentTreeViewBuilder(ComponentTreeController ctrl) {super(ctrl);}
	
	protected JComponent createTreeView(JToolBar toolbar) {
		ComponentTreeController treeCtrl = getMyController();
		JTree treeView = new CDATreeView(treeCtrl.getTreeModel());
		treeView.setDragEnabled(true);
		treeView.setTransferHandler(new DragOnlyTransferHandler());
		// A JTree shows its renderer's tooltips only when it is registered with the shared
		// ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(treeView);
		// The controller keeps this view for later expansion and refreshes, so this must run
		// before the workset is added to the tree.
		treeCtrl.setTreeView(treeView);
		treeView.addTreeSelectionListener(treeCtrl);
		treeView.setCellRenderer(getTreeCellRenderer());
		treeView.setRootVisible(false);
		treeView.setShowsRootHandles(true);
		treeView.setExpandsSelectedPaths(true);
		treeView.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		return new JScrollPane(treeView);
	}
	
}
