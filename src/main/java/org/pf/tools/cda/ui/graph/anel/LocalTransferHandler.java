/*
 * Accepts analyzable elements dropped on a graph view and adds them to that view's graph. The drop
 * data is taken from the first supported flavor that yields a value. Nothing is added for elements
 * the builder rejects, elements from another workset, or elements already in the graph. A wrong
 * workset also shows an information dialog.
 */
package org.pf.tools.cda.ui.graph.anel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.dnd.AnalyzableElementTransferHandler;
import org.pf.tools.cda.ui.graph.CDAGraphView;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;

/**
 * Transfer Handler for special handling of dropping nodes to a graph.
 * 
 */
public class LocalTransferHandler 
extends AnalyzableElementTransferHandler 
{
	private AnalyzableElementGraphViewBuilder viewBuilder = null;


	// =============================================================================================
	// PROPERTIES
	// =============================================================================================
	protected AnalyzableElementGraphViewBuilder getViewBuilder() 
	{
		return viewBuilder;
	}// METHOD


	protected void setViewBuilder(AnalyzableElementGraphViewBuilder newValue) 
	{
		viewBuilder = newValue;
	}// METHOD



	/*+*************************************************************************/
	public LocalTransferHandler(AnalyzableElementGraphViewBuilder builder, 
			                    DataFlavor[] supportedImportFlavors) 
	{
		super(supportedImportFlavors);
		this.setViewBuilder(builder);
	}// CONSTRUCTOR



	/*+*************************************************************************/
	@Override
	public boolean importData(JComponent comp, Transferable transferable) 
	{
		// Only drops onto a CDAGraphView are handled; any other component refuses the drop.
		if(!(comp instanceof CDAGraphView)) 
		{
			return false;
		}//IF
		CDAGraphView graphView = (CDAGraphView)comp;
		Object transferData = this.getTransferData(transferable);
		// only analyzable elements can be added to the graph
		if(transferData instanceof IAnalyzableElement) 
		{
			IAnalyzableElement element = (IAnalyzableElement)transferData;
			if(this.getViewBuilder().canObjectBeAdded(element)) 
			{
				// Elements from another workset are not added, and the dialog names both worksets.
				if(graphView.getWorkset().equals(element.getWorkset())) 
				{
					// A new manipulator over the view's own graph, so the node goes into the graph
					// already shown.
					Graph2DManipulator graphManipulator = new Graph2DManipulator(
							graphView.getGraph2D());
					// An element already present is not added a second time, and the layout is
					// left unchanged.
					if(graphManipulator.isElementInGraph(element) == false) 
					{
						graphManipulator.addObjectToGraph(element);
						this.getViewBuilder().updateLayout();
					}// IF
				}//IF
				else 
				{
					this.displayObjectFromWrongWorkset(graphView, element.getWorkset().getName());
				}// ELSE
			}// IF
		}// IF
		// false is returned on every path, including after an element was added.
		return false;
	}// METHOD
	
	
	
	/*+**************************************************************************/
	protected void displayObjectFromWrongWorkset(CDAGraphView graphView, 
												 String otherWorksetName) 
	{
        JOptionPane.showMessageDialog(graphView,
                Module.getText("msg.wrong_workset_0_for_drop", otherWorksetName),
                Module.getText("window.title.Wrong_workset_0", graphView.getWorkset().getName()),
                JOptionPane.INFORMATION_MESSAGE);
	}//METHOD
	
	
	
	/*+*********************************************************************/
	protected Object getTransferData(Transferable transferable) 
	{
		// Flavors are tried in the order given at construction, and the first non-null data wins.
		// Null results when no flavor yields any data.
		DataFlavor[] flavors = getImportFlavors();
		for(int i = 0; i < flavors.length; i++) 
		{
			try 
			{
				Object data = transferable.getTransferData(flavors[i]);
				if(data != null) 
				{
					return data;
				}// IF
			}// TRY
			catch(Exception ex) 
			{
				// A flavor whose data cannot be had is passed over; the next one is tried.
				continue;
			}// CATCH
		}// FOR
		return null;
	}// METHOD
}// CLASS
