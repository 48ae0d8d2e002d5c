// Stand-in for the commercial yFiles graph library (not available): a node of a Graph.
package y.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A node; it knows its graph and the edges that start or end at it.
 */
public class Node {

    Graph graph;
    final List<Edge> edges = new ArrayList<>();

    Node(Graph owner){
        graph = owner;
    }

    /** The graph the node belongs to, null once removed. */
    public Graph getGraph(){
        return graph;
    }

    /** All edges in and out of this node, as a snapshot that survives removing them. */
    public EdgeCursor edges(){
        return new EdgeCursor(edges.toArray(new Edge[0]));
    }
}
