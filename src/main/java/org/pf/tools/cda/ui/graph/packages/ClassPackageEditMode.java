package org.pf.tools.cda.ui.graph.packages;

import org.pf.tools.cda.ui.graph.DefaultEditMode;

/**
 * The view-only edit mode of the package graphs. Its popup mode is set by the graph view builder.
 */
public class ClassPackageEditMode extends DefaultEditMode {
}
