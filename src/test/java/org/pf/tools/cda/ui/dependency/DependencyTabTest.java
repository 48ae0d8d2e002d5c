/*
 * Tests the Dependencies tab that Analyze opens for app.Helper. The program starts once for all
 * tests, and each test calls analyze and then sets level, scope, filter and sort order itself
 * through the buttons of the DependencyInfoView. The table is rebuilt on every change of the
 * options, so table(), view() and rows() look up the current table anew on each call instead of
 * keeping one. rows() reads each row's element name from the table model, which the assertions
 * compare against the expected lists.
 */
package org.pf.tools.cda.ui.dependency;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Program;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.main.MainController;

/**
 * The Dependencies tab that the tree popup's Analyze opens on app.Helper of the test workset.
 */
class DependencyTabTest {
    static MainController main;
    static ClassInformation helper;

    @BeforeAll
    static void start() throws Exception {
        main = Program.start();
        // Shared by all tests; Program.workset() is the test workset the program starts with.
        helper = Program.workset().findClass("app.Helper");
    }

    /** Selects app.Helper, runs Analyze and waits for its Dependencies tab. */
    static void analyze() throws Exception {
        Program.select(helper);
        // The action acts on the tree selection, so selecting the class comes first.
        Program.edt(() -> main.getTreeController().findAction("tree.actAnalyzeElement").perform());
        // The tab counts as open once the info controller has a visible table view for the class.
        Program.waitFor(() -> main.getInfoController().getVisibleTableView(helper) != null);
    }

    /** The table shown now; each change of the options builds a new one. */
    static JTable table() {
        return Program.call(() -> main.getInfoController().getVisibleTableView(helper));
    }

    static DependencyInfoView view() {
        // The view is the nearest DependencyInfoView ancestor of the current table.
        return Program.call(() -> (DependencyInfoView) SwingUtilities.getAncestorOfClass(DependencyInfoView.class, table()));
    }

    static void click(String text) {
        Program.edt(() -> Program.click(view(), text));
    }

    static void filter(boolean on) {
        Program.edt(() -> {
            // The first check box in the view is the filter switch; it is clicked only when its
            // state differs, so asking twice for the same state changes nothing.
            JCheckBox box = Program.find(view(), JCheckBox.class, b -> true);
            if (box.isSelected() != on) {
                box.doClick();
            }
        });
    }

    static List<String> rows() {
        return Program.call(() -> {
            JTable table = table();
            List<String> names = new ArrayList<>();
            for (int i = 0; i < table.getRowCount(); i++) {
                // Each row's object is cast to IAnalyzableElement, and its name is taken; another
                // type would throw ClassCastException.
                names.add(((IAnalyzableElement) ((org.pf.tools.cda.ui.table.CDATableModel) table.getModel()).getObjectAt(i)).getName());
            }
            return names;
        });
    }

    /** Right-clicks the row of that element and clicks the popup entry that starts with the text. */
    static void popup(String element, String entry) {
        Program.edt(() -> {
            JTable table = table();
            // Rows are found by element name, and the click goes two pixels inside column 1 of
            // that row.
            int row = rows().indexOf(element);
            java.awt.Rectangle cell = table.getCellRect(row, 1, true);
            // Matching by prefix lets "Copy" select a popup entry whose label goes on after that
            // word.
            Program.find(Program.popupAt(table, cell.x + 2, cell.y + 2), AbstractButton.class,
                    b -> b.getText().startsWith(entry)).doClick();
        });
    }

    @Test
    void levelScopeFilterSortAndRowCount() throws Exception {
        // With the filter off all five referred classes show, java.lang among them. Turning it on
        // hides java.lang.Object and java.lang.String. Direct leaves One and Util, and Indirect
        // leaves Two. At package level the three packages appear, and Descending reverses them to
        // lib, app.other, app.cycle.
        analyze();
        click("Classes");
        click("All");
        filter(false);
        click("Class");
        assertEquals(List.of("java.lang.Object", "app.cycle.One", "java.lang.String", "app.other.Two", "lib.Util"), rows());
        filter(true);
        assertEquals(List.of("app.cycle.One", "app.other.Two", "lib.Util"), rows());
        click("Direct");
        assertEquals(List.of("app.cycle.One", "lib.Util"), rows());
        click("Indirect");
        assertEquals(List.of("app.other.Two"), rows());
        click("All");
        click("Packages");
        assertEquals(List.of("app.cycle", "app.other", "lib"), rows());
        click("Descending");
        assertEquals(List.of("lib", "app.other", "app.cycle"), rows());
        // The only non-editable text field in the view shows the row count, here 3 for three
        // packages.
        assertEquals("3", Program.call(() -> Program.find(view(), JTextField.class, f -> !f.isEditable()).getText()));
        click("Containers");
        // At container level, container 1 of the workset comes before container 0.
        assertEquals(List.of(Program.workset().getClassContainers()[1].getName(),
                Program.workset().getClassContainers()[0].getName()), rows());
        // The level is left at Classes.
        click("Classes");
    }

    @Test
    void copyGotoAndTrackFromThePopup() throws Exception {
        analyze();
        click("Classes");
        click("All");
        filter(true);
        String jar = Program.workset().getClassContainers()[0].getName();
        popup("lib.Util", "Copy");
        // A copied row reads package, simple name and container name, separated by semicolons and
        // ended by a newline, e.g. "lib;Util;" plus the jar's name.
        assertEquals("lib;Util;" + jar + "\n",
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        int windows = Program.call(() -> main.getSubWindowControllersForCurrentWorkset().length);
        popup("app.other.Two", "Track dependency paths to app.other.Two");
        SubWindowController[] now = Program.call(() -> main.getSubWindowControllersForCurrentWorkset());
        // Tracking paths opens exactly one more sub-window, taken as the last entry and closed
        // again.
        assertEquals(windows + 1, now.length);
        Program.edt(() -> now[now.length - 1].close());

        popup("lib.Util", "Go to class lib.Util");
        // Go to class selects the same ClassInformation object in the main tree, checked by
        // identity.
        assertSame(Program.workset().findClass("lib.Util"), Program.call(() -> main.getTreeController().getSelectedModelObject()));
    }

    @Test
    void editedFilterSwitchesTheFilterOnOrAppliesAtOnce() throws Exception {
        analyze();
        click("Classes");
        click("All");
        filter(false);
        // With the filter switch off, applying "Deactivate all" still turns the switch on, yet
        // java.lang.Object stays listed; applying "Activate all" then hides it.
        try {
            editFilter("Deactivate all");
            assertTrue(Program.call(() -> Program.find(view(), JCheckBox.class, b -> true).isSelected()));
            assertTrue(rows().contains("java.lang.Object"));
            editFilter("Activate all");
            assertFalse(rows().contains("java.lang.Object"));
        } finally {
            // The filter edits change the workset, so it is marked saved again even if an
            // assertion fails.
            Program.workset().markSaved();
        }
    }

    /** Opens the display filter editor from the tab, clicks the button and applies. */
    static void editFilter(String button) throws Exception {
        // The handler thread is started before the button that opens the dialog and joined
        // afterwards, so both clicks are done before the check box is polled.
        Thread answer = Program.answer("Edit display filter", w -> {
            Program.click(w, button);
            Program.click(w, "Apply");
        });
        click("Edit filter...");
        answer.join();
        Program.waitFor(() -> Program.find(view(), JCheckBox.class, b -> true).isSelected());
    }
}
