package org.pf.tools.cda.ui.graph;

import y.io.ViewPortConfigurator;
import y.view.Graph2DView;

/**
 * Helper methods for working with the yFiles library.
 * 
 */
public class YUtil {
	
	/** The sole instance of this class. */
	private static YUtil soleInstance= new YUtil();


	/** Access to the only instance of this class. */
	public static YUtil current() {
		return soleInstance;
	}
	
	/** Private constructor */
	private YUtil() {
		super();
	}

	
	/** Creates a view port configurator clipping either the whole graph or the visible view area. */
	public ViewPortConfigurator newViewPortConfigurator( ClipMode clipMode, Graph2DView graphView) {
		ViewPortConfigurator configurator= new ViewPortConfigurator();
		configurator.setClipType( clipMode.getViewPortClipType());
		// Graph clipping needs only the graph's bounds; any other clip type uses the view's
		// visible area, so the view itself is passed.
		if ( clipMode.getViewPortClipType() == ViewPortConfigurator.CLIP_GRAPH) {
			configurator.setGraph2D( graphView.getGraph2D());
		} else {
			configurator.setGraph2DView( graphView);
		}
		return configurator;
	}

}
