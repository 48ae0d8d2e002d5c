package org.pf.tools.cda.ui.packages.selection;

import java.util.List;

import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorModel;
import org.pf.util.CollectionUtil;

/** 
 * Table model for editors operating on a list of 
 * {@link ClassPackage}s - which is the case for the package selection.
 */
public class PackageSelectionTableModel extends OneColumnTableEditorModel<ClassPackage> {

    /** Public constructor */
    public PackageSelectionTableModel(final List<ClassPackage> packages) {
        super(packages);
    }
    

    /** Returns all objects to be visible in the table. */
    @Override
    public Object[] getAllVisibleObjects() {
        // Every package passed to the constructor is shown. No filtering takes place here.
        return CollectionUtil.current().toArray(getDefinitions());
    }


    /** Returns the text Id for the column header. */
    @Override
    protected String getColumnHeaderTextId() {
        // A text id that is resolved to the header label, not the label itself.
        return "text.label.Package";
    }

}
