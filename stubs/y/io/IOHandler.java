// Stand-in for the commercial yFiles graph library (not available): the base of the graph output formats.
package y.io;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import y.view.Graph2D;
import y.view.Graph2DView;

/**
 * Writes a graph to a stream in one file format.
 */
public abstract class IOHandler {

    public abstract void write(Graph2D graph, OutputStream out) throws IOException;

    /** The usual file name extension of the format, without dot. */
    public abstract String getFileNameExtension();

    /**
     * Renders the graph's current view (its size, zoom, view point and background) into an RGB image;
     * without a current view, the whole graph at zoom 1.
     */
    protected static BufferedImage renderImage(Graph2D graph){
        Graph2DView view = graph.getCurrentView();
        if (view == null) {
            view = new Graph2DView(graph);
            ViewPortConfigurator configurator = new ViewPortConfigurator();
            configurator.setGraph2D(graph);
            configurator.configure(view);
        }
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        view.paintView(g, width, height);
        g.dispose();
        return image;
    }
}
