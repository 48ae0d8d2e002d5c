// Stand-in for the commercial yFiles graph library (not available): sets up a view for image output.
package y.io;

import java.awt.Point;
import java.awt.Rectangle;
import y.view.Graph2D;
import y.view.Graph2DView;

/**
 * Gives an output view the size, zoom and view point of either the whole graph (CLIP_GRAPH, zoom 1
 * with a margin) or of what another view shows (CLIP_VIEW).
 */
public class ViewPortConfigurator {

    public static final byte CLIP_GRAPH = 0;
    public static final byte CLIP_VIEW = 1;

    private static final int MARGIN = 15;

    private byte clipType = CLIP_GRAPH;
    private Graph2D graph;
    private Graph2DView view;

    public void setClipType(byte type){
        clipType = type;
    }

    public void setGraph2D(Graph2D graph2D){
        graph = graph2D;
    }

    /** The view whose visible area CLIP_VIEW copies. */
    public void setGraph2DView(Graph2DView graphView){
        view = graphView;
    }

    public void configure(Graph2DView target){
        if (clipType == CLIP_VIEW && view != null) {
            target.setZoom(view.getZoom());
            target.setSize(view.getWidth(), view.getHeight());
            Point viewPoint = view.getViewPoint();
            target.setViewPoint(viewPoint.x, viewPoint.y);
        } else {
            Rectangle box = (graph != null ? graph : target.getGraph2D()).getBoundingBox();
            target.setZoom(1);
            target.setSize(box.width + 2 * MARGIN, box.height + 2 * MARGIN);
            target.setViewPoint(box.x - MARGIN, box.y - MARGIN);
        }
    }
}
