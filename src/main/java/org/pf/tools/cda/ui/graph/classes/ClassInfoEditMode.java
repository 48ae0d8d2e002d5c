package org.pf.tools.cda.ui.graph.classes;

import org.pf.tools.cda.ui.graph.DefaultEditMode;

/**
 * The view-only edit mode of the class graphs. Its popup mode is set by the graph view builder.
 */
public class ClassInfoEditMode extends DefaultEditMode {
}
