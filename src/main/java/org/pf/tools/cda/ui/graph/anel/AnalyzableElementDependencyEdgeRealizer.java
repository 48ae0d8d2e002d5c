package org.pf.tools.cda.ui.graph.anel;

import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.graph.DependencyEdgeRealizer;

/**
 * An abstract edge realizer for edges representing dependencies between objects
 * implementing the interface {@link IAnalyzableElement}.<br> 
 * 
 */
public abstract class AnalyzableElementDependencyEdgeRealizer
extends DependencyEdgeRealizer
{
	/**
	 * Tooltip reads "source, localized needs text, target"; each name comes from the dependency
	 * returned by getDependency().
	 */
	@Override
	public String getToolTipText()
	{
		return getSourceModel().getName() + " "
				+ Module.getText(NEEDS)
				+ " " + getTargetModel().getName();
	}//METHOD
	
	
// =========================================================================
// PROPERTIES
	public IAnalyzableElement getSourceModel()
	{
		return getDependency().getSourceElement();
	}//METHOD
	
	
	
	public IAnalyzableElement getTargetModel()
	{
		return getDependency().getTargetElement();
	}//METHOD
	
	
	
	/**
	 * Subclasses supply the dependency; source and target models are read from it on every call,
	 * so it must not be null when a tooltip is requested.
	 */
	public abstract AnalyzableElementDependency<IAnalyzableElement, IAnalyzableElement> getDependency();
}//CLASS
