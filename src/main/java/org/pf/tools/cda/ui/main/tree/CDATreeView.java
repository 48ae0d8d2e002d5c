package org.pf.tools.cda.ui.main.tree;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.pf.tools.cda.ui.tree.model.CDATreeNode;

/**
 * The tree of worksets, containers, packages and classes. The tooltip of a row is the one its
 * tree node gives.
 */
public class CDATreeView extends JTree {

	public CDATreeView(DefaultTreeModel model) {
		super(model);
	}

	public String getToolTipText(MouseEvent event) {
		TreePath path = getPathForLocation(event.getX(), event.getY());
		if (path != null && path.getLastPathComponent() instanceof CDATreeNode) {
			return ((CDATreeNode) path.getLastPathComponent()).getToolTipText();
		}
		return null;
	}
}
