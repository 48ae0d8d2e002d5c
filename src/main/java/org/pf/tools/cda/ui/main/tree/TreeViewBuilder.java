package org.pf.tools.cda.ui.main.tree;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreeSelectionModel;

import org.pf.tools.cda.ui.tree.CDATreeViewBuilder;

/** 
 * View builder specialized for the application main tree.
 */
public class TreeViewBuilder extends CDATreeViewBuilder<TreeController> {

    /** Constructor taking controller to be managed by this view builder. */
    public TreeViewBuilder(final TreeController controller) {
        super(controller);
    }
    

    /**
     * Creates the tree view for the controller of this view builder.
     * 
     * @param toolbar the toolbar to add the navigation buttons to.
     * @return the tree view component.
     */
    public JComponent createTreeView(final JToolBar toolbar) {
        JScrollPane scrollPane = null;
        
        TreeController treeCtrl = getMyController();
        JTree treeView = new CDATreeView(treeCtrl.getTreeModel());
        // Dragging needs both the enabled flag and a transfer handler. The handler set here
        // decides what a drag exports.
        treeView.setDragEnabled(true);
        treeView.setTransferHandler(new DragOnlyTransferHandler());
        // Swing shows a JTree's cell tooltips only after the tree is registered with the shared
        // ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(treeView);
        treeCtrl.setTreeView(treeView);
        treeView.addTreeSelectionListener(treeCtrl);
        treeView.addTreeWillExpandListener(treeCtrl);
        treeView.setCellRenderer(getTreeCellRenderer());
        // With the root hidden, root handles keep the top-level nodes expandable.
        treeView.setRootVisible(false);
        treeView.setShowsRootHandles(true);
        // Selecting a path programmatically, for example a search hit, expands its ancestors so
        // the node becomes visible.
        treeView.setExpandsSelectedPaths(true);
        treeView.getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);

        scrollPane = new JScrollPane(treeView);
        

        // The toolbar is filled as a side effect. The returned component is the scroll pane, not
        // the tree itself.
        addButtonsToToolbar(toolbar);
        return scrollPane;
    }
    

    /** Add the buttons to the given toolbar for the main tree view. */
    protected void addButtonsToToolbar(final JToolBar toolbar) {
        toolbar.addSeparator();
        JButton button = createActionButton("tree.actBackNavigation", null, null);
        toolbar.add(button);
        button = createActionButton("tree.actForwardNavigation", null, null);
        toolbar.add(button);
    }
    
}
