// Stand-in for the commercial yFiles graph library (not available): the standard graph painter.
package y.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import y.base.Edge;
import y.base.Node;

/**
 * Paints first the edges, then the nodes on top, each through its realizer's paint method.
 * Nodes outside the clip are skipped.
 */
public class DefaultGraph2DRenderer implements Graph2DRenderer {

    private BridgeCalculator bridgeCalculator;

    /** Keeps the calculator for edge crossings; this stand-in draws crossings plainly. */
    public void setBridgeCalculator(BridgeCalculator calculator){
        bridgeCalculator = calculator;
    }

    public void paint(Graphics2D g, Graph2D graph){
        Rectangle clip = g.getClipBounds();
        for (Edge edge : graph.getEdgeArray()) {
            graph.getRealizer(edge).paint(g);
        }
        for (Node node : graph.getNodeArray()) {
            NodeRealizer realizer = graph.getRealizer(node);
            if (clip == null || clip.intersects(realizer.getBoundingBox())) {
                realizer.paint(g);
            }
        }
    }
}
