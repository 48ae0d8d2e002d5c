// Stand-in for the commercial yFiles graph library (not available): moves a view's graph to a computed layout.
package y.view;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import javax.swing.JComponent;
import y.base.Edge;
import y.base.Node;
import y.layout.GraphLayout;

/**
 * Moves the nodes of the view's graph in a few steps to their new places (when the view is on
 * screen), then applies the layout with its edge paths and fits the view if the graph no longer
 * lies inside the visible area.
 */
public class LayoutMorpher {

    private static final int STEPS = 10;

    private final Graph2DView view;
    private final GraphLayout layout;

    public LayoutMorpher(Graph2DView graphView, GraphLayout graphLayout){
        view = graphView;
        layout = graphLayout;
    }

    public void execute(){
        Graph2D graph = view.getGraph2D();
        if (view.isShowing()) {
            animate(graph);
        }
        layout.applyTo(graph);
        if (!view.getVisibleRect().contains(graph.getBoundingBox())) {
            view.fitContent();
        }
        view.updateView();
    }

    private void animate(Graph2D graph){
        Node[] nodes = graph.getNodeArray();
        double[][] from = new double[nodes.length][];
        for (int i = 0; i < nodes.length; i++) {
            from[i] = new double[] {graph.getCenterX(nodes[i]), graph.getCenterY(nodes[i])};
        }
        for (Edge edge : graph.getEdgeArray()) {
            graph.setBends(edge, new ArrayList<>());
        }
        JComponent canvas = view.getCanvasComponent();
        for (int step = 1; step < STEPS; step++) {
            double t = step / (double) STEPS;
            for (int i = 0; i < nodes.length; i++) {
                Point2D to = layout.getCenter(nodes[i]);
                if (to != null) {
                    graph.setCenter(nodes[i], from[i][0] + (to.getX() - from[i][0]) * t, from[i][1] + (to.getY() - from[i][1]) * t);
                }
            }
            canvas.paintImmediately(0, 0, canvas.getWidth(), canvas.getHeight());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
