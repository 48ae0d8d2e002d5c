package org.pf.tools.cda.ui.graph;

import java.awt.Cursor;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.pf.tools.cda.Global;

import y.layout.BufferedLayouter;
import y.layout.CanonicMultiStageLayouter;
import y.layout.GraphLayout;
import y.layout.Layouter;
import y.layout.orthogonal.DirectedOrthogonalLayouter;
import y.layout.router.OrthogonalEdgeRouter;
import y.view.Graph2DView;
import y.view.LayoutMorpher;

/**
 * GraphViewPanel.java
 * 
 * Container class for the graph view. It provides an interface for the appearance of the graph.
 * This class is independent from any currently presented graph.
 * 
 */
public class GraphViewPanel extends JPanel {

	/**
	 * Set only by the constructor; the methods below use it without a null check, so the panel
	 * needs a non-null view.
	 */
	private CDAGraphView graphView= null;
	
	public CDAGraphView getGraphView() {
		return graphView;
	}
	
	protected void setGraphView( CDAGraphView newValue) {
		graphView= newValue;
	}
	
	private CanonicMultiStageLayouter layouter= null;

	protected CanonicMultiStageLayouter getLayouter() {
		return layouter;
	}
	
	/**
	 * Setting null makes the next layouter() call build a fresh default layouter.
	 */
	public void setLayouter( CanonicMultiStageLayouter newValue) {
		layouter= newValue;
	}

	
	// ------------------------------------------------------------------------------------------------- constructor
	
	public GraphViewPanel( CDAGraphView view) {
		super();
		setGraphView( view);
	}

	
	// ----------------------------------------------------------------------------- re-locations of nodes and edges

	public void redraw() {
		morphGraphLayout();
	}
	
	/** Calculates the new layout and animates the transition to it, showing a wait cursor meanwhile. */
	public void morphGraphLayout( final Layouter aLayouter) {
		CDAGraphView view= getGraphView();
		JComponent canvas= view.getCanvasComponent();
		Cursor oldCursor= canvas.getCursor();
		
		try {
			canvas.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
			// The BufferedLayouter computes on a copy, so node positions stay unchanged until the
			// morpher animates them to the result.
			GraphLayout result= new BufferedLayouter( aLayouter).calcLayout( view.getGraph2D());
			LayoutMorpher morpher= new LayoutMorpher( view, result);
			morpher.execute();
		} finally {
			// Runs even if the layout calculation throws, so the wait cursor is never left behind.
			canvas.setCursor( oldCursor);
		}
	}
	
	public void morphGraphLayout() {
		morphGraphLayout( layouter());
	}
	
	public void doGraphLayout() {
		// Applies the layout at once, with no animation, unlike morphGraphLayout().
		layouter().doLayout( getGraphView().getGraph2D());
	}
	
	public void rerouteAllEdges() {
		OrthogonalEdgeRouter router= new OrthogonalEdgeRouter();
		Graph2DView view= getGraphView();
		router.doLayout( view.getGraph2D());
		// The router changes only the model, so the view must be repainted.
		view.updateView();
	}

	public void setLayoutOrientation( byte orientation) {
		layouter().setLayoutOrientation( orientation);
	}
	
	public void fitContent() {
		getGraphView().fitContent();
	}
	
	public void updateView() {
		getGraphView().updateView();
	}

	/** Applies the grid size to the view and, if supported, to the layouter. */
	public void changeGridSize( int size) {
		getGraphView().setGridResolution( size);
		// Only this layouter type takes a grid; any other layouter keeps its own spacing and only
		// the view's grid changes.
		if ( layouter() instanceof DirectedOrthogonalLayouter) {
			DirectedOrthogonalLayouter orthogonalLayouter= (DirectedOrthogonalLayouter) layouter();
			orthogonalLayouter.setGrid( size);
		}
	}
	
	protected CanonicMultiStageLayouter createDefaultLayouter( int grid) {
		DirectedOrthogonalLayouter orthogonalLayouter= new DirectedOrthogonalLayouter();
		orthogonalLayouter.setLayoutOrientation( (byte) 2);
		orthogonalLayouter.setGrid( grid);
		orthogonalLayouter.setUseSketchDrawing( false);
		return orthogonalLayouter;
	}

	/** Returns the layouter, creating the default one on first access. */
	protected CanonicMultiStageLayouter layouter() {
		if ( getLayouter() == null) {
			// The global grid size is read only here, on first access; later changes must go
			// through changeGridSize().
			setLayouter( createDefaultLayouter( Global.getGraphGridSize()));
		}
		return getLayouter();
	}

}
