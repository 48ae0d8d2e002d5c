package org.pf.tools.cda.ui.packages.selection;

import java.util.List;

import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorController;
import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;

/** 
 * Table editor controller for selecting packages from a list of packages 
 * ({@link PackageSelectionTableModel}).
 */
public class PackageSelectionTableController extends OneColumnTableEditorController {

  
    // Data model to be edited
    private PackageSelectionModel selectionModel = null;
    

    // Data model accessory methods ===========================================
    // ========================================================================

    /** Get the data model object */
    protected PackageSelectionModel getSelectionModel() {
        return selectionModel;
    }

    /** Set the selection model. */
    protected void setSelectionModel(final PackageSelectionModel newValue) {
        selectionModel = newValue;
    }

    
    // Standard constructor ===================================================
    // ========================================================================

    /** Public constructor */
    public PackageSelectionTableController(final String controllerId) {
        super(controllerId);
    }


    // Method to workon given package list ====================================
    // ========================================================================

    /** Start to work on the given package list. */
    public void workOnPackages(final PackageSelectionModel packageSelectionModel) {
        setSelectionModel(packageSelectionModel);
        setTableModel(new PackageSelectionTableModel(packageSelectionModel.getNotYetAssignedPackages()));
    }
    

    /** Returns the packages selected by user. */
    public List<ClassPackage> getSelectedPackages() {
        // Reflects the current selection in the table, not the selection model's stored result.
        return getSelectedObjects();
    }


    // Controller initialization method =======================================
    // ========================================================================
    
    /** Return the element type specific view Builder. */
    @Override
    protected TableEditorViewBuilder builder() {
        // Each call creates a new builder, and that builder offers no table buttons.
        return new PackageSelectionTableViewBuilder(this);
    }

}
