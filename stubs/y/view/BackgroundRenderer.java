// Stand-in for the commercial yFiles graph library (not available): paints the background of a view.
package y.view;

import java.awt.Graphics2D;

/**
 * Paints the background of the given area in the coordinates of the graphics.
 */
public interface BackgroundRenderer {

    void paint(Graphics2D g, int x, int y, int width, int height);
}
