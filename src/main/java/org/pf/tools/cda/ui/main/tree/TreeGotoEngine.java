package org.pf.tools.cda.ui.main.tree;

import javax.swing.tree.TreePath;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.ClassContainerTreeNode;
import org.pf.tools.cda.ui.tree.model.ClassTreeNode;
import org.pf.tools.cda.ui.tree.model.PackageTreeNode;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

/**
 * Implements functionality to find for any analyzable element (<code>IAnalyzableElement</code>) the corresponding
 * tree path in the application tree view. The following types of analyzable element are supported:
 * <ul>
 * <li><code>ClassInformation</code>, representing a class, enum or interface.</li>
 * <li><code>ClassPackage</code>, representing a package or default package
 * <li><code>GenericClassContainer</code>, representing any type of class container: Workset, jar file, ...
 * </ul>
 * If the given element doesn't match an element type mentioned above, <code>null</code> will be returned. <br/>
 * <b>Remark: </b>The returned value for any of these types is the same as the user would have got by a interactive
 * selection of this element in the tree view - if it exists.
 *
 */
public class TreeGotoEngine extends ATreeLookupEngine {
    /**
     * Constructor for the given root node.
     */
    public TreeGotoEngine(RootTreeNode root) {
        super(root);
    }

    /**
     * Find, for an analyzable element passed as parameter, the corresponding
     * tree path in the application tree view. The following
     * types of analyzable element are supported:
     * <ul>
     * <li><code>ClassInformation</code>, representing a class, enum or interface.</li>
     * <li><code>ClassPackage</code>, representing a package or default package
     * <li><code>GenericClassContainer</code>, representing any type of class container: Workset, jar file, ...
     * </ul>
     * If the given element doesn't match an element type mentioned above, <code>null</code> will be returned. <br/>
     * <b>Remark: </b>The returned value for any of these types is the same as the user would have got by a interactive
     * selection of this element in the tree view - if it exists.
     *
     * @param elem
     *        The element to look up
     * @return
     *         The tree path of the element or <code>null</code> if not found
     */
    public TreePath lookup(IAnalyzableElement elem) {
        TreePath path = null;

        // First try to find the workset tree node that contains this element.
        Workset ws = elem.getWorkset();
        // Only elements whose workset has a node in this tree can be found; otherwise the result
        // is null.
        WorksetTreeNode wsNode = findWorksetTreeNode(ws);

        if (wsNode != null) {
            // This is a valid workset node ...
            // ... determine the type of element and find it ...
            if (elem instanceof ClassInformation) {
                // ClassInformation is tested before ClassPackage and GenericClassContainer. An
                // element of any other type gives null.
                path = lookupClass(wsNode, (ClassInformation) elem);
            }
            else if (elem instanceof ClassPackage) {
                path = lookupPackage(wsNode, (ClassPackage) elem);
            }
            else if (elem instanceof GenericClassContainer) {
                path = lookupContainer(wsNode, (GenericClassContainer) elem);
            }
            else if (elem instanceof Workset) {
                path = new TreePath(wsNode.getPath());
            }
        }

        return path;
    }

    /**
     * Find the tree path to a class element within the given workset view.
     *
     * @param wsNode
     *        The workset tree node to search in
     * @param cls
     *        The class to find
     * @return
     *         The tree path of the class or <code>null</code> if not found
     */
    protected TreePath lookupClass(WorksetTreeNode wsNode, ClassInformation cls) {
        TreePath path = null;

        // The workset node's children are the container nodes where the walk begins.
        CDATreeNode node = (CDATreeNode) wsNode.getFirstChild();
        if (node != null) {
            // node currently refers to the first container ...
            ClassTreeNode classNode = null;
            // Each step either compares a class node or asks the lookup base class where to
            // continue. The loop ends on a match or when no next node is returned.
            while ((path == null) && (node != null)) {
                if (node.isClassNode()) {
                    // Node contains a class no matter where it is in the tree.
                    classNode = (ClassTreeNode) node;
                    // Matches by identity, not equals, so an equal but distinct ClassInformation
                    // is not found.
                    if (cls == classNode.getClassInfo()) {
                        path = new TreePath(classNode.getPath());
                    }
                    else {
                        node = determineNextClassNode(node);
                    }
                }
                else {
                    // A non-class node is not compared; the search moves on to where class nodes
                    // below or after it begin.
                    node = determineClassSearchStart(node);
                }
            }
        }
        return path;
    }

    /**
     * Find a package within a workset tree.<br/>
     * <b>Remark:</b><br/>
     * The given workset node is not checked for whether or not it really belongs to the given workset!
     *
     * @param wsNode
     *        The workset tree node to search in
     * @param aPackage
     *        The package to find
     * @return
     *         The tree path of the package or <code>null</code> if not found
     */
    protected TreePath lookupPackage(WorksetTreeNode wsNode, ClassPackage aPackage) {
        TreePath path = null;

        CDATreeNode node = (CDATreeNode) wsNode.getFirstChild();
        if (node != null) {
            // node currently refers to the first container ...
            PackageTreeNode packageNode = null;
            while ((path == null) && (node != null)) {
                if (node.isPackageNode()) {
                    // Node contains a package no matter where it is in the tree.
                    packageNode = (PackageTreeNode) node;
                    // Identity comparison, as in lookupClass.
                    if (packageNode.getPackageInfo() == aPackage) {
                        path = new TreePath(packageNode.getPath());
                    }
                    else {
                        node = determineNextPackageNode(node);
                    }
                }
                else {
                    // A non-package node moves the search on to where package nodes begin.
                    node = determinePackageSearchStart(node);
                }
            }
        }
        return path;

    }

    /**
     * Find the tree path to a class container element with the given workset tree node.
     * <br/>
     * <b>Remark:</b><br/>
     * The given workset node is not checked for whether or not it really belongs to the given workset!
     *
     * @param wsNode
     *        The workset tree node to search in
     * @param classContainer
     *        The class container to find
     * @return
     *         The tree path of the container or <code>null</code> if not found
     */
    protected TreePath lookupContainer(WorksetTreeNode wsNode, GenericClassContainer classContainer) {
        TreePath path = null;

        CDATreeNode node = (CDATreeNode) wsNode.getFirstChild();
        if (node != null) {
            // node currently refers to the first container ...
            ClassContainerTreeNode containerNode = null;
            while ((path == null) && (node != null)) {
                if (node.isContainerNode()) {
                    // Node contains a class container no matter where it is in the tree.
                    containerNode = (ClassContainerTreeNode) node;
                    // Identity comparison; a container object that is not the one shown in the
                    // tree is not found.
                    if (containerNode.getClassContainer() == classContainer) {
                        path = new TreePath(containerNode.getPath());
                    }
                    else {
                        node = determineNextContainerNode(node);
                    }
                }
                else {
                    // A non-container node moves the search on to where container nodes begin.
                    node = determineContainerSearchStart(node);
                }
            }
        }
        return path;
    }
}
