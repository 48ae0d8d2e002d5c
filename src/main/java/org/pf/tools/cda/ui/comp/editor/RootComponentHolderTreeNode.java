/*
 * Workset tree node used in the component editor tree. Its children are one
 * SoftwareComponentTreeNode per component returned by the workset.
 */
package org.pf.tools.cda.ui.comp.editor;

import org.pf.tools.cda.model.SoftwareComponent;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.tree.model.SoftwareComponentTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

public class RootComponentHolderTreeNode extends WorksetTreeNode {

	public RootComponentHolderTreeNode(Workset ws) {
		super(ws);
	}

	/**
	 * Adds a sub node for each component of the workset.
	 */
	@Override
	protected void initChildren() {
		// An empty array gives a workset node with no children.
		SoftwareComponent[] components = getWorkset()
				.getComponents();
		for (int i = 0; i < components.length; i++) {
			add(new SoftwareComponentTreeNode(components[i]));
		}
	}

}
