// Stand-in for the commercial yFiles graph library (not available): iteration over a fixed list of edges.
package y.base;

/**
 * Walks over a snapshot of edges: ok() tells whether edge() is valid, next() moves on.
 */
public class EdgeCursor {

    private final Edge[] edges;
    private int index = 0;

    EdgeCursor(Edge[] snapshot){
        edges = snapshot;
    }

    public boolean ok(){
        return index < edges.length;
    }

    public Edge edge(){
        return edges[index];
    }

    public void next(){
        index++;
    }
}
