package org.pf.tools.cda.ui.packages.selection;

import java.util.List;

import org.pf.tools.cda.model.ClassPackage;

/** 
 * Data model for <code>{@link PackageSelectionDialogController}</code>.
 */
public class PackageSelectionModel {


    // List with packages which are available for selection 
    private List<ClassPackage> notYetAssignedPackages = null;
    /** Get list with packages which are available for selection */
    public List<ClassPackage> getNotYetAssignedPackages() {
        return notYetAssignedPackages;
    }
    /**
     * The list is kept as given, not copied. Changes the caller makes to it show up here.
     */
    protected void setNotYetAssignedPackages(final List<ClassPackage> newValue) {
        notYetAssignedPackages = newValue;
    }

    // Packages selected by user
    private List<ClassPackage> selectedObjects;
    /** Get packages selected by user */
    public List<ClassPackage> getSelectedObjects() {
        return selectedObjects;
    }
    protected void setSelectedObjects(final List<ClassPackage> newValue) {
        this.selectedObjects = newValue;
    }

    
    // Standard constructor ===================================================
    // ========================================================================

    /** Package-private constructor */
    PackageSelectionModel(final List<ClassPackage> notYetAssignedPackages) {
        setNotYetAssignedPackages(notYetAssignedPackages);
    }
    

}
