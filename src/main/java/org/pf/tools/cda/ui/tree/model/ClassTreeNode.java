/*
 * Leaf node wrapping one ClassInformation; its label is the class name without package, and its
 * other queries read straight from that object.
 */
package org.pf.tools.cda.ui.tree.model;

import org.pf.tools.cda.model.ClassInformation;

/**
 * Node representing one class in the tree.
 */
public class ClassTreeNode extends CDATreeNode
{

	public ClassTreeNode(ClassInformation aClassInfo)
	{
		// allowsChildren is false, so the tree treats this node as a leaf.
		super(aClassInfo, false);	
	}
							
	public String toString()
	{														 
		return getClassInfo().getJustClassName();
	}
	
 	public boolean isAnalyzed()
 	{
 		return getClassInfo().isComplete();
 	}

 	public String getQualifiedClassName()
 	{
 		return getClassInfo().getClassName();
 	}

 	public boolean isInterface()
 	{
 		return getClassInfo().isInterface();
 	}

 	public ClassInformation getClassInfo()
 	{
 		return (ClassInformation) getUserObject();
 	}

	public boolean isClassNode() 
	{
		return true;
	}  		 	 			
		
}
