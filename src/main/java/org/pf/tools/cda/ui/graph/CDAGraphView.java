package org.pf.tools.cda.ui.graph;

import org.pf.tools.cda.model.Workset;

import y.view.Graph2D;
import y.view.Graph2DView;

public class CDAGraphView extends Graph2DView {
    private Workset workset = null;
    
    /**
     * Retrieve workset associated with this view.
     *
     * @return Value of property workset.
     */
    public Workset getWorkset() {
        return this.workset;
    }

    /**
     * Set workset associated with this view.
     *
     * @param newValue New value of property workset.
     */
    protected void setWorkset( Workset newValue ) {
        this.workset = newValue;
    }

    /**
     * The workset is assigned after the view has been built on the given graph. It is stored as
     * passed, and null is accepted.
     */
    public CDAGraphView(Workset aWorkset, Graph2D aGraph) {
        super(aGraph);
        setWorkset(aWorkset);
    }
}
