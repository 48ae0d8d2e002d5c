/*
 * Extends the graph manipulator with settings that act on the view showing the graph: background
 * color, edge crossing bridges, and an edge-direction data provider for orthogonal layout.
 */
package org.pf.tools.cda.ui.graph;

import java.awt.Color;

import y.base.DataProvider;
import y.base.Edge;
import y.layout.orthogonal.DirectedOrthogonalLayouter;
import y.util.DataProviderAdapter;
import y.view.Arrow;
import y.view.BridgeCalculator;
import y.view.DefaultBackgroundRenderer;
import y.view.DefaultGraph2DRenderer;
import y.view.Graph2D;
import y.view.Graph2DView;

public class Graph2DViewManipulator extends Graph2DManipulator {

    private Graph2DView view = null;

    private DefaultBackgroundRenderer bgRenderer = null;

    public Graph2DViewManipulator(Graph2DView graph2DView) {
        super(graph2DView.getGraph2D());
        view = graph2DView;
    }

    public void setBackgroundColor(Color color) {
        getBgRenderer().setColor(color);
    }

    public Color getBackgroundColor() {
        return getBgRenderer().getColor();
    }

    /**
     * Created on first use and cached: an existing DefaultBackgroundRenderer of the view is
     * reused, otherwise a new one is built, and in both cases it is installed on the view.
     */
    public DefaultBackgroundRenderer getBgRenderer() {
        if (bgRenderer == null) {
            if (view.getBackgroundRenderer() instanceof DefaultBackgroundRenderer) {
                bgRenderer = (DefaultBackgroundRenderer) view.getBackgroundRenderer();
            } else {
                bgRenderer = new DefaultBackgroundRenderer(view);
            }
            view.setBackgroundRenderer(bgRenderer);
        }
        return bgRenderer;
    }

    public void activateBridgeCrossing() {
        // Requires the view's renderer to be a DefaultGraph2DRenderer, otherwise the cast fails.
        DefaultGraph2DRenderer renderer = (DefaultGraph2DRenderer) view.getGraph2DRenderer();
        BridgeCalculator bridgeCalculator = new BridgeCalculator();
        bridgeCalculator.setCrossingMode((short) 2);
        renderer.setBridgeCalculator(bridgeCalculator);
    }
    
    public void activateDirectedEdgeDetection() {
        // Answers per edge when queried, so later arrow changes are reflected: an edge counts as
        // directed whenever its target arrow is not Arrow.NONE, which holds for the standard arrow
        // set by DependencyEdgeRealizer.
        DataProvider dataProvider = new DataProviderAdapter() {
            public boolean getBool(Object obj) {
                Edge edge = (Edge) obj;
                Graph2D graph = (Graph2D) edge.getGraph();
                if (graph.getRealizer(edge).getTargetArrow() != Arrow.NONE) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        getGraph().addDataProvider(DirectedOrthogonalLayouter.DIRECTED_EDGE_DPKEY, dataProvider);
    }
}
