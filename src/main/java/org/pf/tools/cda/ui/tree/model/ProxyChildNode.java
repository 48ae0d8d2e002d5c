package org.pf.tools.cda.ui.tree.model;

/**
 * Node that is inserted in place of the normal children so classnodes will be
 * calculated just before actual showing in the tree.
 */
public class ProxyChildNode extends CDATreeNode
{
		
	public String toString()
	{							  
		return "--- PROXY ---";
	}
				
	/**
	 * hasProxyChild checks for this at index 0 to trigger loading the children.
	 */
	public boolean isProxyNode() 
	{
		return true;
	}  
		
}
