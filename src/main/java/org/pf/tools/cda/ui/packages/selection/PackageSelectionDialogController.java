package org.pf.tools.cda.ui.packages.selection;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import org.pf.mvc.control.Controller;
import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;

/** 
 * Dialog controller for the package selection dialog.
 */
public class PackageSelectionDialogController extends InputDialogController {


    // Sub-controller id
    private static final String CTRL_PACKAGE_TABLE = "ctrl.package.table";

    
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
    public PackageSelectionDialogController(final String controllerId, 
                final List<ClassPackage> packages) {
        super(controllerId);
        
        // The model holds the packages on offer. Its selected list stays unset until the dialog is
        // accepted.
        setSelectionModel(new PackageSelectionModel(packages));
    }
    

    // Controller initialization methods ======================================
    // ========================================================================
    
    /** Initialize controller and add the package table sub-controller. */
    @Override
    protected void initialize() {
        super.initialize();

        // The table sub-controller is registered under CTRL_PACKAGE_TABLE.
        // getPackageTableController looks it up by this same id and casts it, so both must stay in
        // step.
        Controller controller = new PackageSelectionTableController(
                                        CTRL_PACKAGE_TABLE);
        addSubController(controller);
    }
    
    
    // Convenience methods for access to subordinate controllers ==============
    // ========================================================================
    
    /** Returns the sub-controller for the package table. */
    protected PackageSelectionTableController getPackageTableController() {
        return (PackageSelectionTableController)getSubControllerById(
                                    CTRL_PACKAGE_TABLE);
    }
    
    
    // Convenience methods for sub-views within MVC view ======================
    // ========================================================================

    /** Get the component representing the packages table. */
    protected Component getPackagesTableView(final Dimension availableSpace) {
        // The table must be bound to the selection model before getView is called. Otherwise the
        // view would have no table model. Each call replaces that table model.
        getPackageTableController().workOnPackages(getSelectionModel());
        return getPackageTableController().getView(availableSpace);
    }
    
    
    // AController implemenation ==============================================
    // ========================================================================
    
    /** Get the data model object */
    public Object getDataModel() {
        return getSelectionModel();
    }

    
    /** Accept the dialog and set result list to selection model. */
    @Override
    protected void executeAccept() {
        // The chosen packages are copied into the model before the superclass finishes the accept.
        // The result is therefore in place when the dialog closes. Any other way of closing leaves
        // the selection untouched.
        List<ClassPackage> selectedPackages = getPackageTableController().getSelectedPackages();
        getSelectionModel().setSelectedObjects(selectedPackages);
        super.executeAccept();
    }

    
    // Controller / view related methods ======================================
    // ========================================================================

    /** Instantiate and return appropriate view builder */
    protected EditDialogViewBuilder getViewBuilder() {
        // A fresh view builder is created on every call.
        return new PackageSelectionDialogViewBuilder(this);
    }
    
}
