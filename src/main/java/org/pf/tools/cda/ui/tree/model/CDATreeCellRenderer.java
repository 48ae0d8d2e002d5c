/*
 * Chooses the icon for each row of a Swing tree whose rows are CDATreeNode objects, then leaves
 * painting to DefaultTreeCellRenderer. getTreeCellRendererComponent asks the node which kind it is
 * and sends container, package and class nodes to a setter. That setter fetches an icon for the
 * wrapped model object from the shared ImageProvider and puts it in the leaf, open and closed
 * slots alike.
 */
package org.pf.tools.cda.ui.tree.model;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.ui.ImageProvider;

/**
 * Customized TreeCellRenderer, only role is setting the correct icons for each kind
 * of tree nodes.
 */
public class CDATreeCellRenderer extends DefaultTreeCellRenderer
{

	public CDATreeCellRenderer ()
	{
	}

 	public Component getTreeCellRendererComponent(JTree tree, 
 											  	  Object value, 													  													  
												  boolean sel,
												  boolean expanded,
												  boolean leaf, 													 
												  int row,
												  boolean hasFocus) 
	{												   
		// One renderer instance serves every row and its icons are fields, so they must be set
		// before super is called; a node that matches no branch below keeps the icons left by the
		// previous row.
		CDATreeNode treeNode = (CDATreeNode) value; 
		if ( treeNode.isRootNode() ) {
			setLeafIcon( imageProvider().getClosedFolderIcon() );
			setOpenIcon( imageProvider().getOpenFolderIcon() );
			setClosedIcon( imageProvider().getClosedFolderIcon() );
		}

		if ( treeNode.isWorksetNode() ) {
			setAllIcons( imageProvider().getWorksetIcon() );
		}	
		else if ( treeNode.isContainerNode() ) {
			setContainerIcons( (GenericContainerTreeNode) value );
		}									 		
		else if (treeNode.isPackageNode() ) {
			setPackageIcons( (PackageTreeNode) value );
		}
		else if ( treeNode.isClassNode() ) {
			setClassIcons( (ClassTreeNode) value );
		}
	
		return super.getTreeCellRendererComponent( tree, value, sel, 
												   expanded, leaf, row, 
												   hasFocus );
  	}				
  
  	protected void setContainerIcons(GenericContainerTreeNode containerNode) 
  	{
		GenericClassContainer containerInfo = containerNode.getClassContainer();
		setAllIcons( imageProvider().getIconFor(containerInfo) );
	}
  
  	protected void setPackageIcons(PackageTreeNode packageNode) 
  	{
		ClassPackage packageInfo = packageNode.getPackageInfo();
		setAllIcons( imageProvider().getIconFor(packageInfo) );
  	}

	protected void setClassIcons(ClassTreeNode classNode)
	{
	    ClassInformation classInfo = classNode.getClassInfo();
		setAllIcons( imageProvider().getIconFor(classInfo) );
	}
	
 	/**
 	 * With one icon in all three slots, expanded, collapsed and leaf states look the same, since
 	 * the superclass picks the slot from the expanded and leaf flags.
 	 */
 	protected void setAllIcons(ImageIcon icon) 																										
 	{
		setLeafIcon(icon);
		setOpenIcon(icon);
		setClosedIcon(icon);
 	}

 	protected ImageProvider imageProvider()
 	{
 		return ImageProvider.instance();
 	}

}
