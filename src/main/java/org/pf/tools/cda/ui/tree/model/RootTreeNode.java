/*
 * Hidden top node that owns the DefaultTreeModel built around itself, which ends the upward
 * getTreeModel lookup of every descendant; it also lists its workset children.
 */
package org.pf.tools.cda.ui.tree.model;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * Special node for the Root of the whole tree ('hidden' root).
 */
public class RootTreeNode extends CDATreeNode
{

	private DefaultTreeModel treeModel = null;	
	
	public DefaultTreeModel getTreeModel()
	{
		return treeModel;
	}

	protected void setTreeModel(DefaultTreeModel newValue)
	{
		treeModel = newValue;
	}
		
	public RootTreeNode()
	{
		super("Root");
		newTreeModel();
	}
	
	
	/**
	 * Replaces the stored model with a new one rooted here; nodes then insert through the new
	 * model, so a view still showing the old model gets no events for later changes.
	 */
	public TreeModel newTreeModel()
	{
		setTreeModel( new DefaultTreeModel(this) );
		return getTreeModel();
	}
	

	public WorksetTreeNode[] getWorksetNodes()
	{
		List nodes = new ArrayList();
		if ( hasChildren() ) {			
			Enumeration kids = children();
			while ( kids.hasMoreElements() ) {
				CDATreeNode treeNode = (CDATreeNode) kids.nextElement();
				if ( treeNode.isWorksetNode() ) {
					nodes.add(treeNode);
				}
			}
		}
		if ( nodes.isEmpty() ) {
			return new WorksetTreeNode[0]; 
		}
		return (WorksetTreeNode[]) coll().toArray(nodes);
	}

	/** see CDATreeNode */
	public boolean isRootNode()
	{
		return true;
	}


}
