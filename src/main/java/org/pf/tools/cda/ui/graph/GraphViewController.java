/*
 * Controls a graph view window. It registers named actions for saving an image, print preview,
 * zooming, layout orientation, edge rerouting and scrolling, and runs them against the Graph2DView
 * held by the associated GraphViewPanel. That panel comes from getAssociatedView, so basicStart
 * forces the view to be created before hotkeys are registered. An export goes from
 * saveGraphImageToFile through a modal dialog to exportGraphToFile, and the last configuration is
 * kept in the workset cache. The builder is created lazily through the subclass factory, and after
 * each action the keyboard focus returns to the graph view.
 */
package org.pf.tools.cda.ui.graph;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;

import javax.swing.JDialog;

import org.pf.file.FileUtil;
import org.pf.gui.action.DynamicAction;
import org.pf.gui.action.IActionExecutionPostProcessor;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.util.StringUtil;

import y.view.AreaZoomMode;
import y.view.EditMode;
import y.view.Graph2D;
import y.view.Graph2DView;
import y.view.ViewMode;

/**
 * Base class for the controller of a graph view.
 */
public abstract class GraphViewController<B extends GraphViewBuilder> extends ViewController implements IActionExecutionPostProcessor {
    protected static final String GRAPH_CONTEXT_ID = "graph";
    private static final String CONTEXT = GRAPH_CONTEXT_ID + ".";
    // ============================================================
    // Constants
    // ============================================================

    public static final String ACT_SAVE_IMAGE = CONTEXT + "actSaveImage";
    public static final String ACT_PRINT_PREVIEW = CONTEXT + "actPrintPreview";
    public static final String ACT_ZOOM_100 = CONTEXT + "actZoom100Percent";
    public static final String ACT_ZOOM_IN = CONTEXT + "actZoomIn";
    public static final String ACT_ZOOM_OUT = CONTEXT + "actZoomOut";
    public static final String ACT_ZOOM_FIT = CONTEXT + "actZoomFit";
    public static final String ACT_ZOOM_SELECT = CONTEXT + "actZoomSelect";
    public static final String ACT_AUTO_LAYOUT = CONTEXT + "actAutoLayout";
    public static final String ACT_LEFT_TO_RIGHT_LAYOUT = CONTEXT + "actLeftToRightLayout";
    public static final String ACT_RIGHT_TO_LEFT_LAYOUT = CONTEXT + "actRightToLeftLayout";
    public static final String ACT_BOTTOM_TO_TOP_LAYOUT = CONTEXT + "actBottomToTopLayout";
    public static final String ACT_TOP_TO_BOTTOM_LAYOUT = CONTEXT + "actTopToBottomLayout";
    public static final String ACT_SCROLL_LEFT = CONTEXT + "actScrollLeft";
    public static final String ACT_SCROLL_RIGHT = CONTEXT + "actScrollRight";
    public static final String ACT_SCROLL_UP = CONTEXT + "actScrollUp";
    public static final String ACT_SCROLL_DOWN = CONTEXT + "actScrollDown";
    public static final String ACT_REROUTE_EDGES = CONTEXT + "actRerouteEdges";

    /**
     * Zoom and layout registration is checked against these arrays through the overridable
     * getters, so ids that a subclass's getter leaves out are never registered and get no toolbar
     * button.
     */
    private static final String[] ZOOM_ACTIONS = new String[] {
            ACT_ZOOM_IN,
            ACT_ZOOM_OUT,
            ACT_ZOOM_100,
            ACT_ZOOM_FIT,
            ACT_ZOOM_SELECT
    };

    /**
     * The order here is the order of the layout buttons on the toolbar.
     */
    private static final String[] LAYOUT_ACTIONS = new String[] {
            ACT_AUTO_LAYOUT,
            ACT_BOTTOM_TO_TOP_LAYOUT,
            ACT_TOP_TO_BOTTOM_LAYOUT,
            ACT_LEFT_TO_RIGHT_LAYOUT,
            ACT_RIGHT_TO_LEFT_LAYOUT,
    };

    /**
     * Key under which the last export configuration is stored in the workset cache section for
     * file lookup.
     */
    private static final String EXPORT_CONFIG = "GraphExportConfiguration";

    /**
     * Created on first use by getGraphViewBuilder from the subclass's newViewBuilder.
     */
    private B graphViewBuilder = null;

    public GraphViewController( String controllerId ) {
        super( controllerId );
    }

    /**
     * Triggers a layout update for the diagram
     */
    public void updateLayout() {
        autoLayout();
    }

    // ============================================================
    // Action execution post-processing
    // ============================================================

    /**
	 * Implements a callback for action execution completion.
	 *
	 * @param action the action just executed
	 * @param result the result of action execution
	 */
	public void actionExecuted(DynamicAction action, Object result) {
		// Ensure the graph view has the focus
		if (!getGraphView().hasFocus()) {
			// Runs after each action completes, so after a toolbar click the keyboard focus goes
			// back to the graph view instead of staying on the button.
			getGraphView().requestFocusInWindow();
		}
	}

    // ============================================================
    // Implementation life cycle methods
    // ============================================================

    protected abstract B newViewBuilder();

    @Override
    protected void registerActions() {
        super.registerActions();
        registerAction( ACT_SAVE_IMAGE, "saveGraphImageToFile" );
        registerAction( ACT_PRINT_PREVIEW, "printPreview" );
        // Zoom and layout actions go through helpers that skip any id the supported-id lists leave
        // out.
        registerZoomAction( ACT_ZOOM_100, "zoom100" );
        registerZoomAction( ACT_ZOOM_IN, "zoomIn" );
        registerZoomAction( ACT_ZOOM_OUT, "zoomOut" );
        registerZoomAction( ACT_ZOOM_FIT, "zoomFit" );
        registerZoomAction( ACT_ZOOM_SELECT, "zoomSelectArea" );
        registerLayoutAction( ACT_AUTO_LAYOUT, "autoLayout" );
        registerLayoutAction( ACT_LEFT_TO_RIGHT_LAYOUT, "layoutLeftToRight" );
        registerLayoutAction( ACT_RIGHT_TO_LEFT_LAYOUT, "layoutRightToLeft" );
        registerLayoutAction( ACT_BOTTOM_TO_TOP_LAYOUT, "layoutBottomToTop" );
        registerLayoutAction( ACT_TOP_TO_BOTTOM_LAYOUT, "layoutTopToBottom" );
        registerLayoutAction( ACT_REROUTE_EDGES, "rerouteAllEdges" );
        registerAction( ACT_SCROLL_LEFT, "scrollLeft" );
        registerAction( ACT_SCROLL_RIGHT, "scrollRight" );
        registerAction( ACT_SCROLL_UP, "scrollUp" );
        registerAction( ACT_SCROLL_DOWN, "scrollDown" );
    }

    @Override
    protected void basicStart() {
        // Enforce delayed component creation
        getView();

        // Enable all actions registered so far as hotkeys in the scope of the
        // main component
        registerHotkeysFromRegisteredActions();

    	// Standard life cycle management of superclass comes last ...
        super.basicStart(); // Realizes the regular view update calls
    }

    // ============================================================
    // Action code for action callbacks
    // ============================================================

    protected void autoLayout() {
        GraphViewPanel graphViewPanel = getGraphViewPanel();
        // beReady sits in the finally block, so the busy state is cleared even if morphing the
        // layout throws.
        beBusy();
        try {
            graphViewPanel.morphGraphLayout();
        } finally {
            beReady();
        }
    }

    protected void layoutLeftToRight() {
        // Each orientation method stores its orientation value on the panel and then reruns the
        // busy-wrapped auto layout, so the new orientation takes effect at once.
        getGraphViewPanel().setLayoutOrientation((byte) 1);
        autoLayout();
    }

    protected void layoutRightToLeft() {
        getGraphViewPanel().setLayoutOrientation((byte) 3);
        autoLayout();
    }

    protected void layoutTopToBottom() {
        getGraphViewPanel().setLayoutOrientation((byte) 0);
        autoLayout();
    }

    protected void layoutBottomToTop() {
        getGraphViewPanel().setLayoutOrientation((byte) 2);
        autoLayout();
    }

    protected void rerouteAllEdges() {
        getGraphViewPanel().rerouteAllEdges();
    }

    protected void zoomIn() {
        zoom( 10.0 );
    }

    protected void zoomFit() {
        Graph2DView view = getGraphView();
        // Fits the whole graph into the view; updateView then repaints with the new zoom.
        view.fitContent();
        view.updateView();
    }

    protected void zoomSelectArea() {
        Graph2DView view = getGraphView();
        // Attaches an area zoom child mode to every EditMode among the view modes; the crosshair
        // cursor shows that the next drag selects the area to zoom into.
        Iterator viewModes = view.getViewModes();
        while (viewModes.hasNext()) {
            ViewMode viewMode = (ViewMode)viewModes.next();
            if (viewMode instanceof EditMode) {
                EditMode editMode = (EditMode)viewMode;
                editMode.setChild( new AreaZoomMode(), null, null );
            }
        }

        getGraphView().setViewCursor( Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR) );
    }

    protected void zoomOut() {
        zoom( -10.0 );
    }

    protected void zoom100() {
        zoom( 0.0 );
    }

    protected void zoom( double percentage ) {
        Graph2DView view = getGraphView();
        // Zero means reset to 100 percent. Other values scale the current zoom: 10 gives a factor
        // of 1.1 and -10 gives 0.9, so a zoom of 2.0 becomes 2.2 or 1.8. Zooming in and then out
        // does not cancel exactly, because 1.1 times 0.9 is 0.99.
        if (percentage == 0.0) {
            view.setZoom( 1.0 );
        }
        else {
            double factor = 1.0 + (percentage/100.0);
            view.setZoom( view.getZoom() * factor );
        }
        Rectangle box = view.getGraph2D().getBoundingBox();
        // Sets the world rectangle to the graph's bounding box plus a 20 unit margin on each side;
        // a 100 by 50 box at 0,0 becomes -20,-20 with size 140 by 90.
        view.setWorldRect( box.x - 20, box.y - 20, box.width + 40, box.height + 40 );
        view.updateView();
    }

    protected void printPreview() {
        Graph2DView graphView = getGraphView();
        Graph2D graph = graphView.getGraph2D();

        // The builder's dialog makes a print view the graph's current view; because the dialog is
        // modal, setVisible returns only after it closes, and the next line restores the on-screen
        // view.
        JDialog dialog = getGraphViewBuilder().createPrintPreviewDialog( graphView );
        dialog.setVisible( true );

        graph.setCurrentView( graphView );
    }

    protected void saveGraphImageToFile() {
    	// The dialog edits a copy of the cached configuration, so cancelling leaves the cached one
    	// unchanged; if nothing is cached, a new default configuration is used.
    	GraphExportConfiguration exportConfig = (GraphExportConfiguration)getWorkset().findInCache("cache.section.file.lookup", EXPORT_CONFIG);
    	if (exportConfig == null) {
    		exportConfig = new GraphExportConfiguration();
    	}
    	else {
    		exportConfig = exportConfig.copy();
    	}
        GraphExportDialogController dialogController = new GraphExportDialogController("GraphFileExport", exportConfig);
        // Names exportGraphToFile as the method that receives the dialog's configuration result.
        launchModalDialog( dialogController, "exportGraphToFile" );
    }

    protected void exportGraphToFile( GraphExportConfiguration exportConfig ) {
    	// Ensure we don't take over any UI references made
    	exportConfig.disconnectFromUI();

    	// Store for further use
    	getWorkset().storeInCache( "cache.section.file.lookup", EXPORT_CONFIG, exportConfig );

        // The configuration is cached before the export runs, so the next dialog starts from it
        // whatever the export outcome; beReady in finally clears the busy state.
        try {
            beBusy();
            GraphViewExporter exporter = new GraphViewExporter();
            exporter.export( exportConfig, getGraphView() );
       }
        finally {
            beReady();
        }
    }

    protected void scrollLeft() {
        scroll( -10, true );
    }

    protected void scrollRight() {
        scroll( 10, true );
    }

    protected void scrollUp() {
        scroll( -10, false );
    }

    protected void scrollDown() {
        scroll( 10, false );
    }

    protected void scroll( int delta, boolean horizontal ) {
        // Shifts the view point along one axis only; for example, scrollLeft moves x by -10 and
        // keeps y, and updateView then repaints.
        Graph2DView graphView = getGraphView();
        Point viewPoint = graphView.getViewPoint();
        if (horizontal) {
            graphView.setViewPoint( viewPoint.x + delta, viewPoint.y );
        }
        else {
            graphView.setViewPoint( viewPoint.x, viewPoint.y + delta );
        }
        graphView.updateView();
    }

    // ============================================================
    // Utility methods
    // ============================================================

    protected Graph2DViewManipulator getGraphManipulator() {
        // Builds a new manipulator around the current graph view on each call; nothing is cached.
        return new Graph2DViewManipulator( getGraphView() );
    }

    protected Graph2DView getGraphView() {
        return getGraphViewPanel().getGraphView();
    }

    protected GraphViewPanel getGraphViewPanel() {
        // Expects the associated view to be the GraphViewPanel that the builder creates; any other
        // view type fails here with a ClassCastException.
        return (GraphViewPanel)getAssociatedView();
    }

    protected String[] getSupportedZoomActionIds() {
        return ZOOM_ACTIONS;
    }

    protected String[] getSupportedLayoutActionIds() {
        return LAYOUT_ACTIONS;
    }

    protected void registerZoomAction( String actionID, String methodName ) {
        // Registers the action only if its id appears in the supported zoom ids.
        if (str().contains(getSupportedZoomActionIds(), actionID )) {
            registerAction( actionID, methodName );
        }
    }

    protected void registerLayoutAction( String actionID, String methodName ) {
        if (str().contains(getSupportedLayoutActionIds(), actionID )) {
            registerAction( actionID, methodName );
        }
    }

    protected B getGraphViewBuilder() {
        if (graphViewBuilder == null) {
            graphViewBuilder = newViewBuilder();
        }
        return graphViewBuilder;
    }

    protected IActionConfigurer getActionConfigurer() {
        UserInterfaceConfigurer uic = UserInterfaceConfigurer.instance();
        // Actions are configured for the graph context id; a subclass can add context ids by
        // overriding getActionContextIds.
        return uic.getActionConfigurer( getActionContextIds() );
    }

    protected String[] getActionContextIds() {
        return new String[] {
                GRAPH_CONTEXT_ID
        };
    }

    protected Frame getFrame() {
        return getWindowController().getFrame();
    }

    protected Workset getWorkset() {
        return getWindowController().getWorkset();
    }

    protected GraphWindowController getWindowController() {
        // The frame and the workset both come from the parent controller, which must be a
        // GraphWindowController or this cast fails.
        return (GraphWindowController) getParentController();
    }

    protected FileUtil fileUtil() {
		return FileUtil.current();
	}

    protected StringUtil str() {
		return StringUtil.instance();
	}

}
