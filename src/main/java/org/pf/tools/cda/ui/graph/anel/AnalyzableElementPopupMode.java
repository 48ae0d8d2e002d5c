/*
 * Builds the right-click menu for nodes of an analyzable-element graph and carries out its add and
 * remove actions on the shared graph manipulator. After each change it asks the view builder to
 * update the layout. Actions are registered in the registry during construction, and menu items
 * look them up by id when a popup is built. Subclasses supply the referred elements not yet shown,
 * and these fill the add submenu.
 */
package org.pf.tools.cda.ui.graph.anel;

import java.util.Arrays;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.MainGraphViewPopupMode;

import y.base.Node;

/**
 * A graph popup mode that handles the popups of graphs with nodes that 
 * contain instances implementing the interface {@link IAnalyzableElement}.<br> 
 * 
 */
public abstract class AnalyzableElementPopupMode
extends MainGraphViewPopupMode
{
	protected static final String ACT_ADD_ALL_OBJECTS = "actAddAllObjectsToView";
	
	/**
	 * Used both for the canObjectBeAdded test and for updating the layout after each change.
	 */
	private AnalyzableElementGraphViewBuilder graphViewBuilder = null; //instance responsible for building graph view
	
	
	protected AnalyzableElementGraphViewBuilder getGraphViewBuilder()
	{
		return graphViewBuilder;
	}//METHOD
	
	protected void setGraphViewBuilder(AnalyzableElementGraphViewBuilder newValue)
	{
		graphViewBuilder = newValue;
	}//METHOD
	
	/*+*********************************************************************/
	protected AnalyzableElementPopupMode(Graph2DViewManipulator graphManipulator, 
				                         AnalyzableElementGraphViewBuilder viewBuilder)
	{
		super(graphManipulator);
		this.setGraphViewBuilder(viewBuilder);
		// Runs during construction, after the builder is stored, so the actions exist before the
		// first popup is requested.
		this.initInheritableActions();
	}//CONSTRUCTOR
	
	
	
	/*+**************************************************************************/
	public JPopupMenu getNodePopup(Node node)
	{
		AnalyzableElementRealizer realizer = (AnalyzableElementRealizer)this.getGraph().getRealizer(node);
		IAnalyzableElement model = realizer.getModel();
		JPopupMenu popup = new JPopupMenu();
		// The start node offers neither removal nor opening a new graph view on itself. The add
		// submenu and the goto item are added for every node.
		if(!realizer.isStartNode())
		{
			this.addMenuItemForAction(popup, ACT_REMOVE_OBJECT, "action.label.RemoveObjectFromView", model);
		}//IF
		this.addAddSubMenu(popup, model);
		if(!realizer.isStartNode())
		{
			this.addMenuItemForAction(popup, ACT_OPEN_GRAPH_VIEW_ON, "action.label.ShowGraphDependencyViewOnElement", model);
		}//IF
		this.addGotoElementMenuItem(popup, model);
		return popup;
	}//METHOD
	
	
	
	
	/*+*********************************************************************/
	protected abstract IAnalyzableElement[] getNotYetVisibleReferredObjects(IAnalyzableElement centralObject);
	
	
	
// =========================================================================
// IMPLEMENTATION
	protected void initInheritableActions()
	{
		this.registerOpenGraphViewOnAction();
		
		//action to add all object that are not already in graph
		DynamicAction action = new DynamicAction(ACT_ADD_ALL_OBJECTS, 
				                   this, 
				                   "addObjectsToView", IAnalyzableElement[].class);
		// The action calls addObjectsToView by name with an IAnalyzableElement[] parameter.
		// Renaming that method or changing its parameter breaks the All item.
		this.getActionRegistry().registerAction(action);
	}//METHOD
	
	
	
	/*+*********************************************************************/
	protected boolean notYetInGraph(IAnalyzableElement element)
	{
		return !this.getGraphManipulator().isElementInGraph(element);
	}//METHOD
	
	
	
	/*+**************************************************************************/
	@Override
	protected void addObjectToView(IAnalyzableElement object)
	{
		// Single additions are filtered by the builder, while addObjectsToView below adds its
		// whole array without that test.
		if(this.getGraphViewBuilder().canObjectBeAdded(object))
		{
			this.getGraphManipulator().addObjectToGraph(object);
			this.getGraphViewBuilder().updateLayout();
		}//IF
	}//METHOD
	
	
	/*+**************************************************************************/
	protected void addObjectsToView(IAnalyzableElement[] toShow)
	{
		this.getGraphManipulator().addObjectsToGraph(toShow);
		this.getGraphViewBuilder().updateLayout();
	}//METHOD
	
	
	/*+**************************************************************************/
	@Override
	protected void removeObjectFromView(IAnalyzableElement object)
	{
		this.getGraphManipulator().removeElementFromGraph(object);
		this.getGraphViewBuilder().updateLayout();
	}//METHOD
	
	
	
	/*+**************************************************************************/
	protected void addAddSubMenu(JPopupMenu popup, IAnalyzableElement model)
	{
		JMenu subMenu = new JMenu(this.getText("action.label.AddToView"));
		popup.add(subMenu);
		
		//action that adds a single object to the view
		DynamicAction addAction = this.findAction(ACT_ADD_OBJECT);
		IAnalyzableElement[] referredElements = this.getNotYetVisibleReferredObjects(model);
		// The submenu stays visible but disabled when no single-add action is registered or when
		// no referred element is missing from the graph.
		if((addAction == null) || coll().isNullOrEmpty(referredElements))
		{
			subMenu.setEnabled(false);
			return;
		}//IF
		
		// Sorts the returned array in place by the elements' natural order, so the elements must
		// be Comparable or the sort throws.
		Arrays.sort(referredElements);
		// A separator follows the All item only when that item was actually added.
		if(this.addMenuItemForAction(subMenu, ACT_ADD_ALL_OBJECTS, 
				                     "action.label.All", 
				                     referredElements))
		{
			subMenu.addSeparator();
		}//IF
		for(int i = 0; i < referredElements.length; ++i)
		{
			// Each referred element gets its own item, labelled with its name and bound to the
			// single-add action.
			this.addActionToMenu(subMenu, addAction, referredElements[i].getName(), referredElements[i]);
		}//FOR
	}//METHOD   
}//CLASS
