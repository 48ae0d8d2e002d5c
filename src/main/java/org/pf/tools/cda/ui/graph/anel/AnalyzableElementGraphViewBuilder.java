/*
 * Builds the graph panels for analyzable elements in one of three ways: from a start element plus
 * extra elements, from a list of dependencies, or as an empty graph. Each path creates a fresh
 * Graph2D wrapped in a Graph2DManipulator, fills it, and hands the graph to createGraphViewPanel.
 * Subclasses supply the titles and decide which element refers to which. They may also fill in the
 * neighbourhood of a start node for the two graph modes read from the controller.
 * addEdgesToOtherNodes uses refersTo to connect a new node with the nodes already present.
 */
package org.pf.tools.cda.ui.graph.anel;

import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;
import org.pf.tools.cda.ui.graph.GraphViewBuilder;
import org.pf.tools.cda.ui.graph.GraphViewPanel;
import org.pf.tools.cda.ui.graph.RealizerFactory;

import y.base.Node;
import y.view.Graph2D;

public abstract class AnalyzableElementGraphViewBuilder
extends GraphViewBuilder<AnalyzableElementGraphViewController> 
{
	/**
	 * Holds the prefixed title. Only the element-based buildView sets it, and prepareTitle returns
	 * it when it receives no title.
	 */
	private String windowTitle = null; //may be updated when view is built

	
	
	/*+*************************************************************************/
	public AnalyzableElementGraphViewBuilder(AnalyzableElementGraphViewController ctrl)
	{
		super(ctrl);
	}//CONSTRUCTOR
	
	
	
// =========================================================================
// INTERFACE
	public GraphViewPanel buildView(Workset workset,
						   IAnalyzableElement startElement,
						   IAnalyzableElement[] elements)
	{
		Graph2DManipulator graphManipulator = null;
		String title = null;
		// A start element yields a graph with that element as start node and a title taken from
		// it. Without one, the graph is built from the element array alone and the default title
		// is used.
		if(startElement != null)
		{
			graphManipulator = this.createGraph(startElement);
			title = this.getWindowTitle(startElement);
		}//IF
		
		if(graphManipulator == null)
		{
			graphManipulator = this.createGraph(elements);
		}//IF
		else if(elements != null)
		{
			// Extra elements are added to the start element's graph rather than to a second graph.
			graphManipulator.addObjectsToGraph(elements);
		}//ELSEIF
		
		if(title == null)
		{
			title = this.getDefaultWindowTitle();
		}//IF
		
		// For example, a default title of Dependencies becomes [G] Dependencies; prepareTitle adds
		// the same prefix to titles passed in later.
		this.windowTitle = "[G] " + title;
		return this.createGraphViewPanel(workset, 
				                         graphManipulator.getGraph());
	}//METHOD	
	
	
	
	/*+*********************************************************************/
	public GraphViewPanel buildView(Workset workset, AnalyzableElementDependency[] dependencies)
	{
		//create graph and fill it according to the dependencies
		Graph2DManipulator graphManipulator = this.createGraph();
		graphManipulator.addDependenciesToGraph(dependencies);
		return this.createGraphViewPanel(workset, 
				                         graphManipulator.getGraph());
	}//METHOD
	
	
	
	/*+*********************************************************************/
	public GraphViewPanel buildView(Workset workset)
	{
		Graph2DManipulator graphManipulator = this.createGraph();
		return this.createGraphViewPanel(workset, 
				                         graphManipulator.getGraph());
	}//METHOD
	
	
	
	/*+*********************************************************************/
	@Override
	public String prepareTitle(String title)
	{
		// A null title falls back to the title stored by the element-based buildView, which
		// already has its prefix, so it must not get [G] twice.
		if(title == null)
		{
			return this.windowTitle;
		}//IF
		return "[G] " + title;
	}//METHOD
	
	
	
	/*+*********************************************************************/
	@Override
	public boolean canObjectBeAdded(IAnalyzableElement element)
	{
		// Every element is accepted here. Popup and drop handling ask this before adding a single
		// element, so subclasses restrict it by overriding.
		return true;
	}//METHOD
	
	
	
	
// =========================================================================
// IMPLEMENTATION
	
	
	protected abstract String getDefaultWindowTitle();
	
	
	protected abstract String getWindowTitle(IAnalyzableElement element);
	
	
	/*+*********************************************************************/
	protected abstract boolean refersTo(IAnalyzableElement otherElement, 
								        IAnalyzableElement referredElement);
	
	
	/*+*********************************************************************/
	protected Graph2DManipulator createGraph(IAnalyzableElement element)
	{
		Graph2DManipulator graphManipulator = this.createGraph();
		Node node = graphManipulator.createNode();
		AnalyzableElementRealizer nodeRealizer = this.getRealizerFactory().newRealizerOn(element);
		//assign nodes realizer
		nodeRealizer.beStartNode();
		// The start element always gets the first node and is marked as start node before it is
		// attached. This lets the node popup leave out the remove and open-view items for it.
		graphManipulator.getGraph().setRealizer(node, nodeRealizer);
		
		//add objects according to the initial graph mode
		switch(this.myGraphController().getInitialGraphMode())
		{
			// The controller's initial mode decides how far the graph grows from the start node.
			// Any other mode, such as the default standalone mode, leaves the start node alone.
			case Module.GM_DIRECT_DEPENDENCIES :
					this.addDirectDependenciesToGraph(graphManipulator, element);
					break;
			case Module.GM_HIERARCHY :
					this.addHierarchyDependenciesToGraph(graphManipulator, element);
					break;
			default : //nothing to do here
				    break;
		}//SWITCH
		return graphManipulator;
	}//METHOD
	
	
	
	
	/*+*********************************************************************/
	protected Graph2DManipulator createGraph(IAnalyzableElement[] elements)
	{
		//create graph and fill it according to the elements that are passed
		Graph2DManipulator graphManipulator = this.createGraph();
		graphManipulator.addObjectsToGraph(elements);
		return graphManipulator;
	}//METHOD
	
	
	
	/*+*********************************************************************/
	protected Graph2DManipulator createGraph()
	{
		// Each call creates a new Graph2D, so views built through this method do not share a
		// graph.
		Graph2D graph = new Graph2D();
		return new Graph2DManipulator(graph);
	}//METHOD
	
	
	
	
	/*+*********************************************************************/
	protected void addDirectDependenciesToGraph(Graph2DManipulator graphManipulator, 
			                                    IAnalyzableElement startElement)
	{
		//intentionally empty, subclasses may add the directly referred elements
	}//METHOD
	
	
	
	/*+*********************************************************************/
	protected void addHierarchyDependenciesToGraph(Graph2DManipulator graphManipulator, 
			                                       IAnalyzableElement startElement)
	{
		//intentionally empty, subclasses may add the dependency hierarchy
	}//METHOD
	
	
	
	/*+*********************************************************************/
	protected void addEdgesToOtherNodes(Graph2D graph, 
							            Node newNode, 
							            IAnalyzableElement elementForNewNode)
	{
		// Snapshot of the nodes, including newNode, which the loop skips so that no self edge is
		// made. Each node must carry an AnalyzableElementRealizer, or the cast fails.
		Node[] nodes = graph.getNodeArray();
		for(int i = 0; i < nodes.length; ++i)
		{
			if(nodes[i] != newNode)
			{
				AnalyzableElementRealizer nodeRealizer = (AnalyzableElementRealizer)graph.getRealizer(nodes[i]);
				IAnalyzableElement nodeObject = nodeRealizer.getModel();
				// Both directions are checked independently: if A refers to B and B to A, the
				// edges A to B and B to A are both created. containsEdge keeps a repeated call
				// from doubling an edge.
				if(this.refersTo(elementForNewNode, nodeObject))
				{
					if(!graph.containsEdge(newNode, nodes[i]))
					{
						AnalyzableElementDependencyEdgeRealizer edgeRealizer = this.getRealizerFactory().newRealizerOn(elementForNewNode, nodeObject);
						graph.createEdge(newNode, nodes[i], edgeRealizer);
					}//IF
				}//IF
				if(this.refersTo(nodeObject, elementForNewNode))
				{
					if(!graph.containsEdge(nodes[i], newNode))
					{
						AnalyzableElementDependencyEdgeRealizer edgeRealizer = this.getRealizerFactory().newRealizerOn(nodeObject, elementForNewNode);
						graph.createEdge(nodes[i], newNode, edgeRealizer);
					}//IF
				}//IF
			}//IF
		}//FOR
	}//METHOD
	
	
	/*+*********************************************************************/
	protected AnalyzableElementGraphViewController windowController()
	{
		return (AnalyzableElementGraphViewController)this.getController();
	}//METHOD
	

	
	/*+*************************************************************************/
	protected RealizerFactory getRealizerFactory()
	{
		return RealizerFactory.instance();
	}//METHOD
}//CLASS
