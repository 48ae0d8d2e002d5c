// Stand-in for the commercial yFiles graph library (not available): an edge drawn as a polyline.
package y.view;

import java.awt.geom.Point2D;

/**
 * An edge drawn as straight segments through its bend points.
 */
public class PolyLineEdgeRealizer extends EdgeRealizer {

    public PolyLineEdgeRealizer(){
        super();
    }

    public EdgeRealizer createCopy(EdgeRealizer realizer){
        PolyLineEdgeRealizer copy = new PolyLineEdgeRealizer();
        copy.setLineColor(realizer.getLineColor());
        copy.setLineType(realizer.getLineType());
        copy.setTargetArrow(realizer.getTargetArrow());
        for (Point2D bend : realizer.bends) {
            copy.bends.add((Point2D) bend.clone());
        }
        return copy;
    }
}
