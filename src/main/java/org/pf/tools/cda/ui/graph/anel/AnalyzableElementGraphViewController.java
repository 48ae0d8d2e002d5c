/*
 * Holds what a graph window should show and, in initView, passes it to the matching builder
 * overload. The input is one start element with a graph mode, a plain list of elements, a search
 * result giving both, or a list of dependencies. Each constructor fills only the fields for its
 * input and leaves the rest null, and initView tests exactly these nulls to pick the path. The
 * resulting panel becomes the associated view, and the busy state is held while it is built.
 */
package org.pf.tools.cda.ui.graph.anel;

import org.pf.tools.cda.dependency.analyzer.model.ASearchResult;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.graph.GraphViewController;
import org.pf.tools.cda.ui.graph.GraphViewPanel;

/**
 * Abstract super class for all graph controllers that operate on elements
 * implementing the interface {@link IAnalyzableElement}.<br> 
 * 
 */
public abstract class AnalyzableElementGraphViewController
extends GraphViewController<AnalyzableElementGraphViewBuilder>
{
	private IAnalyzableElement analyzableElement = null; //element wherefrom graph is created if set, else null
	
	protected IAnalyzableElement getAnalyzableElement()
	{
		return analyzableElement;
	}//METHOD

	private void setAnalyzableElement(IAnalyzableElement newValue)
	{
		analyzableElement = newValue;
	}//METHOD

	
	
	private IAnalyzableElement[] analyzableElements = null; //elements to visualize (if startElem is != null also shown)
	
	
	protected IAnalyzableElement[] getAnalyzableElements()
	{
		return analyzableElements;
	}//METHOD

	
	protected void setAnalyzableElements(IAnalyzableElement[] newValue)
	{
		analyzableElements = newValue;
	}//METHOD
	
	
	
	/**
	 * When set, this takes precedence over both element fields in initView.
	 */
	private AnalyzableElementDependency[] dependencyPairs = null; //edges to visualize

	protected AnalyzableElementDependency[] getDependencyPairs()
	{
		return dependencyPairs;
	}//METHOD

	protected void setDependencyPairs(AnalyzableElementDependency[] newValue)
	{
		dependencyPairs = newValue;
	}//METHOD
	
	
	
	
	/**
	 * GM_STANDALONE adds neither direct dependencies nor the hierarchy, so by default the builder
	 * shows only the start node.
	 */
	private int initialGraphMode = Module.GM_STANDALONE; //mode in which graph is initialized

	
	public int getInitialGraphMode()
	{
		return initialGraphMode;
	}//METHOD

	protected void setInitialGraphMode(int newValue)
	{
		initialGraphMode = newValue;
	}//METHOD

	

	
	/*+*********************************************************************/
	protected AnalyzableElementGraphViewController(String controllerId)
	{
		super(controllerId);
	}//CONSTRUCTOR
	
	
	
	/*+*********************************************************************/
	protected AnalyzableElementGraphViewController(String controllerId, 
			                                      IAnalyzableElement element, 
			                                      int graphMode)
	{
		super(controllerId);
		this.setAnalyzableElement(element);
		// The graph mode matters only on this path; the builder reads it through
		// getInitialGraphMode when it expands the start node.
		this.setInitialGraphMode(graphMode);
	}//CONSTRUCTOR
	
	
	
	/*+*********************************************************************/
	protected AnalyzableElementGraphViewController(String controllerId, IAnalyzableElement[] elements)
	{
		super(controllerId);
		this.setAnalyzableElements(elements);
	}//CONSTRUCTOR
	
	
	/*+*********************************************************************/
	protected AnalyzableElementGraphViewController(String controllerId, AnalyzableElementDependency[] dependencies)
	{
		super(controllerId);
		this.setDependencyPairs(dependencies);
	}//CONSTRUCTOR
	
	
	
	/*+*********************************************************************/
	protected AnalyzableElementGraphViewController(String controllerId, 
			                                      ASearchResult<? extends AModelObject, ? extends IAnalyzableElement> searchResult)
	{
		super(controllerId);
		// The search initiator becomes the start node, and all found objects are added to the same
		// graph through the element-based buildView.
		this.setAnalyzableElement(searchResult.getSearchInitiator());
		this.setAnalyzableElements(searchResult.getAllFoundObjects());
	}//CONSTRUCTOR
	
	
	
// =========================================================================
// IMPLEMENTATION
	protected void initView()
	{
		try
		{
			// beReady runs in finally, so a build that throws still leaves the window out of the
			// busy state.
			this.beBusy();
			
			GraphViewPanel panel;
			// The tests run in this order: dependencies first, then an empty graph when no element
			// is given at all. Otherwise the start element and the element list are passed on, and
			// one of the two may still be null.
			if(this.getDependencyPairs() == null)
			{
				if((this.getAnalyzableElement() == null) && (this.getAnalyzableElements() == null))
				{
					panel = this.getAnalyzableElementViewBuilder().buildView(this.getWorkset());
				}//IF
				else
				{
					panel = this.getAnalyzableElementViewBuilder().buildView(this.getWorkset(), 
							                                                 this.getAnalyzableElement(), 
							                                                 this.getAnalyzableElements());
				}//ELSE
			}//IF
			else
			{
				panel = this.getAnalyzableElementViewBuilder().buildView(this.getWorkset(), 
						                                                 this.getDependencyPairs());
			}//ELSE
			this.setAssociatedView(panel);
		}//TRY
		finally
		{
			this.beReady();
		}//FINALLY
	}//METHOD
	
	
	/*+*********************************************************************/
	protected AnalyzableElementGraphViewBuilder getAnalyzableElementViewBuilder()
	{
		// The generic builder type already makes getGraphViewBuilder return this type, so no cast
		// is needed.
		return this.getGraphViewBuilder();
	}//METHOD
}//CLASS
