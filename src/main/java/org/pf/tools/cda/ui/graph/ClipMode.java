/*
 * Two fixed clip choices, whole graph and visible area, each carrying a localized label and
 * translating itself into the byte codes that the printer and the viewport configurator expect.
 * The constructor is private and only the two constants are created, so modes can be compared by
 * identity.
 */
package org.pf.tools.cda.ui.graph;

import org.pf.tools.cda.ui.Module;

import y.io.ViewPortConfigurator;

public class ClipMode {
    private static final int CLIP_TYPE_GRAPH = 1;
    private static final int CLIP_TYPE_VIEW_AREA = 2;

    public static final ClipMode CLIP_MODE_GRAPH = new ClipMode(CLIP_TYPE_GRAPH, Module.getText("text.label.print.whole.graph"));
    public static final ClipMode CLIP_MODE_VIEW_AREA = new ClipMode(CLIP_TYPE_VIEW_AREA, Module.getText("text.label.print.visible.are"));

    private int clipType;

    private String label;

    private ClipMode(int type, String text) {
        clipType = type;
        label = text;
    }

    public byte getPrintClipType() {
        switch (clipType) {
        case CLIP_TYPE_GRAPH:
            return 1;
        case CLIP_TYPE_VIEW_AREA:
            return 2;
        default:
            return 2;
        }
    }

    public byte getViewPortClipType() {
        switch (clipType) {
        case CLIP_TYPE_GRAPH:
            return ViewPortConfigurator.CLIP_GRAPH;
        case CLIP_TYPE_VIEW_AREA:
            return ViewPortConfigurator.CLIP_VIEW;
        default:
            return ViewPortConfigurator.CLIP_GRAPH;
        }
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        // Lets a JComboBox holding these modes display the label.
        return label;
    }
}
