// Stand-in for the commercial yFiles graph library (not available): a background in one colour.
package y.view;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Fills the background with one colour (white unless set); a new colour repaints the view.
 */
public class DefaultBackgroundRenderer implements BackgroundRenderer {

    private final Graph2DView view;
    private Color color = Color.WHITE;

    public DefaultBackgroundRenderer(Graph2DView graphView){
        view = graphView;
    }

    public Color getColor(){
        return color;
    }

    public void setColor(Color newColor){
        color = newColor;
        view.updateView();
    }

    public void paint(Graphics2D g, int x, int y, int width, int height){
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }
}
