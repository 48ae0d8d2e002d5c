/*
 * Drives a table view: buildTableViewOn gets the view from a lazily created builder, makes it the
 * associated view, moves mouse listening from the view to its JTable and listens to row selection.
 * A right click runs openPopupMenuOnElement, which passes either one row object or all selected
 * row objects to popup hooks. The Ctrl+C action collects the selected row objects for
 * copyObjectsToClipboard. Subclasses supply the builder and fill the empty hooks for popups,
 * copying and finished selection changes.
 */
package org.pf.tools.cda.ui.table;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.pf.gui.action.DynamicAction;
import org.pf.keyboard.Hotkey;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.mvc.control.ViewController;
import org.pf.swing.ComponentPoint;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;

public abstract class TableViewController extends ViewController implements ListSelectionListener {
    /**
     * CONTEXT_ID picks the action configuration in getActionConfigurer; CONTEXT prefixes action
     * names, so ACT_COPY is "table.actCopySelected".
     */
    private static final String CONTEXT_ID = "table";
    private static final String CONTEXT = CONTEXT_ID + ".";

    public static final String ACT_POPUP_MENU = CONTEXT + "actPopupMenu";
    public static final String ACT_COPY = CONTEXT + "actCopySelected";

    private TableViewBuilder viewBuilder = null;


    // INSTANCE PROPERTIES ============================================================================================

    protected TableViewBuilder viewBuilder() {
        return viewBuilder;
    }
    protected void viewBuilder( TableViewBuilder newValue ) {
        viewBuilder = newValue;
    }


    // INSTANCE METHODS ===============================================================================================

    public JPanel buildTableViewOn( CDATableModel tableModel ) {
        StandardTableView tableView = getViewBuilder().buildTableView(tableModel);
        // getTableView and getJTable read the associated view, so it must be set before the table
        // is looked up. Mouse listening moves to the JTable so that event sources are the table,
        // which openPopupMenuOnElement requires.
        setAssociatedView(tableView);
        unregisterMouseListener(tableView);
        registerMouseListener(getJTable());

        ListSelectionModel selectionModel = getJTable().getSelectionModel();
        selectionModel.addListSelectionListener(this);

        return tableView;
    }

    public StandardTableView getTableView() {
        return (StandardTableView)getAssociatedView();
    }

    public JTable getJTable() {
        return getTableView().getTableView();
    }

    public abstract boolean isCurrentElementClassInfo();

    public void valueChanged( ListSelectionEvent event ) {
        // Events fired while the user is still dragging are skipped, so selectionChanged runs once
        // per finished selection change.
        if( ! event.getValueIsAdjusting() ) {
            selectionChanged(event);
        }
    }

    /**
     * Performs registration of actions.
     *
     * @see {@link #ACT_COPY}
     */
    @Override
    protected void registerActions() {
        super.registerActions();
        // The method is given by name, so renaming copySelectedObjectsToClipboard requires
        // changing this string.
        DynamicAction action = registerAction(ACT_COPY, "copySelectedObjectsToClipboard");
        action.setHotkey(Hotkey.fromString("Ctrl+C"));
    }

    protected IActionConfigurer getActionConfigurer() {
        return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_ID);
    }


    /**
     * Registers jTable actions for mouse events.
     *
     * @see {@link #ACT_POPUP_MENU}
     */
    protected void initMouseActions() {
        DynamicAction action = new DynamicAction(ACT_POPUP_MENU, this, "openPopupMenuOnElement", MouseEvent.class);
        getMouseHandler().setRightButtonSingleClickAction(action);
    }


    /**
     * A click on an unselected row selects just that row and opens the single-object menu. A click
     * on a row within a selection of several sets row to -1 and opens the multi-object menu. For
     * example, with rows 2 and 5 selected, clicking row 5 gives both objects, while clicking row 3
     * gives only row 3's object. Clicking below the last row gives -1, so the existing selection,
     * possibly empty, is passed on.
     */
    protected void openPopupMenuOnElement( MouseEvent event ) {
        if( event.getSource() instanceof JTable ) {
            // The click position is kept for placing the menu, independent of the selection change
            // below.
            ComponentPoint pos = new ComponentPoint(event);
            JTable jTable = (JTable)event.getSource();
            int[] selectedRows = jTable.getSelectedRows();
            int row = jTable.rowAtPoint(event.getPoint());
            if( indexOf(selectedRows, row)<0 ) {
                if( row>=0) {
                    jTable.setRowSelectionInterval(row, row);
                }
            } else if( selectedRows.length>1 ) {
                row = -1;
            }

            CDATableModel tableModel = (CDATableModel)jTable.getModel();
            if( row>=0 ) {
                Object selectedObject = tableModel.getObjectAt(row);
                openPopupMenuOn(pos, selectedObject);
            } else {
                Object[] selectedObjects = tableModel.getObjectsAt(selectedRows);
                openPopupMenuOnObjects(pos, selectedObjects);
            }
        }
    }

    protected void openPopupMenuOnObjects( ComponentPoint pos, Object[] selectedObjects ) {
        // NOOP
    }

    protected void openPopupMenuOn( ComponentPoint pos, Object selectedObject ) {
        // NOOP
    }

    protected void gotoSelectedElementInTree( IAnalyzableElement element ) {
        triggerAction(Global.actGotoElementInTree(), element);
    }

    protected void copySelectedObjectsToClipboard() {
        JTable jTable = getJTable();
        int[] selectedRows = jTable.getSelectedRows();
        // With no rows selected nothing happens, so copyObjectsToClipboard is never called with an
        // empty array from here.
        if( selectedRows.length>0 ) {
            CDATableModel tableModel = (CDATableModel)jTable.getModel();
            Object[] selectedObjects = tableModel.getObjectsAt(selectedRows);
            copyObjectsToClipboard(selectedObjects);
        }
    }


    protected void copyObjectsToClipboard( Object[] objects ) {
        return;
    }

    protected void copyTextToClipboard(String text){
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The StringSelection also acts as its own clipboard owner, so the system clipboard then
        // holds this plain text.
        StringSelection contents = new StringSelection(text);
        clipboard.setContents(contents, contents );
    }

    protected void selectionChanged( ListSelectionEvent event ) {
        // NOP
    }


    /**
     * Linear search returning the first index holding value, or -1; it tells whether the clicked
     * row is part of the selection.
     */
    protected int indexOf( int[] array, int value ) {
        for( int i=0; i<array.length; i++ ) {
            if( array[i]==value ) {
                return i;
            }
        }
        return -1;
    }


    // === BUILDER ===

    protected TableViewBuilder getViewBuilder() {
        // The builder is created on first use and reused afterwards; if createViewBuilder returns
        // null, it is called again on the next access.
        if( viewBuilder()==null ) {
            viewBuilder(createViewBuilder());
        }
        return viewBuilder();
    }

    protected abstract TableViewBuilder createViewBuilder();
}
