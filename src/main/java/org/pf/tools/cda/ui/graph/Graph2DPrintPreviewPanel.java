/*
 * Print preview for a graph that adds two controls to the standard yFiles preview: a clip mode
 * selector and an editable scale factor box. Each control is bound to a value holder; the clip
 * holder notifies this panel through update, while the scale holder calls updateScaling itself on
 * every change. Both paths push the new setting into the shared Graph2DPrinter and repaint.
 */
package org.pf.tools.cda.ui.graph;

import java.awt.Rectangle;
import java.awt.print.PrinterJob;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.pf.model.valueholder.StringHolder;
import org.pf.mvc.model.adaptor.PickListModelAdaptor;
import org.pf.tools.cda.ui.Module;

import y.view.Graph2DPrinter;
import y.view.PrintPreviewPanel;

public class Graph2DPrintPreviewPanel extends PrintPreviewPanel implements Observer {

    /**
     * Items of the clip mode combo box; they show their labels through ClipMode.toString.
     */
    protected static final ClipMode[] CLIP_MODE_ITEMS = { ClipMode.CLIP_MODE_GRAPH, ClipMode.CLIP_MODE_VIEW_AREA }; 

    protected static final String[] SCALING_FACTORS = {"0.50", "0.55", "0.60", "0.65", "0.70", "0.75", "0.80", "0.85",
     "0.90", "0.95", "1.00", "1.05", "1.10", "1.15", "1.20", "1.25" };

    /**
     * Must stay equal to DEFAULT_SCALE_FACTOR, since the string seeds the combo box and the double
     * seeds the printer and is the fallback for unparsable text.
     */
    protected static final String DEFAULT_SCALE_FACTOR_STR = "0.75";

    protected static final double DEFAULT_SCALE_FACTOR = 0.75;

    /**
     * Range applied to any scale factor, including typed values outside the preset list of 0.50 to
     * 1.25.
     */
    protected static final double MIN_SCALE_FACTOR = 0.1;

    protected static final double MAX_SCALE_FACTOR = 2.5;

    /**
     * Bounds used as the custom clip when the visible-area mode is chosen.
     */
    private Rectangle visibleArea;

    private Graph2DPrinter printer;

    private ClipModeHolder clipModeHolder;

    private ScaleFactorHolder scaleFactorHolder;

    public Graph2DPrintPreviewPanel(PrinterJob printJob, Graph2DPrinter graphPrinter, Rectangle visibleViewBounds) {
        super(printJob, graphPrinter, graphPrinter.getPosterColumns(), graphPrinter.getPosterColumns()
         * graphPrinter.getPosterRows(), printJob.defaultPage());
        printer = graphPrinter;
        setVisibleArea(visibleViewBounds);
        setPages(0, 2, 12);
        initUIElements();
    }

    public void update(Observable observable, Object object) {
        if (observable == clipModeHolder) {
            updateClipMode();
        }
    }

    protected void updateClipMode() {
        // Identity comparison works because only the two ClipMode constants exist. The custom clip
        // is set before the clip type switches to view area; switching back to the whole graph
        // leaves it stored but changes the type to 1.
        if (clipModeHolder.getValue() == ClipMode.CLIP_MODE_VIEW_AREA) {
            printer.setCustomClip(getVisibleArea());
        }
        printer.setClipType(clipModeHolder.getClipMode().getPrintClipType());
        repaint();

    }

    protected void updateScaling() {
        printer.setScalingFactor(scaleFactorHolder.getScaleFactor());
        repaint();
    }

    protected Rectangle getVisibleArea() {
        return this.visibleArea;
    }

    protected void setVisibleArea(Rectangle visibleArea) {
        this.visibleArea = visibleArea;
    }

    protected void initUIElements() {
        // Matches getPrintClipType of CLIP_MODE_GRAPH, the holder's initial mode, so printer and
        // combo box start in agreement.
        printer.setClipType((byte) 1);

        clipModeHolder = new ClipModeHolder(ClipMode.CLIP_MODE_GRAPH);
        clipModeHolder.addObserver(this);
        JComboBox clipModeSelectionBox = new JComboBox(CLIP_MODE_ITEMS);
        PickListModelAdaptor.connectValueHolder(clipModeHolder, clipModeSelectionBox);
        addControlComponent(clipModeSelectionBox);

        // initialize Scaling
        printer.setScalingType((byte) 1);
        printer.setScalingFactor(DEFAULT_SCALE_FACTOR);
        addControlComponent(new JLabel(Module.getText("text.label.print.scale.factor")));

        scaleFactorHolder = new ScaleFactorHolder(DEFAULT_SCALE_FACTOR_STR);
        JComboBox scalingFactorBox = new JComboBox(SCALING_FACTORS);
        // Editable so any text can be typed; getScaleFactor turns it into a bounded number.
        scalingFactorBox.setEditable(true);
        PickListModelAdaptor.connectValueHolder(scaleFactorHolder, scalingFactorBox);
        addControlComponent(scalingFactorBox);

    }

    class ScaleFactorHolder extends StringHolder {

        ScaleFactorHolder(String initial) {
            value(initial);
        }

        /**
         * Retrieve current scaling factor.
         */
        double getScaleFactor() {
            // Text that parses is kept within MIN_SCALE_FACTOR and MAX_SCALE_FACTOR. Other text,
            // including null, yields DEFAULT_SCALE_FACTOR, because parseDouble's exceptions are caught.
            double factor = 0;
            String text = getValue();
            try {
                factor = Double.parseDouble(text);
            } catch (Exception e) {
                factor = DEFAULT_SCALE_FACTOR;
            }
            // For example "5" gives min(2.5, 5) = 2.5, "0.01" gives max(0.1, 0.01) = 0.1, and
            // "abc" gives 0.75.
            return Math.max(MIN_SCALE_FACTOR, Math.min(MAX_SCALE_FACTOR, factor));
        }

        /**
         * Rescales the preview whenever the value changes.
         */
        @Override
        protected void postAttributeChanged(String attributeName, Object attributeValue) {
            super.postAttributeChanged(attributeName, attributeValue);
            updateScaling();
        }
    }

}
