// Stand-in for the commercial yFiles graph library (not available): the Swing component that shows a Graph2D.
package y.view;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import y.base.Edge;
import y.base.Node;

/**
 * Shows a graph with a zoom factor and a view point (the world coordinate of the top left corner).
 * Painting and mouse handling happen on an inner canvas; the installed view modes get the mouse
 * events, the edit mode supplies the tooltips. A drag on the background or the mouse wheel moves
 * the view, ctrl + wheel zooms. getVisibleRect() answers the visible area in world coordinates.
 */
public class Graph2DView extends JComponent {

    private static final double FIT_MARGIN = 20;

    private final Graph2D graph;
    private final JComponent canvas = new Canvas();
    private final List<ViewMode> viewModes = new ArrayList<>();
    private Graph2DRenderer graph2DRenderer = new DefaultGraph2DRenderer();
    private BackgroundRenderer backgroundRenderer = new DefaultBackgroundRenderer(this);
    private double zoom = 1;
    private double viewX = 0;
    private double viewY = 0;
    private Rectangle worldRect = new Rectangle();
    private boolean gridMode = false;
    private double gridResolution = 10;
    private Rectangle rubberBand;

    public Graph2DView(Graph2D graph2D){
        graph = graph2D;
        graph.registerView(this);
        setLayout(new BorderLayout());
        add(canvas, BorderLayout.CENTER);
        setFocusable(true);
        ToolTipManager.sharedInstance().registerComponent(canvas);
        MouseAdapter dispatcher = new MouseAdapter() {
            public void mousePressed(MouseEvent e){
                requestFocusInWindow();
                dispatch(e);
            }

            public void mouseReleased(MouseEvent e){
                dispatch(e);
            }

            public void mouseDragged(MouseEvent e){
                dispatch(e);
            }

            public void mouseWheelMoved(MouseWheelEvent e){
                wheel(e);
            }
        };
        canvas.addMouseListener(dispatcher);
        canvas.addMouseMotionListener(dispatcher);
        canvas.addMouseWheelListener(dispatcher);
    }

    public Graph2D getGraph2D(){
        return graph;
    }

    /** Switches snapping of moved nodes to the grid. */
    public void setGridMode(boolean on){
        gridMode = on;
    }

    boolean isGridMode(){
        return gridMode;
    }

    public void setGridResolution(double resolution){
        gridResolution = resolution;
    }

    double getGridResolution(){
        return gridResolution;
    }

    public BackgroundRenderer getBackgroundRenderer(){
        return backgroundRenderer;
    }

    public void setBackgroundRenderer(BackgroundRenderer renderer){
        backgroundRenderer = renderer;
        updateView();
    }

    public Graph2DRenderer getGraph2DRenderer(){
        return graph2DRenderer;
    }

    public void setGraph2DRenderer(Graph2DRenderer renderer){
        graph2DRenderer = renderer;
        updateView();
    }

    /** Installs a view mode; it gets the mouse events of the canvas from now on. */
    public void addViewMode(ViewMode mode){
        viewModes.add(mode);
        mode.install(this);
    }

    public Iterator<ViewMode> getViewModes(){
        return viewModes.iterator();
    }

    public void setViewCursor(Cursor cursor){
        canvas.setCursor(cursor);
    }

    /** The component that paints the graph and receives the mouse events. */
    public JComponent getCanvasComponent(){
        return canvas;
    }

    public void updateView(){
        canvas.repaint();
    }

    public double getZoom(){
        return zoom;
    }

    /** Sets the zoom factor, keeping the world point in the middle of the view in place. */
    public void setZoom(double newZoom){
        viewX += getWidth() / (2 * zoom) - getWidth() / (2 * newZoom);
        viewY += getHeight() / (2 * zoom) - getHeight() / (2 * newZoom);
        zoom = newZoom;
    }

    /** The world area the graph may be scrolled over; it changes neither zoom nor view point. */
    public void setWorldRect(int x, int y, int width, int height){
        worldRect = new Rectangle(x, y, width, height);
    }

    /** The world coordinate shown at the top left corner. */
    public Point getViewPoint(){
        return new Point((int) Math.round(viewX), (int) Math.round(viewY));
    }

    public void setViewPoint(int x, int y){
        viewX = x;
        viewY = y;
    }

    /** The visible area in world coordinates. */
    public Rectangle getVisibleRect(){
        return new Rectangle2D.Double(viewX, viewY, getWidth() / zoom, getHeight() / zoom).getBounds();
    }

    /** Zooms (at most to 1) and centres so that the whole graph fits into the view. */
    public void fitContent(){
        Rectangle box = graph.getBoundingBox();
        zoomTo(new Rectangle2D.Double(box.x - FIT_MARGIN, box.y - FIT_MARGIN,
                box.width + 2 * FIT_MARGIN, box.height + 2 * FIT_MARGIN), 1.0);
    }

    /** Shows the world area as large as possible, centred, but with a zoom not above maxZoom. */
    void zoomTo(Rectangle2D area, double maxZoom){
        int width = getWidth();
        int height = getHeight();
        zoom = width > 0 && height > 0
            ? Math.min(maxZoom, Math.min(width / area.getWidth(), height / area.getHeight())) : 1;
        viewX = area.getCenterX() - width / (2 * zoom);
        viewY = area.getCenterY() - height / (2 * zoom);
    }

    /** Keeps the world point in the middle of the view in place when the size changes. */
    public void setBounds(int x, int y, int width, int height){
        if (getWidth() > 0 && getHeight() > 0) {
            viewX += (getWidth() - width) / (2 * zoom);
            viewY += (getHeight() - height) / (2 * zoom);
        }
        super.setBounds(x, y, width, height);
    }

    public double worldX(int x){
        return viewX + x / zoom;
    }

    public double worldY(int y){
        return viewY + y / zoom;
    }

    public int viewX(double x){
        return (int) Math.round((x - viewX) * zoom);
    }

    public int viewY(double y){
        return (int) Math.round((y - viewY) * zoom);
    }

    /** Moves the view by the given number of pixels. */
    void pan(int dx, int dy){
        viewX -= dx / zoom;
        viewY -= dy / zoom;
        updateView();
    }

    /** The rectangle (view coordinates) the area zoom mode shows while dragging, or null. */
    void setRubberBand(Rectangle band){
        rubberBand = band;
        updateView();
    }

    /** The topmost node at the world point, or null. */
    Node hitNode(double x, double y){
        Node[] nodes = graph.getNodeArray();
        for (int i = nodes.length - 1; i >= 0; i--) {
            if (graph.getRealizer(nodes[i]).contains(x, y)) {
                return nodes[i];
            }
        }
        return null;
    }

    /** An edge whose line passes within a few pixels of the world point, or null. */
    Edge hitEdge(double x, double y){
        for (Edge edge : graph.getEdgeArray()) {
            if (graph.getRealizer(edge).hits(x, y, 4 / zoom)) {
                return edge;
            }
        }
        return null;
    }

    /** Paints background and graph, as seen through this view, into an area of the given pixel size. */
    public void paintView(Graphics2D g, int width, int height){
        setQuality(g);
        backgroundRenderer.paint(g, 0, 0, width, height);
        AffineTransform transform = g.getTransform();
        g.scale(zoom, zoom);
        g.translate(-viewX, -viewY);
        graph2DRenderer.paint(g, graph);
        g.setTransform(transform);
    }

    static void setQuality(Graphics2D g){
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
    }

    private void dispatch(MouseEvent e){
        for (ViewMode mode : new ArrayList<>(viewModes)) {
            mode.dispatch(e);
        }
    }

    private void wheel(MouseWheelEvent e){
        if (e.isControlDown()) {
            double x = worldX(e.getX());
            double y = worldY(e.getY());
            zoom *= Math.pow(1.1, -e.getWheelRotation());
            viewX = x - e.getX() / zoom;
            viewY = y - e.getY() / zoom;
            updateView();
        } else if (e.isShiftDown()) {
            pan(-30 * e.getWheelRotation(), 0);
        } else {
            pan(0, -30 * e.getWheelRotation());
        }
    }

    /** The painting surface; its tooltip is asked from the edit mode. */
    private class Canvas extends JComponent {

        protected void paintComponent(Graphics g){
            Graphics2D g2 = (Graphics2D) g.create();
            paintView(g2, getWidth(), getHeight());
            if (rubberBand != null) {
                g2.setColor(Color.DARK_GRAY);
                g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {4, 4}, 0));
                g2.draw(rubberBand);
            }
            g2.dispose();
        }

        public String getToolTipText(MouseEvent e){
            for (ViewMode mode : viewModes) {
                if (mode instanceof EditMode) {
                    return ((EditMode) mode).tipAt(e.getX(), e.getY());
                }
            }
            return null;
        }
    }
}
