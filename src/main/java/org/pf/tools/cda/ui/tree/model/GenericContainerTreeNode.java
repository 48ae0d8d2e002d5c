package org.pf.tools.cda.ui.tree.model;

import org.pf.tools.cda.model.GenericClassContainer;

/**
 * General node representing a software-component file (like a jar or a folder)
 * in the tree.
 */
public abstract class GenericContainerTreeNode extends CDATreeNode
{
			
	
	/**
	 * Constructor for subclasses.
	 */
	protected GenericContainerTreeNode(GenericClassContainer container)
	{		
		// The container itself is the user object, and getClassContainer casts it back.
		super(container, true);
	}

	
	public boolean isContainerNode() 
	{
		return true;
	}  
	
	public GenericClassContainer getClassContainer()
 	{
 		return (GenericClassContainer) getUserObject();
 	}
 
  	public boolean isValid()
  	{
  		// ClassContainerTreeNode.reset uses this to decide whether to add a proxy child.
  		return getClassContainer().isValid();
  	}
  	
  	public String getName()
  	{
  		return getClassContainer().getName();
  	}
 

}
