// Stand-in for the commercial yFiles graph library (not available): supplies the context menus of a view.
package y.view;

import javax.swing.JPopupMenu;
import y.base.Edge;
import y.base.Node;

/**
 * Asked by the edit mode for the context menu of a node, an edge or the empty background; null shows none.
 */
public class PopupMode extends ViewMode {

    public PopupMode(){
        super();
    }

    public JPopupMenu getNodePopup(Node node){
        return null;
    }

    public JPopupMenu getEdgePopup(Edge edge){
        return null;
    }

    /** The menu for the background at the given world point. */
    public JPopupMenu getPaperPopup(double x, double y){
        return null;
    }
}
