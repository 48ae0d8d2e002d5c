// Stand-in for the commercial yFiles graph library (not available): zooms to a rectangle drawn with the mouse.
package y.view;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import javax.swing.SwingUtilities;

/**
 * Press, drag and release draws a rectangle; on release the view zooms so that it fills the view.
 * A click without dragging cancels. Either way the default cursor returns and the parent mode
 * takes over again.
 */
public class AreaZoomMode extends ViewMode {

    private Point start;

    public AreaZoomMode(){
        super();
    }

    void handle(MouseEvent e){
        Graph2DView view = view();
        if (e.getID() == MouseEvent.MOUSE_PRESSED && SwingUtilities.isLeftMouseButton(e)) {
            start = e.getPoint();
        } else if (e.getID() == MouseEvent.MOUSE_DRAGGED && start != null) {
            view.setRubberBand(band(e));
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED || e.getID() == MouseEvent.MOUSE_PRESSED) {
            Rectangle band = start == null ? null : band(e);
            if (band != null && band.width > 3 && band.height > 3) {
                view.zoomTo(new Rectangle2D.Double(view.worldX(band.x), view.worldY(band.y),
                        band.width / view.getZoom(), band.height / view.getZoom()), 20);
            }
            view.setRubberBand(null);
            view.setViewCursor(Cursor.getDefaultCursor());
            reactivateParent();
        }
    }

    private Rectangle band(MouseEvent e){
        Rectangle band = new Rectangle(start);
        band.add(e.getPoint());
        return band;
    }
}
