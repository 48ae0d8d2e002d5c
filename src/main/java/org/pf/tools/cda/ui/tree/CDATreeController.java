package org.pf.tools.cda.ui.tree;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.pf.gui.action.DynamicAction;
import org.pf.joi.Inspector;
import org.pf.mvc.control.ViewController;
import org.pf.text.StringUtil;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;
import org.pf.util.CollectionUtil;

/**
 * Base controller for the analysis tree; it keeps the selected path up to date from tree selection
 * events.
 */
public abstract class CDATreeController extends ViewController implements TreeSelectionListener {
    private static final String CONTEXT_ID = "cda-tree";
    private static final String CONTEXT = CONTEXT_ID + ".";
    protected static final String ACT_POPUP_MENU = CONTEXT + "popupContextMenu";

    private RootTreeNode rootTreeNode;

    /**
     * Returns the root node of the Tree.
     * @return The root node of the tree.
     */
    protected RootTreeNode getRootTreeNode() { return rootTreeNode; }
    protected void setRootTreeNode( RootTreeNode newValue ) {
        rootTreeNode = newValue;
    }

    private TreePopupMenuBuilder popupMenuBuilder = null;
    protected TreePopupMenuBuilder getPopupMenuBuilder() {
        return popupMenuBuilder;
    }
    protected void setPopupMenuBuilder( TreePopupMenuBuilder newValue ) {
        popupMenuBuilder = newValue;
    }


    // The selected element path in the tree.
    private TreePath selectedElementPath = null;
    public TreePath getSelectedElementPath() { return selectedElementPath; }
    protected void setSelectedElementPath( TreePath newValue ) {
        selectedElementPath = newValue;
    }

    public void valueChanged( TreeSelectionEvent event ) {
        // The previous node is read before the stored path is replaced, so post-processing gets
        // both old and new.
        CDATreeNode previousNode = getSelectedTreeNode();
        // Only the event's first path is stored, and only when it was added: a removed path is no
        // longer the selection.
        setSelectedElementPath(event.isAddedPath() ? event.getPath() : null);
        postSelectionChangedProcessing(event, previousNode);
    }


    /**
     * Returns the DefaultTreeModel.
     *
     * @return The tree model associated with this tree.
     */
    public DefaultTreeModel getTreeModel() {
        // Throws a NullPointerException if no root node has been set.
        return getRootTreeNode().getTreeModel();
    }

    public void setTreeView( JTree treeView ) {
        setAssociatedView(treeView);
    }

    /**
     * Selects the node of the tree with the given element. If the node isn't found, no action is performed.
     * @param element Element whose node must be selected. Can be null.
     */
    public synchronized void selectElement( Object element ) {
        CDATreeNode treeNode = getNodeForElement(element);
        // When no node holds the element, the selection stays as it is.
        if( treeNode!=null ) {
            selectTreeNode(treeNode);
        }
    }

    public CDATreeNode getNodeForElement( Object element ) {
        CDATreeNode treeNode = null;
        TreePath path = getRootTreeNode().pathToUserObject(element);
        if( path!=null ) {
            // Every node in this tree is assumed to be a CDATreeNode.
            treeNode = (CDATreeNode)path.getLastPathComponent();
        }
        return treeNode;
    }


    protected abstract TreePopupMenuBuilder popupMenuBuilder();


    /**
     * Post processing is performed after the selection has changed, in this method.
     * @param event The selection event.
     * @param previousSelectedNode Te previous selected node, if any.
     */
    protected void postSelectionChangedProcessing( TreeSelectionEvent event, CDATreeNode previousSelectedNode ) {
        // NOOP
    }

    /**
     * Returns the currently selected node of the tree.
     *
     * @return The currently selected node of the tree. Null if nothing selected.
     */
    protected CDATreeNode getSelectedTreeNode() {
        if( getSelectedElementPath()!=null ) {
            return (CDATreeNode)getSelectedElementPath().getLastPathComponent();
        }
        return null;
    }

    /**
     * Returns the user object of the currently selected node of the tree.
     *
     * @return The user-object of the currently selected node of the tree.
     */
    protected Object getSelectedObject() {
        Object element = null;
        CDATreeNode node = getSelectedTreeNode();
        if( node!=null ) {
            element = node.getUserObject();
        }
        return element;
    }



    /**
     * Notifies the tree model that the structure below the given node has changed.
     * An expanded node is collapsed before and expanded again afterwards.
     * @param treeNode The node at which the refresh must occur.
     */
    protected void refreshTreeAtNode( CDATreeNode treeNode ) {
        // Only this node is expanded again afterwards; expanded nodes below it are not restored.
        TreePath path = new TreePath(treeNode.getPath());
        boolean isExpanded = getTreeView().isExpanded(path);
        if( isExpanded ) {
            getTreeView().collapsePath(path);
        }
        getTreeModel().nodeStructureChanged(treeNode);
        if( isExpanded )
            getTreeView().expandPath(path);
    }

    protected void inspectSelectedElement() {
        Inspector.inspect(getSelectedObject());
    }

    /**
     * Registers jTree actions for mouse events.
     *
     * @see {@link #ACT_POPUP_MENU}
     */
    protected void initMouseActions() {
        DynamicAction action = new DynamicAction(ACT_POPUP_MENU, this, "openPopupMenuOnElement", MouseEvent.class);
        getMouseHandler().setRightButtonSingleClickAction(action);
    }

    /**
     * Opens a context menu when the user right-clicks on an element.
     * @param event The mouse event.
     */
    protected void openPopupMenuOnElement( MouseEvent event ) {
        // Uses the abstract factory method on every right-click, not the stored popup builder
        // field.
        TreePopupMenuBuilder builder = popupMenuBuilder();
        // Popup a menu
        // ... Get the selected element first.
        JTree tree = (JTree)event.getSource();
        TreePath treePath = tree.getPathForLocation(event.getX(), event.getY());
        // A right-click on empty space changes nothing and shows no menu.
        if( treePath!=null ) {
            // The clicked node becomes the selection first, so the selected path and actions such
            // as inspect refer to it.
            tree.setSelectionPath(treePath);
            // ... Have the builder create the popup.
            JPopupMenu menu = builder.createElementPopupMenu(treePath);
            if( menu!=null ) {
                menu.show(tree, event.getX(), event.getY());
            }
        }

    }

    /**
     * Performs registration of actions.
     *
     * @see {@link TreePopupMenuBuilder#ACT_INSPECT_ELEMENT}
     */
    @Override
    protected void registerActions() {
        super.registerActions();

        // Inspect is registered only in debug mode, matching the menu item the popup builder adds
        // only in debug mode.
        if( Global.isDebugOn() ) {
            registerAction(TreePopupMenuBuilder.ACT_INSPECT_ELEMENT, "inspectSelectedElement");
        }
    }

    /**
     * Select the node which corresponds to the given object.
     *
     * @param treeNode The node which has to be selected.
     */
    protected void selectTreeNode( CDATreeNode treeNode ) {
        TreePath path = new TreePath(treeNode.getPath());
        if( path!=null ) {
            getTreeView().setSelectionPath(path);
        }
    }


    // === UTILITIES ===
    protected String getText( String textId ) {
        return Module.getText(textId);
    }
    protected String getText( String textId, String value ) {
        // The single value is wrapped in a one-element array for text substitution.
        return Module.getText(textId, new String[] { value });
    }

    protected String getText( String textId, Object[] objects ) {
        return Module.getText(textId, objects);
    }

    protected JTree getTreeView() {
        return (JTree)getAssociatedView();
    }

    protected MainController getMainController() {
        return ( (MainController)getParentController() );
    }

    protected CollectionUtil coll() {
        return CollectionUtil.current();
    }

    protected StringUtil str() {
        return StringUtil.current();
    }

}
