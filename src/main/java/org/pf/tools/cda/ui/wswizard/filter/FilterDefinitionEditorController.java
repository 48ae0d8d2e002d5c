package org.pf.tools.cda.ui.wswizard.filter;

import java.util.Iterator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.model.util.StringFilterCollection;
import org.pf.tools.cda.ui.edit.table.TableEditorController;
import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;

/**
 * Controller for the filter pattern editor.
 * 
 * <p>Start the controller or connect it as subcontroller. Connect to the 
 * {@link #getTableModel() tableModel} for being informed about changes.
 */
public class FilterDefinitionEditorController extends TableEditorController implements TableModelListener {
    /** The id of the filter pattern editor dialog. */
    private static final String MODAL_DIALOG = "filter.editor.dialog";

    /** The action that activates all filters. */
    public static final String ACT_ACTIVATE_ALL = "action.edit.activate.all";
    
    /** The action that deactivates all filters. */
    public static final String ACT_DEACTIVATE_ALL = "action.edit.deactivate.all";


    /**
     * Default constructor.
     */
    public FilterDefinitionEditorController() {
        super();
    }


    /**
     * Constructor with the id of the controller.
     * 
     * @param controllerID
     *            The id
     */
    public FilterDefinitionEditorController(String controllerID) {
        super(controllerID);
    }


    /**
     * Creates a new controller for the passed patterns.
     * 
     * @param patterns
     *            The filter patterns to work on.
     */
    public FilterDefinitionEditorController(StringFilterCollection patterns) {
        // Replaces any table model set up by the implicit super constructor.
        workOnPatterns(patterns);
    }
    
    
    /**
     * Changes the model that this controller works on.
     * 
     * @param patterns
     *            The filter patterns to work on.
     */
    public void workOnPatterns(StringFilterCollection patterns) {
        // Each call installs a new model and registers this controller as its listener. Button
        // states are then recomputed for its row count.
        setTableModel(new FilterPatternTableModel(patterns));
        getTableModel().addTableModelListener(this);
        updateActivationButtons();
    }
    

    /**
     * Informs the parent controllers about the change of the table model.
     * 
     * @param e
     *            The table model event.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        // a change of the workset model has been occurred
        notifyParent("event:model.changed");
    }


    /**
     * Initalize this controller on startup.
     */
    protected void initialize() {
        super.initialize();
    }


    /**
     * Registers actions for this controller.
     */
    protected void registerActions() {
        super.registerActions();
        // The methods are found by name, so renaming executeActionActivateAll or
        // executeActionDeactivateAll breaks these bindings.
        registerAction(ACT_ACTIVATE_ALL, "executeActionActivateAll");
        registerAction(ACT_DEACTIVATE_ALL, "executeActionDeactivateAll");
    }


    @Override
    protected void initBeforeStart() {
        super.initBeforeStart();
    }


    /**
     * Creates a new empty filter.
     */
    @Override
    protected void executeActionNew() {
        // open a modal dialog to enter the content of a new filter,
        // call the passed callback method if the dialog closes
        FilterInputDialogController dialogController = new FilterInputDialogController(MODAL_DIALOG, null);
        // The callback is looked up by name, so acceptNewFilterDefinition must keep that name and
        // its FilterDefinitionData parameter.
        launchModalDialog(dialogController, "acceptNewFilterDefinition");
    }


    /**
     * Adds the newly entered filter if it is valid.
     */
    protected void acceptNewFilterDefinition(FilterDefinitionData input) {
        // called when the modal dialog is closed
        if (input.isValid()) {
            // Reached only for a non-blank pattern. A blank entry adds nothing and sends no event.
            StringFilter filter = new StringFilter(input.getPattern());
            getFilterTableModel().addFilter(filter);
            // The row count may have gone from 0 to 1, so the activate buttons are recomputed.
            updateActivationButtons();
            notifyParent("event:model.changed");
        }
    }


    @Override
    protected void executeActionEdit() {
        // Needs a selected row, and assumes the rows are StringFilter objects.
        StringFilter filter = (StringFilter) getSelectedObject();
        // The dialog works on a copy of the pattern, so cancelling leaves the filter unchanged.
        FilterDefinitionData input = new FilterDefinitionData(filter.getPattern());

        // open a modal dialog to edit the filter,
        // call the passed callback method if the dialog closes
        FilterInputDialogController dialogController = new FilterInputDialogController(MODAL_DIALOG, input);
        launchModalDialog(dialogController, "acceptEditFilterDefinition");
    }


    protected void acceptEditFilterDefinition(FilterDefinitionData input) {
        // caled when the modal dialog is closed
        if (input.isValid()) {
            // Uses the selection at the time the dialog closes.
            StringFilter filter = (StringFilter) getSelectedObject();
            filter.setPattern(input.getPattern());
            notifyParent("event:model.changed");
            // The pattern was changed on the filter object directly, so the table is told to
            // refresh here.
            getTableModel().fireTableModelChanged();
        }
    }


    @Override
    protected void executeActionDelete() {
        // remove all selected filters
        Iterator iter = getSelectedObjects().iterator();

        while (iter.hasNext()) {
            StringFilter filter = (StringFilter) iter.next();
            // Silent removal avoids an event per row while the loop walks the selection.
            getFilterTableModel().removeFilterSilent(filter);
        }

        // the event is fired only after all filters are removed
        updateActivationButtons();
        notifyParent("event:model.changed");
        getTableModel().fireTableModelChanged();
    }
    
    
    /**
     * Activate all patterns to get them displayed.
     */
    protected void executeActionActivateAll() {
        getFilterTableModel().activateAll();
    }

    
    /**
     * Deactivate all patterns to hide them on display.
     */
    protected void executeActionDeactivateAll() {
        getFilterTableModel().deactivateAll();
    }

    
    /**
     * Updates the activation status of thr filter "Activate All" and "Deactivate All" buttons.
     */
    protected void updateActivationButtons() {
        // Both buttons are enabled only while at least one filter exists, and are switched
        // together.
        DynamicAction activateAction = findAction(ACT_ACTIVATE_ALL);
        DynamicAction deactivateAction = findAction(ACT_DEACTIVATE_ALL);
        int rows = getFilterTableModel().getRowCount();
        
        activateAction.setEnabled(rows>0);
        deactivateAction.setEnabled(rows>0);
    }
    
    
    /**
     * Returns the filters based on the current pattern definitions.
     * 
     * @return The collection of filters.
     */
    protected StringFilterCollection getViewFilters() {
        // This collection is what FilterEditorWindowController writes back to the workset on
        // accept.
        return getFilterTableModel().getFilterPatterns();
    }


    /**
     * Returns the table model.
     * 
     * @return The table model.
     */
    protected FilterPatternTableModel getFilterTableModel() {
        return (FilterPatternTableModel) getTableModel();
    }


    @Override
    protected TableEditorViewBuilder builder() {
        return new FilterDefinitionEditorBuilder(this);
    }
}
