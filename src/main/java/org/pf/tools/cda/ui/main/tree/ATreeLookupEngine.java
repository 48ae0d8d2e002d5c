/*
 * Finds where a tree search continues from a given node in a tree whose root holds workset nodes.
 * With no current node, each search-start method begins at the root's first workset. On a node of
 * the kind being searched it moves to the next node of that kind; otherwise it descends to the
 * first child or moves to the next sibling. The determineNext methods take the next sibling and
 * climb to the parent when a level runs out. They stop with null once they reach a workset node,
 * so one search never crosses into the next workset. The class and package variants also skip
 * container nodes that are not valid.
 */
package org.pf.tools.cda.ui.main.tree;

import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.ClassContainerTreeNode;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

/**
 * Abstract base class of tree item lookup engines.
 */
public abstract class ATreeLookupEngine {

  /**
   * The root's children are cast to WorksetTreeNode by findWorksetTreeNode.
   */
  private RootTreeNode rootTreeNode = null;

  protected RootTreeNode getRootTreeNode() {
    return rootTreeNode;
  }

  protected void setRootTreeNode (RootTreeNode newValue) {
    rootTreeNode = newValue;
  }

  public ATreeLookupEngine (RootTreeNode rootNode) {
    setRootTreeNode(rootNode);
  }

  /**
   * Compares worksets by identity, not equals, and returns null when no child holds this exact
   * instance.
   */
  protected WorksetTreeNode findWorksetTreeNode (Workset workset) {
    int childCount = getRootTreeNode().getChildCount();
    WorksetTreeNode wsNode;

    for (int i = 0; i < childCount; i++) {
      wsNode = (WorksetTreeNode)getRootTreeNode().getChildAt(i);
      if (workset == wsNode.getWorkset()) {
        return wsNode;
      }
    }
    return null;
  }

  /**
   * For a class node the search starts after it, so a repeated lookup does not hit the same class
   * again.
   */
  protected CDATreeNode determineClassSearchStart(CDATreeNode currentNode) {
    CDATreeNode node;
    if (currentNode == null) {
      node = (CDATreeNode)getRootTreeNode().getFirstChild();
    } else if (currentNode.isClassNode()) {
      node = determineNextClassNode(currentNode);
    } else if (currentNode.hasChildren()) {
      node = (CDATreeNode)currentNode.getFirstChild();
    } else {
      node = (CDATreeNode)currentNode.getNextSibling();
    }
    return node;
  }

  /**
   * Example: for the last class in a package, the sibling step gives null, so the method recurses
   * with the package and returns the package's next sibling. If that sibling is an invalid
   * container, the loop runs again from it and takes its next sibling.
   */
  protected CDATreeNode determineNextClassNode (CDATreeNode currentNode) {
    CDATreeNode node = null;
    boolean retry = true;

    if ((currentNode == null) || (currentNode.isWorksetNode())) {
      return null;
    }
    node = currentNode;
    while (retry) {
      retry = false;
      node = (CDATreeNode)node.getNextSibling();
      if (node == null) {
        // go up one level for further search
        node = (CDATreeNode)currentNode.getParent();
        // The recursive call applies the same skipping one level up and yields null once it
        // reaches the workset node.
        node = determineNextClassNode(node);
      }
      // if the nodes container is invalid, a new search starting from this node
      // is initiated
      if ((node != null) && (node.isContainerNode())) {
        ClassContainerTreeNode containerNode = (ClassContainerTreeNode)node;
        if (!containerNode.isValid()) {
          retry = true;
        }
      }
    }
    return node;
  }

  /**
   * For a class node the search resumes after its parent, so the remaining classes of that parent
   * are passed over.
   */
  protected CDATreeNode determinePackageSearchStart(CDATreeNode currentNode) {
    CDATreeNode node;
    if (currentNode == null) {
      node = (CDATreeNode)getRootTreeNode().getFirstChild();
    } else if (currentNode.isPackageNode()) {
      node = determineNextPackageNode(currentNode);
    } else if (currentNode.isClassNode()) {
      node = determineNextPackageNode(currentNode.getParentNode());
    } else if (currentNode.hasChildren()) {
      node = (CDATreeNode)currentNode.getFirstChild();
    } else {
      node = (CDATreeNode)currentNode.getNextSibling();
    }
    return node;
  }

  /**
   * Walks the tree in the same way as determineNextClassNode, including the skipping of invalid
   * containers, and recurses through itself when climbing.
   */
  protected CDATreeNode determineNextPackageNode (CDATreeNode currentNode) {
    CDATreeNode node = null;
    boolean retry = true;

    if ((currentNode == null) || (currentNode.isWorksetNode())) {
      return null;
    }
    node = currentNode;
    while (retry) {
      retry = false;
      node = (CDATreeNode)node.getNextSibling();
      if (node == null) {
        // go up one level for further search
        node = (CDATreeNode)currentNode.getParent();
        node = determineNextPackageNode(node);
      }
      // if the node's container is invalid, a new search starting from this node
      // is initiated
      if ((node != null) && (node.isContainerNode())) {
        ClassContainerTreeNode containerNode = (ClassContainerTreeNode)node;
        if (!containerNode.isValid()) {
          retry = true;
        }
      }
    }
    return node;
  }

  protected CDATreeNode determineContainerSearchStart (CDATreeNode currentNode) {
    CDATreeNode node;
    if (currentNode == null) {
      node = (CDATreeNode)getRootTreeNode().getFirstChild();
    } else if (currentNode.isContainerNode()) {
      node = determineNextContainerNode(currentNode);
    } else if (currentNode.isClassNode() || currentNode.isPackageNode()) {
      node = determineNextPackageNode(currentNode.getParentNode());
    } else if (currentNode.hasChildren()) {
      node = (CDATreeNode)currentNode.getFirstChild();
    } else {
      node = (CDATreeNode)currentNode.getNextSibling();
    }
    return node;
  }

  /**
   * Unlike the class and package variants, this one does not check validity, so invalid containers
   * are returned as well. For the last container under a workset it returns null.
   */
  protected CDATreeNode determineNextContainerNode (CDATreeNode currentNode) {
    CDATreeNode node = null;

    if ((currentNode == null) || (currentNode.isWorksetNode())) {
      return null;
    }
    node = (CDATreeNode)currentNode.getNextSibling();
    if (node == null) {
      // go up one level for further search
      node = (CDATreeNode)currentNode.getParent();
      node = determineNextContainerNode(node);
    }
    return node;
  }

  /**
   * For any other node it climbs to the enclosing workset via getWorksetNode and returns that
   * workset's next sibling. It returns null when there is no enclosing workset or when the last
   * workset has been reached.
   */
  protected CDATreeNode determineNextWorksetNode (CDATreeNode currentNode) {
    CDATreeNode node = null;
    if (currentNode == null) {
      node = (CDATreeNode)getRootTreeNode().getFirstChild();
    } else if (currentNode.isWorksetNode()) {
      node = (CDATreeNode)currentNode.getNextSibling();
    } else {
      node = currentNode.getWorksetNode();
      if (node != null) {
        node = (CDATreeNode)node.getNextSibling();
      } else {
        node = null;
      }
    }
    return node;
  }
}
