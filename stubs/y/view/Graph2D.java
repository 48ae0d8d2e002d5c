// Stand-in for the commercial yFiles graph library (not available): a graph whose nodes and edges have realizers.
package y.view;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import y.base.Edge;
import y.base.Node;
import y.layout.LayoutGraph;

/**
 * A graph that binds a NodeRealizer to each node and an EdgeRealizer to each edge (the given
 * instances, never copies), knows the views that show it and which of them is the current one.
 */
public class Graph2D extends LayoutGraph {

    private final Map<Node, NodeRealizer> nodeRealizers = new HashMap<>();
    private final Map<Edge, EdgeRealizer> edgeRealizers = new HashMap<>();
    private final List<WeakReference<Graph2DView>> views = new ArrayList<>();
    private Graph2DView currentView;

    /** Creates a node with a default rectangle realizer. */
    public Node createNode(){
        return createNode(new ShapeNodeRealizer());
    }

    public Node createNode(NodeRealizer realizer){
        Node node = super.createNode();
        setRealizer(node, realizer);
        return node;
    }

    /** Creates an edge with a default polyline realizer. */
    public Edge createEdge(Node source, Node target){
        return createEdge(source, target, new PolyLineEdgeRealizer());
    }

    public Edge createEdge(Node source, Node target, EdgeRealizer realizer){
        Edge edge = super.createEdge(source, target);
        setRealizer(edge, realizer);
        return edge;
    }

    public void setRealizer(Node node, NodeRealizer realizer){
        nodeRealizers.put(node, realizer);
        realizer.node = node;
    }

    public void setRealizer(Edge edge, EdgeRealizer realizer){
        edgeRealizers.put(edge, realizer);
        realizer.edge = edge;
    }

    public NodeRealizer getRealizer(Node node){
        return nodeRealizers.get(node);
    }

    public EdgeRealizer getRealizer(Edge edge){
        return edgeRealizers.get(edge);
    }

    public void removeEdge(Edge edge){
        super.removeEdge(edge);
        edgeRealizers.remove(edge);
    }

    public void removeNode(Node node){
        super.removeNode(node);
        nodeRealizers.remove(node);
    }

    /** The union of all nodes (with labels) and edge paths; 0,0,0,0 for an empty graph. */
    public Rectangle getBoundingBox(){
        Rectangle2D box = null;
        for (Node node : getNodeArray()) {
            Rectangle2D nodeBox = getRealizer(node).getBoundingBox();
            if (box == null) {
                box = nodeBox;
            } else {
                box.add(nodeBox);
            }
        }
        if (box == null) {
            return new Rectangle();
        }
        for (Edge edge : getEdgeArray()) {
            for (Point2D point : getRealizer(edge).getPathPoints()) {
                box.add(point);
            }
        }
        return box.getBounds();
    }

    public Graph2DView getCurrentView(){
        return currentView;
    }

    /** The view that image output and printing render. */
    public void setCurrentView(Graph2DView view){
        currentView = view;
    }

    void registerView(Graph2DView view){
        views.removeIf(reference -> reference.get() == null);
        views.add(new WeakReference<>(view));
    }

    /** Repaints every view that shows this graph. */
    public void updateViews(){
        for (WeakReference<Graph2DView> reference : new ArrayList<>(views)) {
            Graph2DView view = reference.get();
            if (view != null) {
                view.updateView();
            }
        }
    }

    public double getCenterX(Node node){
        return getRealizer(node).getCenterX();
    }

    public double getCenterY(Node node){
        return getRealizer(node).getCenterY();
    }

    public double getWidth(Node node){
        return getRealizer(node).getWidth();
    }

    public double getHeight(Node node){
        return getRealizer(node).getHeight();
    }

    public void setCenter(Node node, double x, double y){
        getRealizer(node).setCenter(x, y);
    }

    public List<Point2D> getBends(Edge edge){
        List<Point2D> copy = new ArrayList<>();
        for (Point2D bend : getRealizer(edge).bends) {
            copy.add((Point2D) bend.clone());
        }
        return copy;
    }

    public void setBends(Edge edge, List<Point2D> bends){
        List<Point2D> target = getRealizer(edge).bends;
        target.clear();
        for (Point2D bend : bends) {
            target.add((Point2D) bend.clone());
        }
    }
}
