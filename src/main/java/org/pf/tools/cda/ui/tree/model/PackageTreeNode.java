/*
 * Node wrapping a ClassPackage whose children, one ClassTreeNode per class, are built once in the
 * constructor unless the two-argument constructor is told to skip them. Its label is the package
 * name, shortened beyond the configured length and optionally followed by a class count.
 */
package org.pf.tools.cda.ui.tree.model;

import java.util.Arrays;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;

/**
 * Node representing one package in the tree.
 */
public class PackageTreeNode extends CDATreeNode
{

	public PackageTreeNode(ClassPackage aPackage)
	{
		this(aPackage, true);
	}

	
	public PackageTreeNode(ClassPackage aPackage, boolean withChildren)
	{
		super(aPackage);
		if (withChildren) {
			initChildren();
		}
	}
	
	public String getName()
	{
		return getPackageInfo().getName();
	}
		
	public String toString()
	{
		int maxLen = Global.getMaxTextLengthForPackageName();

		String label = getName();
		if ( label.length() > maxLen ) {
			// Shortening splits on "." and marks the dropped part with "*", with false passed as
			// keepFirst.
			label = reduceStringLength(label, maxLen, ".", "*", false);
		}		
		if ( Global.isTreeShowingNumberOfClasses() ) {								 			
			int classCount = getPackageInfo().getNumberOfContainedClasses();
			label = createClassCountInfo(classCount, label);			
		}
		return label;
	}
 	
	public String getToolTipText()
	{
		return getName();
	}

 	public ClassPackage getPackageInfo()
 	{
 		return (ClassPackage) getUserObject();
 	}
 	
 	public boolean isPackageNode() 
 	{
 		return true;
 	}  
 	        
 	protected void initChildren()
 	{
 		ClassInformation[] classInfos = getPackageInfo().getClassInfos();
 		if ( Global.isTreeClassSortingOn() ) {
 			// Sorting needs ClassInformation elements that can be compared with each other.
 			Arrays.sort(classInfos);
 		}
 		for (int i = 0; i < classInfos.length; i++) {
 			add(new ClassTreeNode(classInfos[i]));
 		}
 	}		
}
