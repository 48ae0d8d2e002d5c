package org.pf.tools.cda.ui.packages.selection;

import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorViewBuilder;
import org.pf.util.NamedTextList;

/** 
 * Table editor view builder for the package selection table.
 * 
 * This class provides no table buttons.
 */
public class PackageSelectionTableViewBuilder extends OneColumnTableEditorViewBuilder {


    // Standard constructor ===================================================
    // ========================================================================

    public PackageSelectionTableViewBuilder(final PackageSelectionTableController ctrl) {
        super(ctrl);
    }

    
    /** Returns no button definitions. */
    @Override
    protected NamedTextList getTableButtonDefinitions() {
        // Returning null here means the table gets no buttons at all.
        return null;
    }


}
