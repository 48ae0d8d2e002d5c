/*
 * Observable value holder typed to a ClipMode, so combo boxes and models can share the current
 * clip choice.
 */
package org.pf.tools.cda.ui.graph;

import org.pf.model.valueholder.ObjectHolder;

public class ClipModeHolder extends ObjectHolder {

    public ClipModeHolder(ClipMode initial) {
        value(initial);
    }

    public ClipMode getClipMode() {
        return (ClipMode) value();
    }
}
