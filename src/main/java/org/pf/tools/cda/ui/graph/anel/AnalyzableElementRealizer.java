package org.pf.tools.cda.ui.graph.anel;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.IAnalyzableElement;

import y.view.ShapeNodeRealizer;

/**
 * Node realizer for one analyzable element; the start flag controls which popup items the node
 * offers.
 */
public abstract class AnalyzableElementRealizer
extends ShapeNodeRealizer
{
	private boolean isStartNode = false;
	
	protected boolean isStartNode()
	{
		return isStartNode;
	}//METHOD
	
	
	protected void setIsStartNode(boolean newValue)
	{
		isStartNode = newValue;
	}//METHOD
	
	
	
	/*+*********************************************************************/
	public void beStartNode()
	{
	}//METHOD
	
	
	/*+*********************************************************************/
	public void beEndNode()
	{
	}//METHOD
	
	
	
	/*+*********************************************************************/
	public String getToolTipText()
	{
		return this.getModel().getName();
	}//METHOD
	
	
// =========================================================================
// PROPERTIES
	public abstract IAnalyzableElement getModel();
	
	
	
	/*+**************************************************************************/
	protected double getMargin()
	{
		return 8;
	}//METHOD
	
	
	
	/*+**************************************************************************/
	/**
	 * If returning <code>true</code>, the shape will display the elements
	 * stereotype rather than the elements UI icon.
	 * @see Global#isShowIconsForClassTypeInGraphOn()
	 * @return true|false
	 */
	protected boolean useStereotypeRatherThanIcon()
	{
		// Stereotype is shown whenever the global show-icons option is off.
		return !Global.isShowIconsForClassTypeInGraphOn();
	}//METHOD
}//CLASS
