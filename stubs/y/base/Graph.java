// Stand-in for the commercial yFiles graph library (not available): a directed graph of nodes and edges.
package y.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A directed graph that owns its nodes and edges and keeps data providers by key.
 */
public class Graph {

    private final List<Node> nodes = new ArrayList<>();
    private final List<Edge> edges = new ArrayList<>();
    private final Map<Object, DataProvider> dataProviders = new HashMap<>();

    public Node createNode(){
        Node node = new Node(this);
        nodes.add(node);
        return node;
    }

    public Edge createEdge(Node source, Node target){
        Edge edge = new Edge(this, source, target);
        edges.add(edge);
        source.edges.add(edge);
        if (target != source) {
            target.edges.add(edge);
        }
        return edge;
    }

    /** Removes the edge; an edge that is already gone is ignored. */
    public void removeEdge(Edge edge){
        if (edges.remove(edge)) {
            edge.source().edges.remove(edge);
            edge.target().edges.remove(edge);
            edge.graph = null;
        }
    }

    /** Removes the node together with all its edges. */
    public void removeNode(Node node){
        for (Edge edge : node.edges.toArray(new Edge[0])) {
            removeEdge(edge);
        }
        if (nodes.remove(node)) {
            node.graph = null;
        }
    }

    /** Tells whether there is an edge from source to target. */
    public boolean containsEdge(Node source, Node target){
        for (Edge edge : source.edges) {
            if (edge.source() == source && edge.target() == target) {
                return true;
            }
        }
        return false;
    }

    public Node[] getNodeArray(){
        return nodes.toArray(new Node[0]);
    }

    public Edge[] getEdgeArray(){
        return edges.toArray(new Edge[0]);
    }

    public void addDataProvider(Object key, DataProvider provider){
        dataProviders.put(key, provider);
    }

    public DataProvider getDataProvider(Object key){
        return dataProviders.get(key);
    }
}
