package org.pf.tools.cda.ui.wswizard.filter;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;

/**
 * Controller for the patern input dialog.
 * <p>
 */
public class FilterInputDialogController extends InputDialogController {
    /** If the dialog is used for editing an existing pattern. */
    private boolean isEditMode = true;


    /**
     * If the dialog is used for editing an existing pattern.
     * 
     * @return {@code true} if an existing pattern is edited, {@code false} otherwise.
     */
    protected boolean isEditMode() {
        return isEditMode;
    }


    /**
     * Change the edit mode. 
     * 
     * @param newValue
     *            The new edit mode.
     */
    protected void setIsEditMode(boolean newValue) {
        this.isEditMode = newValue;
    }


    /**
     * Null only until initInput runs in the constructor, and never null after that.
     */
    private FilterDefinitionData input = null;


    protected FilterDefinitionData getInput() {
        return input;
    }


    protected void setInput(FilterDefinitionData newValue) {
        input = newValue;
    }

    
    /**
     * Creates a new controller for the passed input data.
     * 
     * @param id
     *            The id of the controller.
     * @param input
     *            The filter to edit or {@code null} for creating a new filter.
     */
    public FilterInputDialogController(String id, FilterDefinitionData input) {

        super(id);
        // A null input switches the dialog to new-entry mode.
        initInput(input);
    }


    public Object getDataModel() {
        return getInput();
    }


    @Override
    protected void registerActions() {
        super.registerActions();
    }


    protected EditDialogViewBuilder getViewBuilder() {
        return new FilterInputDialogViewBuilder(this);
    }


    protected void initInput(FilterDefinitionData data) {
        FilterDefinitionData inputData = data;

        // With a non-null input, edit mode keeps its default of true.
        if (inputData == null) {
            // a new pattern - edit mode is disabled
            inputData = new FilterDefinitionData();
            setIsEditMode(false);
        }

        setInput(inputData);
    }
}
