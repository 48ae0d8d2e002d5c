/*
 * Builds the filter pattern table for the filter editor controller, whose table model supplies the
 * rows and which listens to row selection. The narrow "active" column gets a fixed 40px width, and
 * the remaining width is split equally among the other columns. The button list extends the
 * inherited one with a gap and activate-all and deactivate-all actions.
 */
package org.pf.tools.cda.ui.wswizard.filter;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;
import org.pf.util.NamedTextList;

/**
 * ViewBuilder for the filter editor.
 * 
 * @see FilterDefinitionEditorController
 */
public class FilterDefinitionEditorBuilder extends TableEditorViewBuilder {
    /** The default width for the "active" column. */
    protected static final int DEFAULT_ACTIVE_COLUMN_WIDTH = 40;


    public FilterDefinitionEditorBuilder(FilterDefinitionEditorController ctrl) {
        super(ctrl);
    }


    @Override
    protected JPanel createTableView(Dimension availableSpace) {
        FilterPatternTableModel tableModel = getMyController().getFilterTableModel();
        int tableWidth = calculateTableWidth(availableSpace);
        JTable table = new JTable(tableModel);

        table.getSelectionModel().addListSelectionListener(getMyController());

        // With AUTO_RESIZE_LAST_COLUMN, width changes are absorbed by the last column only, so the
        // preferred widths set below hold for the others.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        table.setPreferredScrollableViewportSize(new Dimension(tableWidth, availableSpace.height - 20));
        tableModel.addTableModelListener(table);

        // calculate column widths
        int columnWidth = (tableWidth - DEFAULT_ACTIVE_COLUMN_WIDTH) / (tableModel.getColumnCount() - 1);

        // Example: a tableWidth of 440 and three columns give (440 - 40) / 2 = 200px for each
        // non-active column; integer division drops any remainder.
        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);

            if (i == FilterPatternTableModel.INDEX_ACTIVE_COLUMN) {
                // the "active" column is narrow
                column.setPreferredWidth(DEFAULT_ACTIVE_COLUMN_WIDTH);
                column.setMaxWidth(DEFAULT_ACTIVE_COLUMN_WIDTH);
            } else {
                // the other columns are equally sized
                column.setPreferredWidth(columnWidth);
            }
        }

        return createTablePanelOn(table);
    }


    @Override
    protected NamedTextList getTableButtonDefinitions() {
        NamedTextList definitionList = super.getTableButtonDefinitions();
        // These ids must match ACT_ACTIVATE_ALL and ACT_DEACTIVATE_ALL as registered by
        // FilterDefinitionEditorController, so that the buttons find their actions.
        definitionList.add("-gap-", "-gap-");
        definitionList.add("action.edit.activate.all", "action.label.ActivateAll");
        definitionList.add("action.edit.deactivate.all", "action.label.DeactivateAll");
        return definitionList;
    }


    /**
     * Returns the controller as FilterDefinitionEditorController.
     */
    protected FilterDefinitionEditorController getMyController() {
        return (FilterDefinitionEditorController) getController();
    }
}
