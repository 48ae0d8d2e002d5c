/*
 * Draws one class of the graph as a node: a filled box whose first label shows either the class's
 * stereotype or its icon, followed by the class name, which can be split into a package line and a
 * short-name line. init is called by the constructor once the class is stored; it sets every style
 * and then sizes the node to fit its labels plus a margin. Font name, font size and whether the
 * package goes on its own line come from Global settings. Start and end nodes are marked with an
 * orange fill, but only beStartNode also sets the start flag.
 */
package org.pf.tools.cda.ui.graph.classes;

import java.awt.Color;
import java.awt.Font;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

import y.view.LineType;
import y.view.NodeLabel;
import y.view.NodeRealizer;

public class ClassInformationRealizer extends AnalyzableElementRealizer {

    /**
     * Light yellow fill for nodes that are neither start nor end.
     */
    private static final Color DEFAULT_FILL_COLOR = new Color(255, 255, 192);

    private ClassInformation classInfo = null;

    protected ClassInformation getClassInfo() {
        return classInfo;
    }

    protected void setClassInfo(ClassInformation newValue) {
        classInfo = newValue;
    }

    public ClassInformationRealizer(ClassInformation info) {
        super();
        setClassInfo(info);
        init();
    }

    /**
     * @see y.view.NodeRealizer#createCopy(y.view.NodeRealizer)
     */
    public NodeRealizer createCopy(NodeRealizer realizer) {
        // Creates a new realizer for the same class; init styles it afresh, so an orange start or
        // end fill is not carried over.
        return new ClassInformationRealizer(getClassInfo());
    }

    /**
     * @see org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer#beStartNode()
     */
    public void beStartNode() {
        setIsStartNode(true);
        setFillColor(Color.ORANGE);
    }

    public void beEndNode() {
        setFillColor(Color.ORANGE);
    }

    protected boolean showPackageSeparate() {
        return Global.isSeparatePackageFromClassInGraphOn();
    }



    /**
     * Sets up shape, colors and labels and sizes the node to fit the labels.
     */
    protected void init() {

        int fontSize = Global.getGraphFontSize();
        String fontName = Global.getGraphFontName();
        // Abstract classes show their name in bold italic, and all others in bold.
        int fontStyle = getClassInfo().isAbstract() ? Font.BOLD | Font.ITALIC : Font.BOLD;

        setShapeType((byte) 0);
        // This size is only a placeholder; the last line of init replaces it with a size based on
        // the labels.
        setSize(100, 80);
        setFillColor(DEFAULT_FILL_COLOR);
        setLineColor(Color.BLACK);
        setLineType(LineType.LINE_1);

        // extract icon & render in label
        NodeLabel label = getLabel();
        label.setPosition((byte) 102);
        // textLabel receives the name or package text; it is the first label unless a stereotype
        // takes that label.
        NodeLabel textLabel = label;
        double height = 0.0;

        // With a stereotype, the first label shows it one point below the base font size and a
        // second label is added for the text, with height starting at the stereotype label's
        // height; otherwise the icon goes in the first label and the text shares that label.
        if (useStereotypeRatherThanIcon()) {
            label.setText(getClassInfo().getStereotype());
            label.setFontName(fontName);
            label.setFontSize(fontSize-1);
            textLabel = new NodeLabel();
            addLabel(textLabel);
            height = label.getHeight();
        }
        else {
            label.setIcon(ImageProvider.instance().getIconFor(getClassInfo()));
        }

        double width = 0.0;

        if (showPackageSeparate()) {
            textLabel.setText(getClassInfo().getPackageName());
            textLabel.setFontName(fontName);
            textLabel.setFontSize(fontSize-2);

            NodeLabel classNameLabel = createNodeLabel();
            classNameLabel.setText(getClassInfo().getJustClassName());
            classNameLabel.setFontName(fontName);
            classNameLabel.setFontSize(fontSize);
            classNameLabel.setFontStyle(fontStyle);
            classNameLabel.setPosition((byte) 101);
            addLabel(classNameLabel);

            // Width is the wider of the two text labels, with 2 added to the package label; for
            // example, a package label 80 wide and a name label 60 wide give 82.
            width = Math.max(textLabel.getWidth() + 2, classNameLabel.getWidth());
            height += textLabel.getHeight() + classNameLabel.getHeight();
        }
        else {
            textLabel.setText(getClassInfo().getClassName());
            textLabel.setFontName(fontName);
            textLabel.setFontSize(fontSize);
            textLabel.setFontStyle(fontStyle);
            textLabel.setPosition((byte) 101);

            width = textLabel.getWidth();
            height += textLabel.getHeight();
        }

        // The margin is added to both sizes; for example, if getMargin returns 10, a width of 82
        // and height of 30 become 92 by 40.
        setSize(width + getMargin(), height + getMargin());
    }

    public IAnalyzableElement getModel() {
        return getClassInfo();
    }

    public String getToolTipText() {
        // Shows the modifier string, the full class name, and the container name in parentheses.
        StringBuffer toolTip = new StringBuffer(100);
        toolTip.append(getClassInfo().getModifierString());
        toolTip.append(" ");
        toolTip.append(getClassInfo().getClassName());
        toolTip.append(" (");
        toolTip.append(getClassInfo().getContainerName());
        toolTip.append(")");
        return toolTip.toString();
    }

}
