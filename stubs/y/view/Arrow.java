// Stand-in for the commercial yFiles graph library (not available): the arrow heads at the end of an edge.
package y.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * An arrow head: none, a filled triangle or a white triangle with an outline.
 */
public class Arrow {

    public static final Arrow NONE = new Arrow(false);
    public static final Arrow STANDARD = new Arrow(true);
    public static final Arrow WHITE_DELTA = new Arrow(false);

    private static final double LENGTH = 12;
    private static final double HALF_WIDTH = 5;
    private final boolean filled;

    private Arrow(boolean filledWithLineColor){
        filled = filledWithLineColor;
    }

    /** Paints the head with its tip at tip, pointing away from from. */
    void paint(Graphics2D g, Point2D tip, Point2D from, Color color){
        double dx = tip.getX() - from.getX();
        double dy = tip.getY() - from.getY();
        double length = Math.hypot(dx, dy);
        if (this == NONE || length == 0) {
            return;
        }
        double ux = dx / length;
        double uy = dy / length;
        Path2D.Double head = new Path2D.Double();
        head.moveTo(tip.getX(), tip.getY());
        head.lineTo(tip.getX() - ux * LENGTH - uy * HALF_WIDTH, tip.getY() - uy * LENGTH + ux * HALF_WIDTH);
        head.lineTo(tip.getX() - ux * LENGTH + uy * HALF_WIDTH, tip.getY() - uy * LENGTH - ux * HALF_WIDTH);
        head.closePath();
        g.setStroke(new BasicStroke(1));
        g.setColor(filled ? color : Color.WHITE);
        g.fill(head);
        g.setColor(color);
        g.draw(head);
    }
}
