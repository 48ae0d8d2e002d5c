/*
 * Provides the Swing construction steps that graph view builders share. It wraps a yFiles
 * Graph2DView in a GraphViewPanel and sets up the view with grid, background and edge options plus
 * the subclass's edit mode. It also fills the toolbar with save, print, zoom and layout buttons
 * and builds a print preview dialog. Button action ids come from GraphViewController; the zoom and
 * layout id sets are requested from the controller, which registers only those ids. Sizes come
 * from the global window width and height unless a subclass overrides the size hooks.
 */
package org.pf.tools.cda.ui.graph;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.print.PrinterJob;

import javax.swing.JDialog;
import javax.swing.JToolBar;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.Module;

import y.view.AutoDragViewMode;
import y.view.Graph2D;
import y.view.Graph2DPrinter;
import y.view.Graph2DView;

/**
 * Base class to provide UI construction functionality for graph views.
 */
public abstract class GraphViewBuilder<C extends GraphViewController> extends AbstractUIBuilder {

    protected GraphViewBuilder( C ctrl ) {
        super( ctrl );
    }

    // ============================================================
    // Utility methods
    // ============================================================

    public void updateLayout() {
        // Delegates to the controller, whose updateLayout runs the auto layout while the busy
        // state is set.
        myGraphController().updateLayout();
    }

    /**
     * Determines whether an analyzable element can be added to the diagram for the context of this view.
     *
     * @return true if an analyzable element can be added, false otherwise
     */
    public abstract boolean canObjectBeAdded( IAnalyzableElement object );

    /**
     * Called from createGraphView for each new graph view, with a manipulator already set up for
     * that view; the returned mode is added before the auto-drag mode.
     */
    protected abstract DefaultEditMode createEditMode(Graph2DViewManipulator graphManipulator);

    public void addButtonsToToolBar( JToolBar toolBar ) {
        // Buttons appear in the order save, print, zoom, then a separator, then layout; each group
        // comes from its own overridable add method.
        toolBar.addSeparator();
        addSaveButtons(toolBar);
        addPrintButtons(toolBar);
        addZoomButtons(toolBar);
        toolBar.addSeparator();
        addLayoutButtons(toolBar);
    }

    /**
     * Method returning an optional label prefix for the view window title.<br/>
     * Default does nothing, subclasses may overwrite to get another behaviour.
     *
     * @param title the base label for the view
     * @return the modified title
     */
    public String prepareTitle( String title ) {
        return title;
    }

    protected GraphViewPanel createGraphViewPanel( Workset workset, Graph2D graph ) {
        CDAGraphView graphView = createGraphView( workset, graph );

        // One column at least 200px wide and one row at least 100px high, both growing, plus a
        // fixed 2px bottom row, so the graph view fills the panel.
        FormLayout layout = new FormLayout("fill:200px:grow",
                "fill:100px:grow,bottom:2px");
        GraphViewPanel graphPanel = new GraphViewPanel(graphView);
        graphPanel.setLayout(layout);
        graphPanel.setSize(getWindowWidth(), getWindowHeight());

        graphPanel.add( graphView, xy(1, 1) );
        return graphPanel;
    }

    protected CDAGraphView createGraphView( Workset workset, Graph2D graph ) {
        CDAGraphView view = new CDAGraphView( workset, graph );
        Graph2DViewManipulator graphManipulator = new Graph2DViewManipulator( view );
        // Leaves a margin around the view: a 1000 by 800 window gives an initial view of 960 by
        // 720, because the height loses 40 twice.
        view.setSize( getWindowWidth() - 40, getWindowHeight() - 40 - 40 );
        view.setGridMode( true );
        view.setGridResolution( Global.getGraphGridSize() );
        graphManipulator.setBackgroundColor( Color.LIGHT_GRAY );
        graphManipulator.activateBridgeCrossing();
        graphManipulator.activateDirectedEdgeDetection();

        // The edit mode is added first and the auto-drag mode second; the controller's
        // zoomSelectArea later searches these view modes for an EditMode to attach an area zoom
        // to.
        view.addViewMode( createEditMode( graphManipulator ) );
        view.addViewMode( createAutoDragViewMode() );

        // The subclass hook runs after all standard settings, so it can override any of them.
        customizeGraphView( view );

        return view;
    }

    /**
     * Hook for subclasses to do some more formatting.<br/>
     * Default does nothing, subclasses may overwrite as needed.
     *
     * @param graphView the view which has been created
     */
    protected void customizeGraphView( Graph2DView graphView ) {
        // Default does nothing ...
    }

    protected JDialog createPrintPreviewDialog( Graph2DView graphView ) {
		Graph2D graph = graphView.getGraph2D();
		// The preview uses a second view of the same graph that shares the on-screen renderer, so
		// the graph looks the same but on a white background.
		Graph2DView printGraphView = new Graph2DView( graph );
		printGraphView.setGraph2DRenderer( graphView.getGraph2DRenderer() );
		// Makes the print view the graph's current view; the controller's printPreview sets the
		// on-screen view back after the modal dialog closes, and any other caller must do the
		// same.
		graph.setCurrentView( printGraphView );
		Graph2DViewManipulator manipulator = new Graph2DViewManipulator(printGraphView);
		manipulator.setBackgroundColor( Color.WHITE );

		Graph2DPrinter graph2DPrinter = new Graph2DPrinter( printGraphView );
        PrinterJob printJob = PrinterJob.getPrinterJob();
		Graph2DPrintPreviewPanel previewPanel = new Graph2DPrintPreviewPanel(printJob, graph2DPrinter, graphView.getVisibleRect());
		previewPanel.setPreferredSize( new Dimension( getWindowWidth(), getWindowHeight() ) );
		// The last argument makes the dialog modal, so setVisible in printPreview blocks until the
		// dialog closes; the title text receives the program signature as its parameter.
		JDialog dialog = new JDialog(myGraphController().getFrame(), Module.getText("window.title.0_PrintPreview", Global.getProgSignature()), true);
		dialog.setContentPane(previewPanel);
		dialog.setResizable(true);
		dialog.pack();
		return dialog;
    }

    protected AutoDragViewMode createAutoDragViewMode() {
        return new AutoDragViewMode();
    }

    protected void addSaveButtons( JToolBar toolBar ) {
        String[] actionIds = new String[] {
            GraphViewController.ACT_SAVE_IMAGE,
        };
        addActionButtonsToToolBar( toolBar, actionIds );
    }

    protected void addPrintButtons( JToolBar toolBar ) {
        String[] actionIds = new String[] {
            GraphViewController.ACT_PRINT_PREVIEW,
        };
        addActionButtonsToToolBar( toolBar, actionIds );
    }

    protected void addZoomButtons( JToolBar toolBar ) {
        // The ids come from the controller, which registers zoom actions only when they are in
        // this same list, so the buttons and the registered actions match.
        String[] actionIds = myGraphController().getSupportedZoomActionIds();
        addActionButtonsToToolBar( toolBar, actionIds );
    }

    protected void addLayoutButtons( JToolBar toolBar ) {
        String[] actionIds = myGraphController().getSupportedLayoutActionIds();
        addActionButtonsToToolBar( toolBar, actionIds );
    }

    protected int getWindowWidth() {
        return Global.getWindowWidth();
    }

    protected int getWindowHeight() {
        return Global.getWindowHeight();
    }

    @SuppressWarnings("unchecked")
	protected C myGraphController() {
        return (C)getController();
    }

}
