/*
 * Base look of dependency edges: a straight polyline with a standard target arrow in black,
 * leaving tooltip text and any specific coloring to subclasses.
 */
package org.pf.tools.cda.ui.graph;

import java.awt.Color;

import y.view.Arrow;
import y.view.LineType;
import y.view.PolyLineEdgeRealizer;

public abstract class DependencyEdgeRealizer extends PolyLineEdgeRealizer {
    protected static final String NEEDS = "dependency.type.needs";
    protected static final Color DEFAULT_COLOR = Color.BLACK;
    protected static final Color SAME_PACKAGE_COLOR = new Color(0,128,0);
    protected static final Color SAME_CONTAINER_COLOR = Color.BLUE;
    protected static final Color ALIEN_COLOR = Color.RED;

    public DependencyEdgeRealizer() {
        super();
        // initDefaults runs inside the constructor, so an override in a subclass executes before
        // that subclass's own fields are initialized.
        initDefaults();
    }
        
    /**
     * Does nothing here; the edge keeps its current color unless a subclass overrides this.
     */
    public void useSpecificColor() {

    }
    
    public void useDefaultColor() {
        setLineColor(DEFAULT_COLOR);
    }


    public abstract String getToolTipText(); 

    protected void  initDefaults() {
        setTargetArrow(Arrow.STANDARD);
        setLineType(LineType.LINE_1); 
        setLineColor(DEFAULT_COLOR);
    }

}
