// Stand-in for the commercial yFiles graph library (not available): a graph with geometry for the layouters.
package y.layout;

import java.awt.geom.Point2D;
import java.util.List;
import y.base.Edge;
import y.base.Graph;
import y.base.Node;

/**
 * A graph whose nodes have a centre and a size and whose edges have bend points.
 * Layouters read and write the geometry only.
 */
public abstract class LayoutGraph extends Graph {

    public abstract double getCenterX(Node node);

    public abstract double getCenterY(Node node);

    public abstract double getWidth(Node node);

    public abstract double getHeight(Node node);

    public abstract void setCenter(Node node, double x, double y);

    /** A copy of the bend points of the edge (without its end points). */
    public abstract List<Point2D> getBends(Edge edge);

    public abstract void setBends(Edge edge, List<Point2D> bends);
}
