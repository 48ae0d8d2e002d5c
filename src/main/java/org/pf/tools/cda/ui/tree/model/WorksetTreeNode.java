/*
 * Node for one workset: its children are one ClassContainerTreeNode per class container of the
 * workset, plus a last one for the container of classes not found. It also keeps a
 * SelectionHistory of visited nodes for back and forward navigation, and a flag marking that it
 * should expand. reset rebuilds the children and clears both; release drops the history, the
 * children and the workset.
 */
package org.pf.tools.cda.ui.tree.model;

import org.pf.bif.lifecycle.IReleasable;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.Workset;

/**
 * General node representing a complete workset and all its information in the tree.
 */
public class WorksetTreeNode extends CDATreeNode implements IReleasable
{

	protected static final String DIRTY_TAG = "*";
		
	private boolean wantsToExpand = false;
	public boolean wantsToExpand() 
	{
		return wantsToExpand;
	}
	public void wantsToExpand(boolean newValue) 
	{
		wantsToExpand = newValue;
	}

	private SelectionHistory history = new SelectionHistory();
	public SelectionHistory getHistory()
	{
		return history;
	}
	public void setHistory(SelectionHistory newValue)
	{
		history = newValue;
	}	


	public WorksetTreeNode(Workset workset)
	{
		super(workset, true);
		initChildren();
	}

	public String getName()
	{
		return getWorkset().getName();
	}
					
	public String toString()
	{
		String label = getWorkset().getName();
		if ( getWorkset().isDirty() ) {
			// A modified workset gets a trailing "*", so "core" shows as "core*".
			label += DIRTY_TAG;
		}
		return label;
	}		
	
	public void reset()
	{
		super.reset();
		// The history holds node references, and the children are discarded and rebuilt below, so
		// the history is cleared first to keep removed nodes out of it.
		getHistory().clear();
		wantsToExpand(false);
		removeAllChildren();		
		initChildren();
	}		

	public boolean areAllContainersInitialized()
	{
		return getWorkset().areAllContainersInitialized();
	}

	public boolean rememberSelection(CDATreeNode node)
	{
		return getHistory().remember(node);
	}
	
	public CDATreeNode getPreviouslySelectedNode()
	{ 
		return (CDATreeNode) getHistory().getPrevious();
	}
	
	public CDATreeNode getNextSelectedNode()
	{
		return (CDATreeNode) getHistory().getNext();
	}
	
	public boolean canNavigateBack()
	{
		return getHistory().hasPrevious(); 
	}
	
	public boolean canNavigateForward()
	{
		return getHistory().hasNext();
	}
	
	
	/** see IReleasable */
	public void release()
	{
		getHistory().clear();
		removeAllChildren();
		// After this the user object is null, so getWorkset returns null and getName or toString
		// can no longer be used.
		setUserObject(null);
	}
					
		
	public Workset getWorkset()
	{
		return (Workset) getUserObject();
	}
	
	public boolean isWorksetNode() 
	{
		return true;
	}  			
	
 	protected void initChildren()
 	{
 		GenericClassContainer[] containers = getWorkset().getClassContainers();		
 		for (int i = 0; i < containers.length; i++) {
 			add(new ClassContainerTreeNode(containers[i]));						
 		}
 		add(new ClassContainerTreeNode(getWorkset().getNotFoundClassesContainer()));
 	}
	
}
