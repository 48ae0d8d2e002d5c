package org.pf.tools.cda.ui.tree.model;

import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.SoftwareComponent;

/**
 * General node representing a software-component (like an ear-file or a folder or the global stuff)
 * in the tree.
 */
public class SoftwareComponentTreeNode extends GenericContainerTreeNode
{

	public SoftwareComponentTreeNode(SoftwareComponent component)
	{
		super(component);
		// Builds the whole subtree at once, recursing into nested components.
		initChildren();
	}


	public SoftwareComponent getSwComponent()
	{
		return (SoftwareComponent) getUserObject();
	}

	public String toString()
	{
		return getSwComponent().getName();
	}
				
	
	protected void initChildren()
	{
		SoftwareComponent[] components = getSwComponent().getComponents();		
		for (int i = 0; i < components.length; i++) {
			add(new SoftwareComponentTreeNode(components[i]));						
		}
		ClassPackage[] packages = getSwComponent().getPackages();
		for (int i = 0; i < packages.length; i++) {
			// Package nodes here get no class children.
			add(new PackageTreeNode(packages[i], false));
		}
	}
}
