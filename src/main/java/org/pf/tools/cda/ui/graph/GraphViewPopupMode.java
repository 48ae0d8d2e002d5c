/*
 * Supplies the shared base for the graph view's context-menu modes: at construction it keeps the
 * Graph2DViewManipulator and registers two named actions, add and remove element, in its own
 * ActionRegistry. Subclasses build popup menus through the helper methods, which look actions up
 * in that registry by id, turn them into menu items with hotkeys and resolved text, and report
 * whether an item was added. The element operations those actions call are empty here, so they
 * take effect only where a subclass overrides them.
 */
package org.pf.tools.cda.ui.graph;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.pf.gui.action.ActionRegistry;
import org.pf.gui.action.ActionTriggerFactory;
import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.IGlobalActionHandler;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.Module;
import org.pf.util.CollectionUtil;

import y.view.Graph2D;
import y.view.PopupMode;

public abstract class GraphViewPopupMode extends PopupMode {
	
	protected static final String ACT_REMOVE_OBJECT= "actRemoveObjectFromView";

	protected static final String ACT_ADD_OBJECT= "actAddObjectToView";

	/**
	 * Created with the instance, so it already exists when the constructor registers the common
	 * actions.
	 */
	private ActionRegistry actionRegistry = new ActionRegistry();

	protected ActionRegistry getActionRegistry() {
		return actionRegistry;
	}
	protected void setActionRegistry( ActionRegistry newValue) {
		actionRegistry = newValue;
	}
	
	private Graph2DViewManipulator graph2DViewManipulator= null;
	protected Graph2DViewManipulator getGraphManipulator() {
		return graph2DViewManipulator;
	}
	protected void setGraphManipulator( Graph2DViewManipulator newValue) {
		graph2DViewManipulator= newValue;
	}

	// ------------------------------------------------------------------------------------------------- constructor

	public GraphViewPopupMode( Graph2DViewManipulator manipulator) {
		super();
		setGraphManipulator( manipulator);
		// Runs during construction, before any subclass fields are initialized; an overriding
		// initCommonActions must not rely on them.
		initCommonActions();
	}
	
	/** Registers the actions for adding and removing elements; the methods are invoked by name. */
	protected void initCommonActions() {
		// Because the target method is given as a string, renaming addObjectToView or
		// removeObjectFromView must be mirrored here.
		DynamicAction action= new DynamicAction( ACT_ADD_OBJECT, this, "addObjectToView", IAnalyzableElement.class);
		getActionRegistry().registerAction( action);
		
		action= new DynamicAction( ACT_REMOVE_OBJECT, this, "removeObjectFromView", IAnalyzableElement.class);
		getActionRegistry().registerAction( action);
	}
	

	
	// ------------------------------------------------------------------------------------------------- menu helper
	
	protected boolean addActionToMenu( JMenu menu, DynamicAction action, String text, IAnalyzableElement element) {
		// A null action adds nothing and yields false, letting callers skip a missing action;
		// otherwise the item also carries the element's icon.
		if ( action != null) {
			JMenuItem menuItem= ActionTriggerFactory.createMenuItemWithHotkey( action, text, element);
			ImageIcon icon= ImageProvider.instance().getIconFor( element);
			menuItem.setIcon( icon);
			menu.add( menuItem);
			return true;
		}
		return false;
	}
	

	// ------------------------------------------------------------------------------------------------- element operations
	
	protected void addObjectToView( IAnalyzableElement element) {
	}

	/**
	 * Empty hook like addObjectToView; the remove action does nothing unless a subclass overrides
	 * it.
	 */
	protected void removeObjectFromView( IAnalyzableElement element) {
	}

	
	// ------------------------------------------------------------------------------------------------- menu helper
	
	protected boolean addMenuItemForAction( JPopupMenu menu, String actionId, String textId, Object param) {
		// Only this mode's own registry is searched, so an id registered elsewhere, such as a
		// global action, yields false and adds no item.
		DynamicAction action= findAction( actionId);
		if ( action != null) {
			JMenuItem menuItem= ActionTriggerFactory.createMenuItemWithHotkey( action, getText( textId), param);
			menu.add( menuItem);
			return true;
		}
		return false;
	}

	protected boolean addMenuItemForAction( JMenu menu, String actionId, String textId, Object param) {
		DynamicAction action= findAction( actionId);
		if ( action != null) {
			JMenuItem menuItem= ActionTriggerFactory.createMenuItemWithHotkey( action, getText( textId), param);
			menu.add( menuItem);
			return true;
		}
		return false;
	}
	

	// ------------------------------------------------------------------------------------------------- helper
	
	protected DynamicAction findAction( String actionId) {
		return getActionRegistry().findAction( actionId);
	}

	protected IGlobalActionHandler getGlobalActionHandler() {
		return Global.getGlobalActionHandler();
	}

	protected Graph2D getGraph() {
		// Throws NullPointerException if the mode was constructed with a null manipulator.
		return getGraphManipulator().getGraph();
	}

	protected String getText( String textId) {
		return Module.getText( textId);
	}
	
	// ---------------------------------------------------------------------------------- access to shortcuts
	
	/** Access to the collection utilities. */
	protected CollectionUtil coll() {
		return CollectionUtil.current();
	}
	
}
