/*
 * Builds the graph node drawn for one class package, in the same way as the container node. The
 * constructor stores the package, and init styles the node, lays out a name label plus either a
 * "<<package>>" stereotype label or an icon, and sizes the node from the measured labels plus the
 * margin. The tooltip adds the package's container name in parentheses, and beStartNode switches
 * the fill to the start color.
 */
package org.pf.tools.cda.ui.graph.packages;

import java.awt.Color;
import java.awt.Font;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

import y.view.LineType;
import y.view.NodeLabel;
import y.view.NodeRealizer;

public class ClassPackageRealizer extends AnalyzableElementRealizer {
 
  private static final Color DEFAULT_FILL_COLOR = new Color(190, 230, 230);
  private static final Color DEFAULT_START_COLOR = new Color(120, 210, 230);

  private ClassPackage classPackage = null;

  protected ClassPackage getClassPackage() {
    return classPackage;
  }

  protected void setClassPackage(ClassPackage newValue) {
    classPackage = newValue;
  }

  /**
   * Creates a new ClassPackageRealizer.
   */
  public ClassPackageRealizer(ClassPackage pack) {
    super();

    setClassPackage(pack);

    init();
  }

  /**
   * Ignores the given realizer and rebuilds from this node's package, so init runs again and the
   * fill starts at the default color.
   */
  public NodeRealizer createCopy(NodeRealizer realizer) {
    return new ClassPackageRealizer(getClassPackage());
  }

  public IAnalyzableElement getModel() {
    return getClassPackage();
  }

  public void beStartNode() {
    setIsStartNode(true);
    setFillColor(DEFAULT_START_COLOR);
  }

  /**
   * @see org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer#getToolTipText()
   */
  public String getToolTipText() {
    StringBuffer buffer = new StringBuffer(100);

    buffer.append(this.getModel().getName());
    buffer.append(" ("); //$NON-NLS-1$
    buffer.append(getClassPackage().getContainerName());
    buffer.append(")"); //$NON-NLS-1$

    return buffer.toString();
  }

  /**
   * The package must be set before this runs, because the name label and the icon both read it. In
   * stereotype mode the stereotype label, one point smaller, adds its height to the name label's
   * height; otherwise only the name label, which then also shows the icon, is measured.
   */
  protected void init() {

    int fontSize = Global.getGraphFontSize();
    String fontName = Global.getGraphFontName();
    final int fontStyle = Font.PLAIN;

    setShapeType((byte) 0);
    setSize(100, 80);

    setFillColor(DEFAULT_FILL_COLOR);
    setLineColor(Color.BLACK);
    setLineType(LineType.LINE_1);

    NodeLabel textLabel = null;
    double newHeight = 0;

    NodeLabel label = this.getLabel();

    label.setPosition((byte) 102);

    textLabel = label;

    // Either a stereotype label above the name or an icon in the name label
    if (useStereotypeRatherThanIcon()) {
      label.setText("<<package>>"); //$NON-NLS-1$

      label.setFontName(fontName);
      label.setFontSize(fontSize - 1);

      textLabel = new NodeLabel();
      this.addLabel(textLabel);

      newHeight = label.getHeight();
    } else {

      label.setIcon(ImageProvider.instance().getIconFor(this.getClassPackage()));

    }

    // Uses the plain package name, whereas the container node uses a display string filtered by
    // the class folder filter.
    textLabel.setText(getClassPackage().getName());

    textLabel.setFontName(fontName);
    textLabel.setFontSize(fontSize);
    textLabel.setFontStyle(fontStyle);

    textLabel.setPosition((byte) 101);

    double newWidth = textLabel.getWidth();
    newHeight += textLabel.getHeight();

    setSize(newWidth + getMargin(), newHeight + getMargin());
  }
}
