// Stand-in for the commercial yFiles graph library (not available): routes edges orthogonally, nodes stay.
package y.layout.router;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import y.base.Edge;
import y.layout.LayoutGraph;
import y.layout.Layouter;

/**
 * Gives every edge a Z-shaped orthogonal path between its end nodes, bending halfway along the
 * longer distance. The nodes are left where they are.
 */
public class OrthogonalEdgeRouter implements Layouter {

    public void doLayout(LayoutGraph graph){
        for (Edge edge : graph.getEdgeArray()) {
            double sx = graph.getCenterX(edge.source());
            double sy = graph.getCenterY(edge.source());
            double tx = graph.getCenterX(edge.target());
            double ty = graph.getCenterY(edge.target());
            List<Point2D> bends = new ArrayList<>();
            if (Math.abs(ty - sy) >= Math.abs(tx - sx)) {
                bends.add(new Point2D.Double(sx, (sy + ty) / 2));
                bends.add(new Point2D.Double(tx, (sy + ty) / 2));
            } else {
                bends.add(new Point2D.Double((sx + tx) / 2, sy));
                bends.add(new Point2D.Double((sx + tx) / 2, ty));
            }
            graph.setBends(edge, bends);
        }
    }
}
