// Stand-in for the commercial yFiles graph library (not available): paints a graph in world coordinates.
package y.view;

import java.awt.Graphics2D;

/**
 * Paints the nodes and edges of a graph; it keeps no state per view, so views may share it.
 */
public interface Graph2DRenderer {

    void paint(Graphics2D g, Graph2D graph);
}
