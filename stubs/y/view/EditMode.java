// Stand-in for the commercial yFiles graph library (not available): the mode to select and move nodes.
package y.view;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import y.base.Edge;
import y.base.Node;

/**
 * A click selects a node or an edge (shift adds nodes), a drag moves the selected nodes (snapped to
 * the grid in grid mode), a drag on the background moves the view. On hover it asks getNodeTip or
 * getEdgeTip for the tooltip; on a popup trigger it asks the popup mode for the menu of the node,
 * edge or background under the mouse. Creating or editing nodes, edges, bends and labels is not
 * offered, so the allow... switches have no effect.
 */
public class EditMode extends ViewMode {

    private boolean nodeTips = false;
    private boolean edgeTips = false;
    private PopupMode popupMode;
    private Point2D dragStart;
    private NodeRealizer dragged;
    private final Map<NodeRealizer, Point2D> startCenters = new HashMap<>();
    private final Map<Edge, List<Point2D>> startBends = new HashMap<>();
    private Point panStart;

    public EditMode(){
        super();
    }

    public void showNodeTips(boolean show){
        nodeTips = show;
    }

    public void showEdgeTips(boolean show){
        edgeTips = show;
    }

    /**
     * The argument is ignored here, whereas in yFiles this switch decides whether a click on empty
     * space creates a new node.
     */
    public void allowNodeCreation(boolean allow){
    }

    public void allowEdgeCreation(boolean allow){
    }

    public void allowBendCreation(boolean allow){
    }

    public void allowMoveLabels(boolean allow){
    }

    public void allowNodeEditing(boolean allow){
    }

    /**
     * Ignored here, whereas yFiles lets the user resize selected nodes by dragging their handles
     * while this switch is on.
     */
    public void allowResizeNodes(boolean allow){
    }

    public void setPopupMode(PopupMode mode){
        popupMode = mode;
    }

    /** The tooltip of a node; none by default. */
    protected String getNodeTip(Node node){
        return null;
    }

    /** The tooltip of an edge; none by default. */
    protected String getEdgeTip(Edge edge){
        return null;
    }

    String tipAt(int x, int y){
        Graph2DView view = view();
        double wx = view.worldX(x);
        double wy = view.worldY(y);
        Node node = view.hitNode(wx, wy);
        if (node != null) {
            return nodeTips ? getNodeTip(node) : null;
        }
        Edge edge = view.hitEdge(wx, wy);
        return edge != null && edgeTips ? getEdgeTip(edge) : null;
    }

    void handle(MouseEvent e){
        Graph2DView view = view();
        double x = view.worldX(e.getX());
        double y = view.worldY(e.getY());
        switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                if (e.isPopupTrigger()) {
                    showPopup(e, x, y);
                } else if (SwingUtilities.isLeftMouseButton(e)) {
                    press(e, x, y);
                }
                break;
            case MouseEvent.MOUSE_RELEASED:
                if (e.isPopupTrigger()) {
                    showPopup(e, x, y);
                }
                dragged = null;
                panStart = null;
                break;
            case MouseEvent.MOUSE_DRAGGED:
                if (dragged != null) {
                    drag(x, y);
                } else if (panStart != null) {
                    view.pan(e.getX() - panStart.x, e.getY() - panStart.y);
                    panStart = e.getPoint();
                }
                break;
            default:
        }
    }

    private void showPopup(MouseEvent e, double x, double y){
        if (popupMode == null) {
            return;
        }
        Graph2DView view = view();
        JPopupMenu menu;
        Node node = view.hitNode(x, y);
        if (node != null) {
            menu = popupMode.getNodePopup(node);
        } else {
            Edge edge = view.hitEdge(x, y);
            menu = edge != null ? popupMode.getEdgePopup(edge) : popupMode.getPaperPopup(x, y);
        }
        if (menu != null) {
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    private void press(MouseEvent e, double x, double y){
        Graph2DView view = view();
        Graph2D graph = view.getGraph2D();
        Node node = view.hitNode(x, y);
        Edge edge = node == null ? view.hitEdge(x, y) : null;
        NodeRealizer hit = node == null ? null : graph.getRealizer(node);
        boolean add = e.isShiftDown() && hit != null;
        if (!add && (hit == null || !hit.isSelected())) {
            for (Node other : graph.getNodeArray()) {
                graph.getRealizer(other).setSelected(false);
            }
        }
        for (Edge other : graph.getEdgeArray()) {
            graph.getRealizer(other).setSelected(other == edge);
        }
        if (hit == null) {
            // A press on empty background prepares a pan of the view here, whereas yFiles'
            // EditMode starts a selection box on such a drag.
            panStart = edge == null ? e.getPoint() : null;
            view.updateView();
            return;
        }
        hit.setSelected(!add || !hit.isSelected());
        dragged = hit.isSelected() ? hit : null;
        dragStart = new Point2D.Double(x, y);
        startCenters.clear();
        startBends.clear();
        for (Node other : graph.getNodeArray()) {
            NodeRealizer realizer = graph.getRealizer(other);
            if (realizer.isSelected()) {
                startCenters.put(realizer, new Point2D.Double(realizer.getCenterX(), realizer.getCenterY()));
            }
        }
        for (Edge other : graph.getEdgeArray()) {
            boolean source = graph.getRealizer(other.source()).isSelected();
            boolean target = graph.getRealizer(other.target()).isSelected();
            if (source && target) {
                startBends.put(other, graph.getBends(other));
            } else if (source || target) {
                graph.setBends(other, new ArrayList<>());
            }
        }
        view.updateView();
    }

    /** Moves the selected nodes with the mouse; edges between two of them move along. */
    private void drag(double x, double y){
        Graph2DView view = view();
        Graph2D graph = view.getGraph2D();
        Point2D start = startCenters.get(dragged);
        double dx = x - dragStart.getX();
        double dy = y - dragStart.getY();
        if (view.isGridMode() && view.getGridResolution() > 0) {
            double grid = view.getGridResolution();
            dx = Math.round((start.getX() + dx) / grid) * grid - start.getX();
            dy = Math.round((start.getY() + dy) / grid) * grid - start.getY();
        }
        for (Map.Entry<NodeRealizer, Point2D> entry : startCenters.entrySet()) {
            entry.getKey().setCenter(entry.getValue().getX() + dx, entry.getValue().getY() + dy);
        }
        for (Map.Entry<Edge, List<Point2D>> entry : startBends.entrySet()) {
            List<Point2D> moved = new ArrayList<>();
            for (Point2D bend : entry.getValue()) {
                moved.add(new Point2D.Double(bend.getX() + dx, bend.getY() + dy));
            }
            graph.setBends(entry.getKey(), moved);
        }
        view.updateView();
    }
}
