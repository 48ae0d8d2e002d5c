// Stand-in for the commercial yFiles graph library (not available): prints a graph through java.awt.print.
package y.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Prints the graph as the given view draws it (its background and graph renderer), independent of
 * the view's size. Clip type 1 prints the whole graph, 2 the custom clip (a world rectangle).
 * Scaling type 1 uses the scaling factor (world units to points) and tiles the result over as many
 * pages as needed, row by row; otherwise the clip is fitted onto one page.
 */
public class Graph2DPrinter implements Printable {

    private static final double MARGIN = 10;

    private final Graph2DView view;
    private byte clipType = 1;
    private Rectangle customClip;
    private byte scalingType = 0;
    private double scalingFactor = 1;

    public Graph2DPrinter(Graph2DView graphView){
        view = graphView;
    }

    public int getPosterColumns(){
        return 1;
    }

    public int getPosterRows(){
        return 1;
    }

    public void setClipType(byte type){
        clipType = type;
    }

    public void setCustomClip(Rectangle clip){
        customClip = clip;
    }

    public void setScalingType(byte type){
        scalingType = type;
    }

    public void setScalingFactor(double factor){
        scalingFactor = factor;
    }

    /** The number of pages side by side that the clip is tiled over; the preview lays its pages out the same way. */
    int pageColumns(PageFormat format){
        Rectangle2D clip = clip();
        return Math.max(1, (int) Math.ceil(clip.getWidth() * scale(clip, format) / format.getImageableWidth() - 1e-6));
    }

    private Rectangle2D clip(){
        if (clipType == 2 && customClip != null) {
            return new Rectangle2D.Double(customClip.x, customClip.y, Math.max(1, customClip.width), Math.max(1, customClip.height));
        }
        Rectangle box = view.getGraph2D().getBoundingBox();
        return new Rectangle2D.Double(box.x - MARGIN, box.y - MARGIN, box.width + 2 * MARGIN, box.height + 2 * MARGIN);
    }

    private double scale(Rectangle2D clip, PageFormat format){
        return scalingType == 1 && scalingFactor > 0 ? scalingFactor
            : Math.min(format.getImageableWidth() / clip.getWidth(), format.getImageableHeight() / clip.getHeight());
    }

    public int print(Graphics graphics, PageFormat format, int pageIndex){
        Rectangle2D clip = clip();
        double pageWidth = format.getImageableWidth();
        double pageHeight = format.getImageableHeight();
        double scale = scale(clip, format);
        int columns = pageColumns(format);
        int rows = Math.max(1, (int) Math.ceil(clip.getHeight() * scale / pageHeight - 1e-6));
        if (pageIndex >= columns * rows) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g = (Graphics2D) graphics.create();
        Graph2DView.setQuality(g);
        g.translate(format.getImageableX(), format.getImageableY());
        g.clip(new Rectangle2D.Double(0, 0, pageWidth, pageHeight));
        g.translate(-(pageIndex % columns) * pageWidth, -(pageIndex / columns) * pageHeight);
        g.scale(scale, scale);
        g.translate(-clip.getX(), -clip.getY());
        g.clip(clip);
        Rectangle area = clip.getBounds();
        view.getBackgroundRenderer().paint(g, area.x, area.y, area.width, area.height);
        view.getGraph2DRenderer().paint(g, view.getGraph2D());
        g.dispose();
        return PAGE_EXISTS;
    }
}
