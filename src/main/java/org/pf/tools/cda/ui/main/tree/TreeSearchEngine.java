package org.pf.tools.cda.ui.main.tree;

import javax.swing.tree.TreePath;

import org.pf.text.StringPattern;
import org.pf.tools.cda.model.util.SearchSpecification;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.ClassContainerTreeNode;
import org.pf.tools.cda.ui.tree.model.ClassTreeNode;
import org.pf.tools.cda.ui.tree.model.PackageTreeNode;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

/** <code>TreeSearchEngine</code> is a 'lookup' engine which finds the next element
 * of the class hierarchy tree which fulfills certain search criteria. 
 * Includes searching for classes, packages, containers and worksets.  
 */
public class TreeSearchEngine extends ATreeLookupEngine {

    /** Create a new instance to search for a certain elements of the
     * class hierarchy */
    public TreeSearchEngine(RootTreeNode treeRoot) {
        super(treeRoot);
    }
    

    /** Searches for the next tree element depending on the search settings.
     * @param currentElement Search start. First search is
     *                       with <code>currentElement == null</code>.
     * @param searchSpec specifies what to search for
     * @return The next tree element found; 
     *         <code>null</code> if no more found
     */
    public TreePath findNext(final TreePath currentElement, 
            final SearchSpecification searchSpec) {
        switch (searchSpec.getSearchType()) {
            // Any other search type falls through to the final null, which callers cannot tell
            // apart from "no more matches".
            case SearchSpecification.SEARCH_CLASS:
                return findNextClass(currentElement, searchSpec.getSearchPattern());
            case SearchSpecification.SEARCH_PACKAGE:
                return findNextPackage(currentElement, searchSpec.getSearchPattern());
            case SearchSpecification.SEARCH_CONTAINER:
                return findNextContainer(currentElement, searchSpec.getSearchPattern());
            case SearchSpecification.SEARCH_WORKSET:
                return findNextWorkset(currentElement, searchSpec.getSearchPattern());
        }
        return null;
    }
    

    /** Searches for the next tree element which represents a class with
     *  class names matching the given pattern.
     * @param currentElement Search start. First search is
     *                       with <code>currentElement == null</code>.
     * @return TreePath of the next class element found; 
     *         <code>null</code> if no more found
     */
    private TreePath findNextClass(final TreePath currentElement, 
            final StringPattern classNamePattern) {
        TreePath foundElement = null;
        
        CDATreeNode node;
        if (currentElement == null) {
            // A first search starts at the root's first child. The hidden root itself is never
            // tested against the pattern.
            node = (CDATreeNode)getRootTreeNode().getFirstChild();
        } else {
            // A continued search starts after the previous hit rather than on it. Without this
            // step, repeated calls would keep returning the same node.
            node = determineClassSearchStart(
                        (CDATreeNode)currentElement.getLastPathComponent());
        }
        
        if (node != null) {
            // The loop stops on the first match, or when a step helper returns null because the
            // traversal has run out of nodes.
            while ((foundElement == null) && (node != null)) {
                if (node.isClassNode()) {
                    ClassTreeNode classNode = (ClassTreeNode)node;
                    if (classNamePattern.matches(classNode.getQualifiedClassName())) {
                        foundElement = new TreePath(classNode.getPath());
                    } else {
                        node = determineNextClassNode(node);
                    }
                } else {
                     // Non-class nodes are never matched. They are handed to
                     // determineClassSearchStart to move on toward the next class candidate.
                     node = determineClassSearchStart(node);
                }
            }

        }
        return foundElement;
    }
    

    /** Searches for the next tree element which represents a package with
     *  package names matching the given pattern.
     * @param currentElement Search start. First search is
     *                       with <code>currentElement == null</code>.
     * @return TreePath of the next package element found; 
     *         <code>null</code> if no more found
     */
    private TreePath findNextPackage(final TreePath currentElement,
            final StringPattern namePattern) {
        TreePath foundElement = null;
        
        CDATreeNode node;
        if (currentElement == null) {
            node = (CDATreeNode)getRootTreeNode().getFirstChild();
        } else {
            node = determinePackageSearchStart(
                        (CDATreeNode)currentElement.getLastPathComponent());
        }
        
        if (node != null) {
            while ((foundElement == null) && (node != null)) {
                if (node.isPackageNode()) {
                    PackageTreeNode packageNode = (PackageTreeNode)node;
                    if (namePattern.matches(packageNode.getName())) {
                        foundElement = new TreePath(packageNode.getPath());
                    } else {
                        node = determineNextPackageNode(node);
                    }
                } else {
                    // Non-package nodes are skipped over with the same start helper that is used
                    // to resume after a hit.
                    node = determinePackageSearchStart(node);
                }
            }

        }
        return foundElement;
    }
    

    /** Searches for the next tree element which represents a container with
     *  container names matching the given pattern.
     * @param currentElement Search start. First search is
     *                       with <code>currentElement == null</code>.
     * @return TreePath of the next container element found; 
     *         <code>null</code> if no more found
     */
    private TreePath findNextContainer(final TreePath currentElement,
            final StringPattern namePattern) {
        TreePath foundElement = null;
        
        CDATreeNode node;
        if (currentElement == null) {
            node = (CDATreeNode)getRootTreeNode().getFirstChild();
        } else {
            node = determineContainerSearchStart(
                        (CDATreeNode)currentElement.getLastPathComponent());
        }
        
        if (node != null) {
            while ((foundElement == null) && (node != null)) {
                if (node.isContainerNode()) {
                    ClassContainerTreeNode containerNode = (ClassContainerTreeNode)node;
                    if (namePattern.matches(containerNode.getName())) {
                        foundElement = new TreePath(containerNode.getPath());
                    } else {
                        node = determineNextContainerNode(node);
                    }
                } else {
                    // Non-container nodes are skipped over with the same start helper that is used
                    // to resume after a hit.
                    node = determineContainerSearchStart(node);
                }
            }

        }
        return foundElement;
    }
    

    /** Searches for the next tree element which represents a workset with
     *  workset names matching the given pattern.
     * @param currentElement Search start. First search is
     *                       with <code>currentElement == null</code>.
     * @return TreePath of the next workset element found; 
     *         <code>null</code> if no more found
     */
    private TreePath findNextWorkset(final TreePath currentElement,
            final StringPattern namePattern) {
        TreePath foundElement = null;
        
        CDATreeNode node;
        if (currentElement == null) {
            node = (CDATreeNode)getRootTreeNode().getFirstChild();
        } else {
            // Unlike the other searches, a continued workset search steps straight to the next
            // workset node.
            node = determineNextWorksetNode(
                        (CDATreeNode)currentElement.getLastPathComponent());
        }
        
        if (node != null) {
            while ((foundElement == null) && (node != null)) {
                if (node.isWorksetNode()) {
                    WorksetTreeNode worksetNode = (WorksetTreeNode)node;
                    if (namePattern.matches(worksetNode.getName())) {
                        foundElement = new TreePath(worksetNode.getPath());
                    } else {
                        node = determineNextWorksetNode(node);
                    }
                } else {
                    // The first node that is not a workset ends the search. Only worksets reached
                    // without crossing another node type can be found.
                    node = null;
                }
            }

        }
        return foundElement;
    }
    

}
