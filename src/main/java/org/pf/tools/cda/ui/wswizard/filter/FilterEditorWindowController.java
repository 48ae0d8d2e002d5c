package org.pf.tools.cda.ui.wswizard.filter;

import org.pf.mvc.control.Controller;
import org.pf.mvc.control.ControllerEvent;
import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.StringFilterCollection;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;

/**
 * Controller for the separate filter definition editor dialog,
 * {@link FilterDefinitionEditorController}. It manages 
 * the {@link FilterDefinitionEditorController#workOnPatterns(StringFilterCollection) copy} 
 * of the filter propeties and updates the filter properties of the
 * {@link Workset} when the dialog is closed using the accept button.
 * 
 */
public class FilterEditorWindowController extends InputDialogController {
    /**
     * The class name serves as the dialog id, so every instance shares it.
     */
    private static final String DIALOG_ID = FilterEditorWindowController.class.getName();

    /**
     * The workset that this controller works on.
     */
    private Workset workset;

    protected Workset getWorkset() {
        return workset;
    }


    protected void setWorkset(Workset newValue) {
        this.workset = newValue;
    }

    
    /**
     * The subcontroller for editing.
     */
    private FilterDefinitionEditorController editorController;

    protected FilterDefinitionEditorController getEditorController() {
        return editorController;
    }


    protected void setEditorController(FilterDefinitionEditorController newValue) {
        this.editorController = newValue;
    }

    /** If the user has accepted the window. */
    private boolean hasDataChanged = false;
    
    public boolean hasDataChanged() {
        return hasDataChanged;
    }

    protected void hasDataChanged(boolean newValue) {
        this.hasDataChanged = newValue;
    }


    /**
     * Creates a new controller.
     * 
     * @param aWorkset The {@link Workset}.
     */
    public FilterEditorWindowController(Workset aWorkset) {
        super(DIALOG_ID);
        setWorkset(aWorkset);
        // The subcontroller must exist before initView(), because the builder takes the editor
        // view from getEditorController().
        initSubController();
        initView();
    }


    /**
     * Handles events. Enables the accept action if a model change event
     * is received.
     * 
     * @param event
     *            The event to handle.
     * @param sender
     *            The sender of the event.
     */
    public void handleEvent(ControllerEvent event, Controller sender) {
        // The editor subcontroller reports every filter change with this event id.
        if ("event:model.changed".equals(event.getId())) {
            worksetChanged();
        } else {
            super.handleEvent(event, sender);
        }
    }

    
    protected void initSubController() {
        // The editor works on a copy, so the workset only changes on accept and cancel discards
        // all edits.
        StringFilterCollection filters = getWorkset().getViewFilters().copy();
        FilterDefinitionEditorController ctrl = new FilterDefinitionEditorController(filters);
        setEditorController(ctrl);
        addSubController(ctrl);
    }
    
    
    @Override
    protected void registerActions() {
        super.registerActions();
        // Accept stays disabled until the first model change event arrives.
        disableAction("edit.dialog.action.accept");
    }
    
    
    @Override
    protected void executeAccept() {
        // The filters reach the workset before the superclass handles accept. hasDataChanged()
        // turns true only on this path.
        getWorkset().modifyViewFilters(getEditorController().getViewFilters());
        hasDataChanged(true);
        super.executeAccept();
    }

    
    /**
     * Enables the accept action after the filter model has changed.
     */
    protected void worksetChanged() {
        enableAction("edit.dialog.action.accept");
    }
    

    //IMPLEMENTATION OF ABSTRACT METHODS imported from superclass
    /** Returns the data model of this controller, which is always null. */
    public Object getDataModel() {
        // The builder ignores the parameter, so no data model is passed.
        return null;
    }


    /**
     * Returns the view builder for this controller. Note that the view builder
     * must respect the return value of the method {@link #getDataModel()} in the
     * superclass, If this method returns null, then the
     * view builder must not use the parameter passed to him when calling
     * createView(Object parameter).
     */
    protected EditDialogViewBuilder getViewBuilder() {
        return new FilterEditorWindowBuilder(this);
    }
}
