// Stand-in for the commercial yFiles graph library (not available): something that lays out a graph in place.
package y.layout;

/**
 * Computes new positions for the nodes and paths for the edges of a graph and writes them into it.
 */
public interface Layouter {

    void doLayout(LayoutGraph graph);
}
