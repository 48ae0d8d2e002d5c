package org.pf.tools.cda.ui.graph;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.pf.gui.action.ActionTriggerFactory;
import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;

public abstract class MainGraphViewPopupMode extends GraphViewPopupMode {
	
	protected static final String ACT_OPEN_GRAPH_VIEW_ON= "actOpenGraphViewOn";
	
	public MainGraphViewPopupMode( Graph2DViewManipulator manipulator) {
		super( manipulator);
	}

	/** Registers the action that opens a new graph view on the selected element; the method is invoked by name. */
	protected void registerOpenGraphViewOnAction() {
		// Not called by the constructor; a subclass must call it, or ACT_OPEN_GRAPH_VIEW_ON cannot
		// be found.
		DynamicAction action= new DynamicAction( ACT_OPEN_GRAPH_VIEW_ON, this, "openGraphViewOnSelectedElement", IAnalyzableElement.class);
		getActionRegistry().registerAction( action);
	}
	
	/** Adds a menu item that selects the element in the tree, if the global action is available. */
	protected void addGotoElementMenuItem( JPopupMenu popup, IAnalyzableElement element) {
		// Looked up in the global handler, not in this mode's registry; if it is absent, no item
		// is added.
		DynamicAction action= getGlobalActionHandler().findAction( Global.actGotoElementInTree());
		if ( action != null) {
			String text= Module.getText( "action.label.SelectInTree");
			JMenuItem menuItem= ActionTriggerFactory.createMenuItemWithHotkey( action, text, element);
			popup.add( menuItem);
		}
	}

	protected void openGraphViewOnSelectedElement( IAnalyzableElement elementToAnalyze) {
		getGlobalActionHandler().launchGraphViewOn( elementToAnalyze, Module.GM_DIRECT_DEPENDENCIES);
	}
}
