package org.pf.tools.cda.ui.graph;

import javax.swing.JFrame;

import org.pf.mvc.action.IActionConfigurer;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.prefwizard.PreferencesWizardController;
import org.pf.tools.cda.ui.prefwizard.graph.GraphicsPreferences;

import y.view.Graph2DView;

/**
 * GraphWindowController.java
 * 
 * Control class for all graph windows. A graph window is a SubWindow with a toolbar and a graph view.
 * 
 *  The content of the graph itself is determined by the GraphViewController, which is registered
 *  as a sub controller of this controller.
 * 
 */
public class GraphWindowController<GVC extends GraphViewController> extends SubWindowController {

	//----------------------------------------------- actions

	protected static final String GRAPH_WIN_CONTEXT_ID= "graph-window";
	
	/**
	 * Prefix for all action ids in the graph window context, e.g.
	 * "graph-window.actEditPreferences".
	 */
	private static final String CONTEXT= GRAPH_WIN_CONTEXT_ID + ".";

	public static final String ACT_EDIT_PREFERENCES= CONTEXT + "actEditPreferences";


	// ------------------------------------------------------------------- controller ids
	
	/** The controller id used by the modal dialogs. */
	private static final String MODAL_DIALOG= "modal.dialog.controller";


	// ------------------------------------------------------------------------------------------------- variables

	/** The graph window builder is used to create the frame and its contents. */
	private GraphWindowBuilder graphWindowBuilder= null;

	private GVC graphViewController= null;


	private String windowTitle= null;
	public String getWindowTitle() {
		return windowTitle;
	}
	public void setWindowTitle( String newValue) {
		windowTitle= newValue;
	}


	// ------------------------------------------------------------------------------------------------- constructor

	/** Constructor */
	public GraphWindowController( String controllerId, MainController parent, Workset aWorkset, GVC graphViewCtrl) {
		// Registering it as a sub controller lets startAllSubController() start it with this
		// window.
		super( controllerId, parent, aWorkset);
		setGraphViewController( graphViewCtrl);
		addSubController( graphViewCtrl);
	}


	/** Returns the GraphViewBuilder of the graph view controller */
	public GraphViewBuilder< GVC> getGraphViewBuilder() {
		return getGraphViewController().getGraphViewBuilder();
	}


	// ------------------------------------------------------------------------------------------------- actions
	
	/** Registers the actions of the super class plus the navigation and preferences actions */  
	@Override
	protected void registerActions() {
		super.registerActions();
		// Handler methods are named by strings; renaming gotoMainWindow or editPreferences needs
		// these changed too.
		registerAction( ACT_GOTO_MAIN_WINDOW, "gotoMainWindow");
		registerAction( ACT_EDIT_PREFERENCES, "editPreferences");
	}


	// ------------------------------------------------------------------------------------------------- initialization

	/** Starts all subcontrollers after the basic initialization */
	@Override
	protected void initBeforeStart() {
		super.initBeforeStart();
		// Sub controllers start here, before basicStart() builds the view that uses their panels.
		startAllSubController();
	}
	

	/** Build all of the graph view window. This includes the creation of all SWING components and the initialization */
	@Override
	protected void basicStart() {
		// Called first so the frame exists before hotkeys are registered and the superclass start
		// runs.
		getView();
		registerHotkeysFromRegisteredActions();
		super.basicStart();
		// Focus goes to the graph after start so key strokes reach it.
		getGraphView().requestFocusInWindow();
	}
	
	/** Initializes all sub views and creates the frame by calling the builder. */
	protected void initView() {
		// Sub views come first because the builder fetches the graph panel from the view
		// controller.
		initAllSubViews();
		JFrame frame= getGraphWindowBuilder().createGraphViewFrame();
		setFrame( frame); 
	}


	// ------------------------------------------------------------------------------------------------- action methods

	// *** static context

	/** Brings the main window to front. */
	@Override
	protected void gotoMainWindow() {
		getMainController().toFront();
	}

	/** Launches the graphics preferences wizard and applies accepted changes to the graph. */
	protected void editPreferences() {
		// Every branch sets done, so the wizard is shown exactly once.
		boolean done= false;
		boolean redraw= false;

		GraphicsPreferences preferences= new GraphicsPreferences();
		PreferencesWizardController wizard= new PreferencesWizardController( MODAL_DIALOG, preferences);
		addSubController( wizard);
		
		while ( !done) {
			wizard.start();
			
			// Nothing changed means nothing is stored, whatever button closed the wizard.
			if ( preferences.isDirty()) {
				// Only closing with "actAccept" keeps the edits; any other closing id discards
				// them.
				if ( Module.ACT_ACCEPT.equals( wizard.getClosingActionId())) {
					preferences.storeToGlobalPreferences();
					// The grid is read back from Global after storing, so the panel gets the value
					// just saved.
					getGraphViewPanel().changeGridSize( Global.getGraphGridSize());
					redraw= true;
					done= true;
				} else {
					done= true;
				}
			} else {
				done= true;
			}
		}

		// The wizard is detached before the redraw, whatever the outcome.
		removeSubController( wizard);

		if ( redraw) {
			// The animated redraw runs only after accepted changes.
			getGraphViewPanel().redraw();
		}
	}

	// ------------------------------------------------------------------------------------------------- access

	/** Access to the underlying graph being currently edited */
	protected Graph2DView getGraphView() {
		return getGraphViewPanel().getGraphView();
	}
	
	/** Access to the central VIEW component in this WINDOW */
	protected GraphViewPanel getGraphViewPanel() {
		return getGraphViewController().getGraphViewPanel();
	}
	
	/** Access to the builder, which is created on first access */
	protected GraphWindowBuilder getGraphWindowBuilder() {
		if ( graphWindowBuilder == null) {
			// Created once, on first access; subclasses supply their own builder through
			// newWindowBuilder().
			graphWindowBuilder= newWindowBuilder();
		}
		return graphWindowBuilder;
	}

	/** Create and return a new window builder instance */
	protected GraphWindowBuilder newWindowBuilder() {
		return new GraphWindowBuilder( this);
	}


	// ------------------------------------------------------------------------------------------------- internal: data binding

	/** Access to the action configuration managed by the global configurer */
	@Override
	protected IActionConfigurer getActionConfigurer() {
		UserInterfaceConfigurer uic= UserInterfaceConfigurer.instance();
		return uic.getActionConfigurer( getActionContextIds());
	}
	
	/** Determine the action ids used by this controller, first specific ids, then all generic ids. */
	protected String[] getActionContextIds() {
		// Specific context first, then the generic one shared by all sub windows.
		return new String[] {
				GRAPH_WIN_CONTEXT_ID
				, SUB_WINDOW_CONTEXT_ID };
	}
	
	protected GVC getGraphViewController() {
		return graphViewController;
	}
	
	protected void setGraphViewController( GVC graphViewController) {
		this.graphViewController = graphViewController;
	}

}
