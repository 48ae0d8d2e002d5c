/*
 * Base for tree view builders, typed by their controller class so that getMyController returns
 * that concrete controller; each getTreeCellRenderer call returns a new CDATreeCellRenderer.
 */
package org.pf.tools.cda.ui.tree;

import javax.swing.tree.DefaultTreeCellRenderer;

import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.tree.model.CDATreeCellRenderer;

public abstract class CDATreeViewBuilder<C extends CDATreeController> extends AbstractUIBuilder {

    public CDATreeViewBuilder( C controller ) {
        super(controller);
    }

    protected DefaultTreeCellRenderer getTreeCellRenderer() {
        return new CDATreeCellRenderer();
    }

    @SuppressWarnings("unchecked")
    protected C getMyController() {
        return (C)getController();
    }
}
