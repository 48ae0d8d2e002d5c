// Stand-in for the commercial yFiles graph library (not available): a node drawn as a filled shape.
package y.view;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

/**
 * A node drawn as a shape with fill colour and outline: shape type 0 is a rectangle, others an ellipse.
 */
public class ShapeNodeRealizer extends NodeRealizer {

    private byte shapeType = 0;

    public ShapeNodeRealizer(){
        super();
    }

    public void setShapeType(byte type){
        shapeType = type;
    }

    public NodeRealizer createCopy(NodeRealizer realizer){
        ShapeNodeRealizer copy = new ShapeNodeRealizer();
        copy.setSize(realizer.getWidth(), realizer.getHeight());
        copy.setLocation(realizer.getX(), realizer.getY());
        copy.setFillColor(realizer.getFillColor());
        copy.setLineColor(realizer.getLineColor());
        copy.setLineType(realizer.getLineType());
        return copy;
    }

    protected void paintNode(Graphics2D g){
        Shape shape = shapeType == 0
            ? new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight())
            : new Ellipse2D.Double(getX(), getY(), getWidth(), getHeight());
        if (getFillColor() != null) {
            g.setColor(getFillColor());
            g.fill(shape);
        }
        g.setColor(getLineColor());
        g.setStroke(getLineType());
        g.draw(shape);
    }
}
