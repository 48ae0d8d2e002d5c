package org.pf.tools.cda.ui.graph;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.SubWindowController;

/**
 * GraphWindowBuilder.java
 * 
 * Creates all components needed by the GraphWindow.
 * 
 *  The builder creates the frame and some essential structural components. The title preparation
 *  and the additional toolbar buttons are delegated to an instance of the GraphViewBuilder.
 * 
 */
public class GraphWindowBuilder extends AbstractUIBuilder {

	/** Constructor */
	public GraphWindowBuilder( GraphWindowController ctrl) {
		super( ctrl);
	}
	
	/** Creates and returns the complete UI for the graph frame: toolbar and graph view */
	public JFrame createGraphViewFrame() {
		// Used only to time steps when debug output is on.
		long time= 0;

		//----- ToolBar
		JToolBar toolbar= createToolBar();

		//----- SWING Elements
		GraphViewPanel graphPanel= myController().getGraphViewPanel(); 

		//----- Content Frame
		JFrame frame= createFrameOn( graphPanel, toolbar);

		//----- Title
		String title= myController().getWindowTitle();
		frame.setTitle( getGraphViewBuilder().prepareTitle( title));

		
		//----- Do Layout
		if ( Global.isDebugOn()) {
			System.out.println( "Before doGraphLayout()");
			time= System.currentTimeMillis();
		}
		// Layout must come before fitContent(), which zooms to the node positions as they are at
		// that point.
		graphPanel.doGraphLayout();
		if ( Global.isDebugOn()) {
			System.out.println( "doGraphLayout() needed: " + (System.currentTimeMillis() - time) + " ms");
			time= System.currentTimeMillis();
			System.out.println( "Before fitContent()");
		}
		graphPanel.fitContent();
		if ( Global.isDebugOn()) {
			System.out.println( "fitContent() needed: " + (System.currentTimeMillis() - time) + " ms");
		}
		
		// Repaints once after both layout and zoom have changed the view.
		graphPanel.updateView();
		return frame;
	}
	
	/** Creates the frame with the toolbar on top and the graph panel below. */
	protected JFrame createFrameOn( GraphViewPanel graphPanel, JToolBar toolbar) {
		// One column at least 200px wide; rows are toolbar (preferred height), graph (at least
		// 100px, grows) and a 2px bottom strip.
		FormLayout layout= new FormLayout( "fill:200px:grow",
		"pref,fill:100px:grow,bottom:2px"); 
		
		JFrame frame= new JFrame();
		frame.getContentPane().setLayout( layout);
		frame.setSize( getWindowWidth(), getWindowHeight());
		// Centering comes after setSize so it uses the final frame size.
		swing().centerFrame( frame);
		frame.setIconImage( ImageProvider.instance().getProgramIcon().getImage());
		
		// Pack ToolBar
		myController().getGraphViewBuilder().addButtonsToToolBar( toolbar);

		//----- Add Components to Frame
		frame.getContentPane().add( toolbar, xy( 1, 1));
		// The graph goes in the growing row; the 2px third row stays empty.
		frame.getContentPane().add( graphPanel, xy( 1, 2));

		return frame;
	}

	//----- toolbar
	
	protected JToolBar createToolBar() {
		JToolBar toolBar= createEmptyToolBar();
		addNavigationButtons( toolBar);
		addConfigurationButtons( toolBar);
		return toolBar;
	}

	protected JToolBar createEmptyToolBar() {
		JToolBar toolBar= new JToolBar( SwingConstants.HORIZONTAL);
		toolBar.setFloatable( false);
		toolBar.setRollover( true);
		return toolBar;
	}

	protected void addNavigationButtons( JToolBar toolBar) {
		// Must match the id the controller registers for gotoMainWindow, or no button appears.
		final String[] actionIds = new String[]{ SubWindowController.ACT_GOTO_MAIN_WINDOW};
		addActionButtonsToToolBar( toolBar, actionIds);
	}

	protected void addConfigurationButtons( JToolBar toolBar) {
		final String[] actionIds = new String[]{ GraphWindowController.ACT_EDIT_PREFERENCES};
		addActionButtonsToToolBar( toolBar, actionIds);
	}


	// ------------------------------------------------------------------------------------------------- hooks
	
	protected int getWindowWidth() {
		return Global.getWindowWidth();
	}
	
	protected int getWindowHeight() {
		return Global.getWindowHeight();
	}
	
	protected GraphViewBuilder getGraphViewBuilder() {
		return getGraphViewController().getGraphViewBuilder();
	}

	protected GraphViewController getGraphViewController() {
		return myController().getGraphViewController();
	}

	/** Access to the controller with corresponding type. */
	protected GraphWindowController myController() {
		// The cast holds because the constructor accepts only a GraphWindowController.
		return (GraphWindowController) getController();
	}
}
