// Stand-in for the commercial yFiles graph library (not available): position, size, style and labels of a node.
package y.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import y.base.Node;

/**
 * Holds the box, the colours, the outline stroke and the labels of one node and paints them.
 * The graph keeps the very instance it is given; subclasses draw the node body in paintNode.
 */
public abstract class NodeRealizer {

    private static final byte INSIDE_BOTTOM = 101;
    private static final byte INSIDE_TOP = 102;

    private double x = 0;
    private double y = 0;
    private double width = 30;
    private double height = 30;
    private Color fillColor = new Color(204, 204, 255);
    private Color lineColor = Color.BLACK;
    private LineType lineType = LineType.LINE_1;
    private final List<NodeLabel> labels = new ArrayList<>();
    private boolean selected = false;
    Node node;

    /** Returns a new realizer looking like the given one. */
    public abstract NodeRealizer createCopy(NodeRealizer realizer);

    /** Paints the node body (without labels). */
    protected abstract void paintNode(Graphics2D g);

    public Node getNode(){
        return node;
    }

    public double getX(){
        return x;
    }

    public double getY(){
        return y;
    }

    public double getWidth(){
        return width;
    }

    public double getHeight(){
        return height;
    }

    public double getCenterX(){
        return x + width / 2;
    }

    public double getCenterY(){
        return y + height / 2;
    }

    public void setLocation(double newX, double newY){
        x = newX;
        y = newY;
    }

    public void setCenter(double centerX, double centerY){
        setLocation(centerX - width / 2, centerY - height / 2);
    }

    /** Sets the size, keeping the top left corner. */
    public void setSize(double newWidth, double newHeight){
        width = newWidth;
        height = newHeight;
    }

    public Color getFillColor(){
        return fillColor;
    }

    public void setFillColor(Color color){
        fillColor = color;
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

    public boolean isSelected(){
        return selected;
    }

    public void setSelected(boolean select){
        selected = select;
    }

    /** The first label; a realizer without labels gets an empty one. */
    public NodeLabel getLabel(){
        if (labels.isEmpty()) {
            labels.add(new NodeLabel());
        }
        return labels.get(0);
    }

    public NodeLabel getLabel(int index){
        return labels.get(index);
    }

    public int labelCount(){
        return labels.size();
    }

    public void addLabel(NodeLabel label){
        labels.add(label);
    }

    /** A new label that is not yet added to this realizer. */
    public NodeLabel createNodeLabel(){
        return new NodeLabel();
    }

    public boolean contains(double px, double py){
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }

    /** The box of the node together with its labels, which may stick out. */
    public Rectangle2D getBoundingBox(){
        Rectangle2D box = new Rectangle2D.Double(x, y, width, height);
        for (NodeLabel label : labels) {
            box.add(labelBox(label));
        }
        return box;
    }

    /** Repaints the views of the graph the node belongs to. */
    public void repaint(){
        if (node != null && node.getGraph() != null) {
            ((Graph2D) node.getGraph()).updateViews();
        }
    }

    /** Paints body, labels and, if selected, a frame. */
    public void paint(Graphics2D g){
        paintNode(g);
        for (NodeLabel label : labels) {
            Rectangle2D box = labelBox(label);
            label.paint(g, box.getX(), box.getY());
        }
        if (selected) {
            g.setColor(new Color(0, 0, 160));
            g.setStroke(new BasicStroke(2));
            g.draw(new Rectangle2D.Double(x - 2, y - 2, width + 4, height + 4));
        }
    }

    private Rectangle2D labelBox(NodeLabel label){
        double labelWidth = label.getWidth();
        double labelHeight = label.getHeight();
        double top;
        switch (label.getPosition()) {
            case INSIDE_TOP:
                top = y;
                break;
            case INSIDE_BOTTOM:
                top = y + height - labelHeight;
                break;
            default:
                top = getCenterY() - labelHeight / 2;
        }
        return new Rectangle2D.Double(getCenterX() - labelWidth / 2, top, labelWidth, labelHeight);
    }

    /** Where the line from the centre towards the point leaves the box; a point on or inside the box is kept. */
    Point2D borderPoint(Point2D toward){
        double dx = toward.getX() - getCenterX();
        double dy = toward.getY() - getCenterY();
        double scale = Math.min(dx == 0 ? Double.MAX_VALUE : width / 2 / Math.abs(dx),
                dy == 0 ? Double.MAX_VALUE : height / 2 / Math.abs(dy));
        if (scale >= 1) {
            return toward;
        }
        return new Point2D.Double(getCenterX() + dx * scale, getCenterY() + dy * scale);
    }
}
