/*
 * Builds the graph node drawn for one class container. The constructor stores the container and
 * then runs init. init sets colors and line style, lays out the labels using the graph font
 * settings from Global, and sizes the node from the measured text labels plus the margin, so the
 * node fits the container's display string. createCopy returns a fresh realizer for the same
 * container, which runs the layout again, and beStartNode switches the fill to the start color.
 */
package org.pf.tools.cda.ui.graph.containers;

import java.awt.Color;
import java.awt.Font;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

import y.view.LineType;
import y.view.NodeLabel;
import y.view.NodeRealizer;

public class ClassContainerRealizer extends AnalyzableElementRealizer {

   private static final Color DEFAULT_FILL_COLOR = new Color(213, 213, 156);
   private static final Color DEFAULT_START_COLOR = new Color(180, 180, 40);

   /**
    * Set before init runs; init reads it for both the icon and the display text, so it must not be
    * null at that point.
    */
   private ClassContainer container = null;

   protected ClassContainer getContainer() {
      return container;
   }

   protected void setContainer(ClassContainer newValue) {
      container = newValue;
   }

   /**
    * Creates a new ClassContainerRealizer.
    */
   public ClassContainerRealizer(ClassContainer classContainer) {
      super();

      setContainer(classContainer);

      init();
   }

   /**
    * Ignores the passed realizer and rebuilds from this node's container, so init runs again and
    * the copy starts with the default fill color.
    */
   public NodeRealizer createCopy(NodeRealizer realizer) {
      return new ClassContainerRealizer(getContainer());
   }

   public IAnalyzableElement getModel() {
      return getContainer();
   }

   public void beStartNode() {
      setIsStartNode(true);
      setFillColor(DEFAULT_START_COLOR);
   }

   /**
    * In stereotype mode the original label holds the smaller "<<container>>" text and a second
    * label holds the name, so both heights are added. Otherwise the single label carries both the
    * icon and the name, and only its height counts. The starting size of 100 by 80 is replaced by
    * the final setSize call.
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
         label.setText("<<container>>");

         label.setFontName(fontName);
         label.setFontSize(fontSize - 1);

         textLabel = new NodeLabel();
         this.addLabel(textLabel);

         newHeight = label.getHeight();
      } else {

         label.setIcon(ImageProvider.instance().getIconFor(this.getContainer()));

      }

      textLabel.setText(this.getContainer().displayString(Global.getClassFolderFilter()));

      textLabel.setFontName(fontName);
      textLabel.setFontSize(fontSize);
      textLabel.setFontStyle(fontStyle);

      textLabel.setPosition((byte) 101);

      double newWidth = textLabel.getWidth();
      newHeight += textLabel.getHeight();

      setSize(newWidth + getMargin(), newHeight + getMargin());
   }

}
