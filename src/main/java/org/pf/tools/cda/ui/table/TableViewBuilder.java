/*
 * Builds the Swing content of a table view: buildTableView creates a StandardTableView with a
 * one-cell FormLayout and fills that cell with the panel from createTableIn. That panel wraps a
 * row-selecting JTable over the given model in a scroll pane, with an optional component below it.
 * The view is passed to setBuildView before any content is added to it. Subclasses change the
 * result through the factory and policy hooks rather than the build steps.
 */
package org.pf.tools.cda.ui.table;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractMenuBuilder;
import org.pf.tools.cda.ui.Module;

public abstract class TableViewBuilder extends AbstractMenuBuilder {

    protected TableViewBuilder( TableViewController controller ) {
        super(controller);
    }

    public StandardTableView buildTableView( CDATableModel tableModel ) {
        FormLayout layout = new FormLayout("fill:pref:grow", "fill:pref:grow");
        StandardTableView tableView = createTableView();
        tableView.setLayout(layout);
        setBuildView(tableView);

        JComponent tableComponent = createTableIn(tableView, tableModel);
        tableView.add(tableComponent, xy(1,1));

        return tableView;
    }

    protected JComponent createTableIn( StandardTableView tableView, CDATableModel tableModel ) {
        JTable table = new JTable(tableModel);
        tableView.setTableView(table);
        // With auto-resize off, columns keep their computed widths and the table may grow wider
        // than the viewport, which the horizontal scroll bar then makes reachable.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setCellSelectionEnabled(false);
        table.setRowSelectionAllowed(true);
        table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tableView.recalculateColumnWidths(Global.getTableViewWidth());

        // Binds the hotkey of the copy action, which the controller sets to Ctrl+C, to the table
        // itself.
        registerActionHotkeyOn(TableViewController.ACT_COPY, table);

        return createTablePanelOn(table, tableModel);
    }


    protected JPanel createTablePanelOn( JTable table, CDATableModel tableModel ) {
        JScrollPane scrollPane = new JScrollPane(table, verticalScrollPolicy(), horizontalScrollPolicy());
        // The first row holds the scroll pane, at least 80px high and growing; the second,
        // pref-sized row holds the optional component and stays empty when
        // createComponentBelowTable returns null.
        FormLayout layout = new FormLayout("fill:pref:grow", "fill:80px:grow, pref");
        JPanel tablePanel = new JPanel(layout);
        tablePanel.add(scrollPane, xy(1,1));

        JComponent component = createComponentBelowTable(tableModel);
        if( component!=null ) {
            tablePanel.add(component, xy(1,2));
        }
        return tablePanel;
    }

    protected void appendMenuItemCopy( JPopupMenu menu ) {
        String text = Module.getText("action.label.CopyToClipboard");
        appendActionToMenu(menu, TableViewController.ACT_COPY, text);
    }

    /**
     * Hook for subclasses; the default null adds nothing below the table.
     */
    protected JComponent createComponentBelowTable( CDATableModel model ) {
        return null;
    }

    /**
     * By default both scroll bars are always shown; subclasses override these to return other
     * ScrollPaneConstants values.
     */
    protected int verticalScrollPolicy() {
        return ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS;
    }

    protected int horizontalScrollPolicy() {
        return ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS;
    }

    protected StandardTableView createTableView() {
        return new StandardTableView();
    }

    protected TableViewController getTableViewController() {
        return (TableViewController)getController();
    }
}
