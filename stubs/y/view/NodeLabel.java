// Stand-in for the commercial yFiles graph library (not available): a text with an optional icon on a node.
package y.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import javax.swing.Icon;

/**
 * A node label: an icon left of a one-line text. Its size is measured at once from text, font and
 * icon, with the same font metrics the painting uses (fractional metrics), so no display is needed.
 */
public class NodeLabel {

    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    private static final double INSET = 2;
    private static final double ICON_GAP = 3;

    private String text = "";
    private String fontName = Font.DIALOG;
    private int fontSize = 12;
    private int fontStyle = Font.PLAIN;
    private Font font;
    private byte position = 0;
    private Icon icon;

    public NodeLabel(){
        super();
    }

    public String getText(){
        return text;
    }

    public void setText(String newText){
        text = newText == null ? "" : newText;
    }

    public void setFontName(String name){
        fontName = name;
        font = null;
    }

    public void setFontSize(int size){
        fontSize = size;
        font = null;
    }

    public void setFontStyle(int style){
        fontStyle = style;
        font = null;
    }

    /** 102 places the label inside at the top of the node, 101 inside at the bottom, anything else in the centre. */
    public void setPosition(byte newPosition){
        position = newPosition;
    }

    byte getPosition(){
        return position;
    }

    /** The icon drawn left of the text; null for none. */
    public void setIcon(Icon newIcon){
        icon = newIcon;
    }

    public double getWidth(){
        double width = getFont().getStringBounds(text, FRC).getWidth();
        if (icon != null) {
            width += icon.getIconWidth() + (text.isEmpty() ? 0 : ICON_GAP);
        }
        return width + 2 * INSET;
    }

    public double getHeight(){
        return Math.max(textHeight(), icon == null ? 0 : icon.getIconHeight()) + 2 * INSET;
    }

    private Font getFont(){
        if (font == null) {
            font = new Font(fontName, fontStyle, fontSize);
        }
        return font;
    }

    private double textHeight(){
        LineMetrics metrics = getFont().getLineMetrics("Xg", FRC);
        return metrics.getAscent() + metrics.getDescent();
    }

    /** Paints the label with its top left corner at x, y. */
    void paint(Graphics2D g, double x, double y){
        double height = getHeight();
        double left = x + INSET;
        if (icon != null) {
            Graphics2D iconGraphics = (Graphics2D) g.create();
            iconGraphics.translate(left, y + (height - icon.getIconHeight()) / 2);
            icon.paintIcon(null, iconGraphics, 0, 0);
            iconGraphics.dispose();
            left += icon.getIconWidth() + ICON_GAP;
        }
        if (!text.isEmpty()) {
            LineMetrics metrics = getFont().getLineMetrics(text, FRC);
            g.setFont(getFont());
            g.setColor(Color.BLACK);
            g.drawString(text, (float) left, (float) (y + (height - textHeight()) / 2 + metrics.getAscent()));
        }
    }
}
