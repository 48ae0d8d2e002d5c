// Stand-in for the commercial yFiles graph library (not available): the strokes of node outlines and edges.
package y.view;

import java.awt.BasicStroke;

/**
 * A line style: solid 1 pixel, solid 2 pixels or dashed 1 pixel.
 */
public class LineType extends BasicStroke {

    public static final LineType LINE_1 = new LineType(1, null);
    public static final LineType LINE_2 = new LineType(2, null);
    public static final LineType DASHED_1 = new LineType(1, new float[] {6, 4});

    private LineType(float width, float[] dash){
        super(width, CAP_BUTT, JOIN_MITER, 10, dash, 0);
    }
}
