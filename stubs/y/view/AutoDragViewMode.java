// Stand-in for the commercial yFiles graph library (not available): scrolls the view when a drag leaves it.
package y.view;

import java.awt.event.MouseEvent;

/**
 * Moves the view towards the mouse while a drag goes on outside the canvas.
 */
public class AutoDragViewMode extends ViewMode {

    public AutoDragViewMode(){
        super();
    }

    void handle(MouseEvent e){
        if (e.getID() != MouseEvent.MOUSE_DRAGGED) {
            return;
        }
        int x = e.getX();
        int y = e.getY();
        int width = e.getComponent().getWidth();
        int height = e.getComponent().getHeight();
        int dx = x < 0 ? x : x > width ? x - width : 0;
        int dy = y < 0 ? y : y > height ? y - height : 0;
        if (dx != 0 || dy != 0) {
            view().pan(-dx / 2, -dy / 2);
        }
    }
}
