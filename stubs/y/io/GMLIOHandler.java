// Stand-in for the commercial yFiles graph library (not available): output in the GML text format.
package y.io;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import y.base.Edge;
import y.base.Node;
import y.view.Arrow;
import y.view.EdgeRealizer;
import y.view.Graph2D;
import y.view.LineType;
import y.view.NodeRealizer;

/**
 * Writes the graph as GML (UTF-8): nodes with label texts, box and colours, edges with colour,
 * arrow, dash style and the points of their line.
 */
public class GMLIOHandler extends IOHandler {

    public void write(Graph2D graph, OutputStream out) throws IOException{
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
        Map<Node, Integer> ids = new HashMap<>();
        writer.println("graph [");
        writer.println("  directed 1");
        for (Node node : graph.getNodeArray()) {
            NodeRealizer realizer = graph.getRealizer(node);
            ids.put(node, ids.size());
            StringBuilder label = new StringBuilder();
            for (int i = 0; i < realizer.labelCount(); i++) {
                label.append(i == 0 ? "" : " ").append(realizer.getLabel(i).getText());
            }
            writer.println("  node [ id " + ids.get(node) + " label " + quote(label.toString()));
            writer.println("    graphics [ x " + realizer.getCenterX() + " y " + realizer.getCenterY()
                + " w " + realizer.getWidth() + " h " + realizer.getHeight() + " type \"rectangle\" fill "
                + color(realizer.getFillColor()) + " outline " + color(realizer.getLineColor()) + " ] ]");
        }
        for (Edge edge : graph.getEdgeArray()) {
            EdgeRealizer realizer = graph.getRealizer(edge);
            writer.println("  edge [ source " + ids.get(edge.source()) + " target " + ids.get(edge.target()));
            writer.print("    graphics [ fill " + color(realizer.getLineColor()));
            if (realizer.getTargetArrow() != Arrow.NONE) {
                writer.print(" targetArrow " + (realizer.getTargetArrow() == Arrow.WHITE_DELTA ? "\"white_delta\"" : "\"standard\""));
            }
            if (realizer.getLineType() == LineType.DASHED_1) {
                writer.print(" style \"dashed\"");
            }
            writer.println(" width " + realizer.getLineType().getLineWidth());
            writer.print("      Line [");
            for (Point2D point : realizer.getPathPoints()) {
                writer.print(" point [ x " + point.getX() + " y " + point.getY() + " ]");
            }
            writer.println(" ] ] ]");
        }
        writer.println("]");
        writer.flush();
        if (writer.checkError()) {
            throw new IOException("GML output failed");
        }
    }

    public String getFileNameExtension(){
        return "gml";
    }

    private static String quote(String text){
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String color(Color color){
        return color == null ? "\"none\"" : String.format("\"#%06X\"", color.getRGB() & 0xFFFFFF);
    }
}
