// Stand-in for the commercial yFiles graph library (not available): path, style and arrow of an edge.
package y.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import y.base.Edge;

/**
 * Holds the bend points, colour, stroke and target arrow of one edge and paints the edge as a
 * polyline from the source node's border through the bends to the target node's border.
 * The graph keeps the very instance it is given.
 */
public abstract class EdgeRealizer {

    private Color lineColor = Color.BLACK;
    private LineType lineType = LineType.LINE_1;
    private Arrow targetArrow = Arrow.NONE;
    private boolean selected = false;
    final List<Point2D> bends = new ArrayList<>();
    Edge edge;

    /** Returns a new realizer looking like the given one. */
    public abstract EdgeRealizer createCopy(EdgeRealizer realizer);

    public Edge getEdge(){
        return edge;
    }

    public Color getLineColor(){
        return lineColor;
    }

    public void setLineColor(Color color){
        lineColor = color;
    }

    public LineType getLineType(){
        return lineType;
    }

    public void setLineType(LineType type){
        lineType = type;
    }

    public Arrow getTargetArrow(){
        return targetArrow;
    }

    public void setTargetArrow(Arrow arrow){
        targetArrow = arrow;
    }

    public boolean isSelected(){
        return selected;
    }

    public void setSelected(boolean select){
        selected = select;
    }

    /** Repaints the views of the graph the edge belongs to. */
    public void repaint(){
        if (edge != null && edge.getGraph() != null) {
            ((Graph2D) edge.getGraph()).updateViews();
        }
    }

    /** The points of the painted line: border point at the source, the bends, border point at the target. */
    public List<Point2D> getPathPoints(){
        List<Point2D> points = new ArrayList<>();
        if (edge == null || edge.getGraph() == null) {
            return points;
        }
        Graph2D graph = (Graph2D) edge.getGraph();
        NodeRealizer source = graph.getRealizer(edge.source());
        NodeRealizer target = graph.getRealizer(edge.target());
        Point2D sourceCenter = new Point2D.Double(source.getCenterX(), source.getCenterY());
        Point2D targetCenter = new Point2D.Double(target.getCenterX(), target.getCenterY());
        points.add(source.borderPoint(bends.isEmpty() ? targetCenter : bends.get(0)));
        for (Point2D bend : bends) {
            if (!bend.equals(points.get(points.size() - 1))) {
                points.add(bend);
            }
        }
        Point2D end = target.borderPoint(bends.isEmpty() ? sourceCenter : bends.get(bends.size() - 1));
        if (!end.equals(points.get(points.size() - 1)) || points.size() == 1) {
            points.add(end);
        }
        return points;
    }

    /** Tells whether the point lies within the tolerance of the painted line. */
    boolean hits(double x, double y, double tolerance){
        List<Point2D> points = getPathPoints();
        for (int i = 1; i < points.size(); i++) {
            if (Line2D.ptSegDist(points.get(i - 1).getX(), points.get(i - 1).getY(),
                    points.get(i).getX(), points.get(i).getY(), x, y) <= tolerance) {
                return true;
            }
        }
        return false;
    }

    public void paint(Graphics2D g){
        List<Point2D> points = getPathPoints();
        if (points.size() < 2) {
            return;
        }
        Path2D.Double line = new Path2D.Double();
        line.moveTo(points.get(0).getX(), points.get(0).getY());
        for (int i = 1; i < points.size(); i++) {
            line.lineTo(points.get(i).getX(), points.get(i).getY());
        }
        g.setColor(lineColor);
        g.setStroke(selected ? new BasicStroke(lineType.getLineWidth() + 2) : lineType);
        g.draw(line);
        int last = points.size() - 1;
        targetArrow.paint(g, points.get(last), points.get(last - 1), lineColor);
    }
}
