// Stand-in for the commercial yFiles graph library (not available): a computed layout kept apart from the graph.
package y.layout;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import y.base.Edge;
import y.base.Node;

/**
 * The node centres and edge bends of a graph at one moment.
 */
public class GraphLayout {

    private final Map<Node, Point2D> centers = new HashMap<>();
    private final Map<Edge, List<Point2D>> bends = new HashMap<>();

    /** Records the current geometry of the graph. */
    public GraphLayout(LayoutGraph graph){
        for (Node node : graph.getNodeArray()) {
            centers.put(node, new Point2D.Double(graph.getCenterX(node), graph.getCenterY(node)));
        }
        for (Edge edge : graph.getEdgeArray()) {
            bends.put(edge, graph.getBends(edge));
        }
    }

    /** The recorded centre of the node, null if it was not in the graph. */
    public Point2D getCenter(Node node){
        return centers.get(node);
    }

    /** Writes the recorded geometry into the graph, for the nodes and edges still in it. */
    public void applyTo(LayoutGraph graph){
        for (Node node : graph.getNodeArray()) {
            Point2D center = centers.get(node);
            if (center != null) {
                graph.setCenter(node, center.getX(), center.getY());
            }
        }
        for (Edge edge : graph.getEdgeArray()) {
            List<Point2D> points = bends.get(edge);
            if (points != null) {
                graph.setBends(edge, points);
            }
        }
    }
}
