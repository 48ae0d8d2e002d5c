// Stand-in for the commercial yFiles graph library (not available): a directed edge of a Graph.
package y.base;

/**
 * A directed edge from a source node to a target node.
 */
public class Edge {

    Graph graph;
    private final Node source;
    private final Node target;

    Edge(Graph owner, Node from, Node to){
        graph = owner;
        source = from;
        target = to;
    }

    /** The graph the edge belongs to, null once removed. */
    public Graph getGraph(){
        return graph;
    }

    public Node source(){
        return source;
    }

    public Node target(){
        return target;
    }
}
