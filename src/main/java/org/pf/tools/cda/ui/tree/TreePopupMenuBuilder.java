package org.pf.tools.cda.ui.tree;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractMenuBuilder;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.ClassContainerTreeNode;
import org.pf.tools.cda.ui.tree.model.ClassTreeNode;
import org.pf.tools.cda.ui.tree.model.PackageTreeNode;
import org.pf.tools.cda.ui.tree.model.SoftwareComponentTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

public abstract class TreePopupMenuBuilder extends AbstractMenuBuilder {
    /**
     * This id has no tree context prefix; CDATreeController registers it only in debug mode.
     */
    public static final String ACT_INSPECT_ELEMENT = "DEBUG.actInspectElement";

    protected TreePopupMenuBuilder(ViewController viewController) {
        super(viewController);
    }

    /**
     * Creates the popup menu for the element represented by the given tree path.
     *
     * @param selectionPath The path of the selected tree node.
     * @return The popup menu for the node, or null if there is none.
     */
    public JPopupMenu createElementPopupMenu( TreePath selectionPath ) {
        JPopupMenu popup = null;
        CDATreeNode selectedNode = (CDATreeNode) selectionPath.getLastPathComponent();

        // Popup menu depends on the kind of object the user clicked (method, class, package, ...)
        if( selectedNode instanceof WorksetTreeNode ) {
            WorksetTreeNode worksetTreeNode = (WorksetTreeNode)selectedNode;
            // The user selected a node below the root node
            popup = createWorksetPopupMenu(worksetTreeNode);
        } else if( selectedNode.isContainerNode() ) {
            if( selectedNode instanceof SoftwareComponentTreeNode) {
                SoftwareComponentTreeNode swCompTreeNode = (SoftwareComponentTreeNode)selectedNode;
                popup = createSoftwareComponentPopupMenu(swCompTreeNode);
            } else {
                // Any container node that is not a software component is assumed to be a
                // ClassContainerTreeNode.
                popup = createContainerPopupMenu((ClassContainerTreeNode)selectedNode);
            }
        } else if( selectedNode.isPackageNode() ) {
            popup = createPackagePopupMenu((PackageTreeNode)selectedNode);
        } else if( selectedNode.isClassNode() ) {
            ClassTreeNode classTreeNode = (ClassTreeNode)selectedNode;
            popup = createClassPopupMenu(classTreeNode);
        }

        // The debug item is only added to an existing menu; no menu is created just for it.
        if( Global.isDebugOn() && popup!=null ) {
            popup.addSeparator();
            addActionToMenu(popup, ACT_INSPECT_ELEMENT, "Inspect");
        }

        return popup;
    }


    /**
     * Each factory returns null by default, meaning no popup for that node kind.
     */
    protected JPopupMenu createWorksetPopupMenu( WorksetTreeNode worksetTreeNode ) {
        return null;
    }

    protected JPopupMenu createClassPopupMenu( ClassTreeNode classTreeNode ) {
        return null;
    }

    protected JPopupMenu createPackagePopupMenu( PackageTreeNode packageTreeNode ) {
        return null;
    }

    protected JPopupMenu createContainerPopupMenu( ClassContainerTreeNode containerNode) {
        return null;
    }

    protected JPopupMenu createSoftwareComponentPopupMenu( SoftwareComponentTreeNode swCompTreeNode ) {
        return null;
    }
}
