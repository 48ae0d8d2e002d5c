package org.pf.tools.cda.ui.graph.containers;

import org.pf.tools.cda.ui.graph.DefaultEditMode;

/**
 * The view-only edit mode of the container graphs. Its popup mode is set by the graph view builder.
 */
public class ClassContainerEditMode extends DefaultEditMode {
}
