/*
 * Base node for the tree: it holds a model object as its Swing user object and has kind tests that
 * subclasses override to answer true. The renderer uses these tests to choose icons. getTreeModel
 * and getWorksetNode walk up the parents until a RootTreeNode or WorksetTreeNode answers, so both
 * need the node to sit below such a node. Helpers build labels from localized texts and pass
 * string shortening to StringUtil.
 */
package org.pf.tools.cda.ui.tree.model;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.pf.application.ApplicationContext;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.util.StringUtil;
import org.pf.util.CollectionUtil;

/**
 * Root class for all nodes. 
 */
public class CDATreeNode extends DefaultMutableTreeNode
{
																
	public CDATreeNode() 
	{ 
		super(); 
	} 

	public CDATreeNode(Object userObject) 
	{ 
		super(userObject); 
	} 

	public CDATreeNode(Object userObject, boolean allowsChildren) 
	{ 
		super(userObject, allowsChildren); 
	}	

	/**
	 * Sets newNode's parent to the receiver and inserts it via the tree model
	 * at the end of the receiver's children.
	 */
	public void addNewSubNode(CDATreeNode newNode)
	{
		// Inserting through the model rather than add() makes DefaultTreeModel notify its
		// listeners, so views show the new child; index getChildCount() appends it at the end.
		getTreeModel().insertNodeInto(newNode, 
									  this, 
									  getChildCount());
	}

	public TreePath pathToUserObject(Object aUserObject) 
	{
		TreePath path = null;

		// Depth-first search that checks this node before its children and returns the first
		// match; aUserObject must not be null, and null comes back when nothing in the subtree
		// matches.
		if (aUserObject.equals(getUserObject())) {			
			return new TreePath(getPath());
		}

		Enumeration childEnum = children();
		while (childEnum.hasMoreElements()) {
			CDATreeNode node = (CDATreeNode) childEnum.nextElement();
			path = node.pathToUserObject(aUserObject);
			if (path != null) {
				return path;
			}
		}
		return path;
	}

	public void reset()
	{
		/* do nothing; subclasses can overwite */
	}


	/**
	 *	To prohibit the inserttion of the dummy-node in the case the node doesn't have
	 *	any children. 
	 */	
	public TreeNode getFirstChild() 
 	{
    	// Goes through hasChildren so that subclasses which build children lazily get to do so
    	// first; with no children it returns null where DefaultMutableTreeNode would throw
    	// NoSuchElementException.
    	if (hasChildren()) {
      		return super.getFirstChild();
    	}
    	return null;
   	}   		
   	   	   	
 	public boolean hasChildren()
 	{
 		if (getChildCount() > 0) {
 			return true;
 		}
 		return false;
 	}		
 	   	   		
 	public String getToolTipText()
 	{
 		return null;
 	}  	  	
 	
  	public CDATreeNode getParentNode()
  	{
  		return (CDATreeNode) getParent();
  	}
 	   	  
  	public DefaultTreeModel getTreeModel()
  	{
  		return getParentNode().getTreeModel();
  	}
  	 
  	public WorksetTreeNode getWorksetNode()
  	{
  		if (isWorksetNode()) {
  			return (WorksetTreeNode) this;
  		}
  		return getParentNode().getWorksetNode();
  	}
  	    
 	public boolean isClassNode() 
 	{
 		return false;
 	}  

 	public boolean isPackageNode() 
 	{
 		return false;
 	}  

 	public boolean isContainerNode() 
 	{
 		return false;
 	}  

 	public boolean isWorksetNode() 
 	{
 		return false;
 	}  

	public boolean isRootNode() 
	{
		return false;
	}
  	
	public boolean isProxyNode() 
	{
		return false;
	}
	        

	protected String reduceStringLength(String aString, int maxLen, String separator, String gap, boolean keepFirst)
	{									  
		return str().reduceStringLength(aString, maxLen, separator, gap, keepFirst);
	}	
	
		
	protected String createClassCountInfo(int classCount, String prefix)
	{
		StringBuffer buffer = new StringBuffer(200);
		buffer.append(prefix);
		buffer.append(" (");
		buffer.append(classCount);
		buffer.append(" ");
		// Example: prefix "lib" with a count of 1 gives "lib (1 " plus the text for
		// text.label.Class and ")"; any other count, including 0, uses text.label.Classes.
		if (classCount == 1) {
			buffer.append(getText("text.label.Class"));
		}									
		else {
		 	buffer.append(getText("text.label.Classes"));
		}											 
		buffer.append(")");
		return buffer.toString();
	}
 	
 	protected String getText(String textId)
 	{
 		return Module.getText(textId);
 	}

 	protected ApplicationContext appContext()
 	{
 		return ApplicationContext.current();
 	}

	protected CollectionUtil coll()
	{
		return CollectionUtil.current();
	}
	
	protected StringUtil str()
	{
		return StringUtil.instance();
	}
	
}
