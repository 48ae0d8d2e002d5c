// Stand-in for the commercial yFiles graph library (not available): runs a layouter without changing the graph.
package y.layout;

/**
 * Computes the layout of another layouter as a GraphLayout and leaves the graph as it was.
 */
public class BufferedLayouter {

    private final Layouter core;

    public BufferedLayouter(Layouter layouter){
        core = layouter;
    }

    public GraphLayout calcLayout(LayoutGraph graph){
        GraphLayout before = new GraphLayout(graph);
        core.doLayout(graph);
        GraphLayout result = new GraphLayout(graph);
        before.applyTo(graph);
        return result;
    }
}
