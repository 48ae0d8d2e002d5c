package org.pf.tools.cda.ui.main.tree;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.tree.TreePath;

import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.dnd.AnalyzableElementTransferHandler;
import org.pf.tools.cda.ui.dnd.AnalyzableElementTransferable;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;

/**
 * A transfer handler that exports the class dependency analyzer model objects
 * associated with the selected node of a CDATreeView.
 */
public class DragOnlyTransferHandler
extends AnalyzableElementTransferHandler {
  /**
   * Determine whether a drag and drop operation is to be started on the given
   * JTree or not.
   */
  public int getSourceActions (JComponent component) {
    // A drag starts only from a CDATreeView whose selected node holds an IAnalyzableElement, and
    // only as COPY. In every other case NONE is returned, so no drag begins.
    if (component instanceof CDATreeView) {
      CDATreeView tree = (CDATreeView)component;

      TreePath selectionPath = tree.getSelectionPath();
      if (selectionPath != null) {
        CDATreeNode treeNode = (CDATreeNode)selectionPath.getLastPathComponent();

        Object userObject = treeNode.getUserObject();

        if (userObject instanceof IAnalyzableElement) {
          return COPY;
        }
      }
    }
    return NONE;
  }

  /**
   * Repeats the checks of getSourceActions. Returning null means nothing is exported.
   */
  protected Transferable createTransferable (JComponent component) {
    if (component instanceof CDATreeView) {
      CDATreeView tree = (CDATreeView)component;

      TreePath selectionPath = tree.getSelectionPath();
      if (selectionPath != null) {
        CDATreeNode treeNode = (CDATreeNode)selectionPath.getLastPathComponent();

        Object userObject = treeNode.getUserObject();

        if (userObject instanceof IAnalyzableElement) {
         return new AnalyzableElementTransferable((IAnalyzableElement)userObject);
        }
      }
    }
    return null;
  }
}
