/*
 * Tests the Search menu's find actions and the tree's dependant, implementor, duplicate and
 * main-class searches on the workset opened at start. That workset's first container is a jar and
 * its second a class folder, both holding lib.Util; their names are kept in jar and folder. find
 * arms an answer for the search dialog, runs the action and joins the answering thread. result
 * runs a tree action and waits for its "[T] " window, and rows reads the element names out of that
 * window's table model. After each test every search result window is closed, so results from one
 * test do not carry over to the next.
 */
package org.pf.tools.cda.ui.search;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.Program;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.table.CDATableModel;

/**
 * The Search menu and the tree popup's searches on the test workset, and their result windows.
 */
class SearchJobsTest {
    static MainController main;
    /**
     * The workset that Program.start opened; every test in this class searches it.
     */
    static Workset workset;
    /**
     * Name of the workset's first container, the jar.
     */
    static String jar;
    /**
     * Name of the workset's second container, the class folder.
     */
    static String folder;

    @BeforeAll
    static void start() throws Exception {
        main = Program.start();
        workset = Program.workset();
        jar = workset.getClassContainers()[0].getName();
        folder = workset.getClassContainers()[1].getName();
    }

    static AModelObject selected() {
        return Program.call(() -> main.getTreeController().getSelectedModelObject());
    }

    /** Runs a Search menu entry and fills its dialog with the pattern and case option. */
    static void find(String action, String title, String pattern, boolean matchCase) throws Exception {
        // The answer is armed before the action runs because the search dialog is modal.
        Thread answer = Program.answer(title, w -> {
            Program.find(w, JTextField.class, f -> true).setText(pattern);
            JCheckBox box = Program.find(w, JCheckBox.class, b -> true);
            // doClick flips the box, so it is clicked only when its state differs from the wanted
            // one.
            if (box.isSelected() != matchCase) {
                box.doClick();
            }
            Program.click(w, "OK");
        });
        Program.edt(() -> main.findAction(action).perform());
        // Joining ensures the dialog has been answered before the test reads the selection.
        answer.join();
    }

    /** Answers the next message window with that title and keeps its text. */
    static Thread message(String title, List<String> text) {
        Thread thread = new Thread(() -> {
            try {
                // The Find class dialog and the "not found" message share a title, so only a
                // window holding a JOptionPane is taken.
                Window w = Program.waitForWindow(x -> title.equals(Program.titleOf(x)) && Program.find(x, JOptionPane.class, p -> true) != null);
                SwingUtilities.invokeLater(() -> {
                    text.add(String.valueOf(Program.find(w, JOptionPane.class, p -> true).getMessage()));
                    Program.click(w, "OK");
                });
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        });
        thread.start();
        return thread;
    }

    @Test
    void findByPatternRepeatAndNotFound() throws Exception {
        Program.select(workset.getClassContainers()[0]);
        // A case-insensitive "*UTIL" matches lib.Util, and the first hit is the copy in the jar.
        find("main.actFindClass", "Find class", "*UTIL", false);
        assertEquals(jar, ((ClassInformation) selected()).getContainer().getName());
        Program.edt(() -> main.findAction("main.actRepeatLastSearch").perform());
        // Repeating the search goes on to the next match, the copy of lib.Util in the class
        // folder.
        assertEquals(folder, ((ClassInformation) selected()).getContainer().getName());
        assertEquals("lib.Util", ((ClassInformation) selected()).getName());
        List<String> text = new ArrayList<>();
        Thread message = message("Find class", text);
        // A third repeat has no match left and shows the "not found" message.
        Program.edt(() -> main.findAction("main.actRepeatLastSearch").perform());
        message.join();
        assertEquals(List.of("No class matching \"*UTIL\" found."), text);

        Program.select(workset.getClassContainers()[0]);
        message = message("Find class", text);
        // With matching case on, "*UTIL" matches nothing: a second message is added and the
        // selected container stays selected.
        find("main.actFindClass", "Find class", "*UTIL", true);
        message.join();
        assertEquals(2, text.size());
        assertSame(workset.getClassContainers()[0], selected());
        find("main.actFindClass", "Find class", "*Util", true);
        assertEquals("lib.Util", ((ClassInformation) selected()).getName());

        find("main.actFindPackage", "Find package", "app.c*", true);
        assertEquals("app.cycle", ((IAnalyzableElement) selected()).getName());
        // Selecting the first row means the container search does not start from the package found
        // before.
        Program.edt(() -> Program.tree().setSelectionRow(0));
        // "*LIB.jar" matches the jar only because case is ignored.
        find("main.actFindContainer", "Find container", "*LIB.jar", false);
        assertSame(workset.getClassContainers()[0], selected());
    }

    /** Selects the element, runs the tree popup action and returns the result window with that title. */
    static JFrame result(AModelObject element, String action, String title) throws Exception {
        Program.select(element);
        // The action works on the tree's current selection, so the element is selected first.
        Program.edt(() -> main.getTreeController().findAction(action).perform());
        // The result window's title is "[T] " plus the search title.
        return (JFrame) Program.waitForWindow(w -> ("[T] " + title).equals(Program.titleOf(w)));
    }

    static JTable table(Window window) {
        return Program.call(() -> Program.find(window, JTable.class, t -> true));
    }

    static List<String> rows(Window window) {
        return Program.call(() -> {
            CDATableModel model = (CDATableModel) table(window).getModel();
            List<String> names = new ArrayList<>();
            for (int i = 0; i < model.getRowCount(); i++) {
                // Names in row order as the table model holds them, so a change of sort order
                // shows here.
                names.add(((IAnalyzableElement) model.getObjectAt(i)).getName());
            }
            return names;
        });
    }

    @AfterEach
    void closeResultWindows() {
        Program.edt(() -> {
            for (SubWindowController ctrl : main.getSubWindowControllersForCurrentWorkset()) {
                // Only search result windows are closed; other sub-windows stay open.
                if (ctrl instanceof SearchResultWindowController) {
                    ctrl.close();
                }
            }
        });
    }

    @Test
    void dependantsOfClassPackageAndContainer() throws Exception {
        ClassInformation util = ((ClassContainer) workset.getClassContainers()[0]).findClass("lib.Util");
        Window direct = result(util, "tree.actFindDirectDependants", "Direct dependants of lib.Util");
        // Only app.Helper uses lib.Util directly; the all-dependants search also finds app.Main
        // through it.
        assertEquals(List.of("app.Helper"), rows(direct));
        Window all = result(util, "tree.actFindAllDependants", "All dependants of lib.Util");
        assertEquals(List.of("app.Helper", "app.Main"), rows(all));
        Window packages = result(util.getClassPackage(), "tree.actFindAllDependants", "All dependants of lib");
        // On a package the search returns packages; on the jar container it returns the folder
        // container.
        assertEquals(List.of("app"), rows(packages));
        Window containers = result(workset.getClassContainers()[0], "tree.actFindDirectDependants", "Direct dependants of " + jar);
        assertEquals(List.of(folder), rows(containers));
    }

    @Test
    void implementorsDuplicatesAndMainClasses() throws Exception {
        ClassInformation service = workset.findClass("lib.Service");
        Window direct = result(service, "tree.actFindDirectImplementors", "Direct implementors of lib.Service");
        assertEquals(List.of("lib.Base"), rows(direct));
        Window all = result(service, "tree.actFindAllImplementors", "All implementors of lib.Service");
        // lib.Base implements lib.Service directly, and app.Main is found as well in the search
        // for all implementors.
        assertEquals(List.of("app.Main", "lib.Base"), rows(all));

        Window duplicates = result(service, "tree.actFindDuplicateClasses", "Duplicate classes in Test");
        // lib.Util is in both the jar and the folder, so it appears twice, once per container.
        assertEquals(List.of("lib.Util", "lib.Util"), rows(duplicates));
        JTable table = table(duplicates);
        assertEquals(4, table.getColumnCount());
        // The third column names each copy's container; sorting the two names makes the check
        // independent of row order.
        assertEquals(List.of(folder, jar), Program.call(() -> List.of(table.getValueAt(0, 2), table.getValueAt(1, 2)).stream()
                .map(Object::toString).sorted().toList()));
        // Every non-digit is stripped from the fourth column, and the number left must be
        // positive.
        assertTrue(Long.parseLong(Program.call(() -> table.getValueAt(0, 3).toString()).replaceAll("\\D", "")) > 0);

        Window mains = result(service, "tree.actFindAllMainClasses", "Main classes in Test");
        assertEquals(List.of("app.Main"), rows(mains));
    }

    @Test
    void resultWindowSortCountCopyAndGoto() throws Exception {
        JFrame window = result(((ClassContainer) workset.getClassContainers()[0]).findClass("lib.Util"), "tree.actFindAllDependants",
                "All dependants of lib.Util");
        // Descending reverses the default order of the two dependants.
        Program.edt(() -> Program.click(window, "Descending"));
        assertEquals(List.of("app.Main", "app.Helper"), rows(window));
        // The only non-editable text field shows the row count.
        assertEquals("2", Program.call(() -> Program.find(window, JTextField.class, f -> !f.isEditable()).getText()));

        Program.edt(() -> table(window).selectAll());
        popup(window, 0, "Copy");
        // Copy writes each selected row as package;class;container with a newline after each row.
        assertEquals("app;Main;" + folder + "\napp;Helper;" + folder + "\n",
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        Program.edt(() -> table(window).clearSelection());
        // Row 1, app.Helper in descending order, offers an entry that selects that class in the
        // main tree.
        popup(window, 1, "Go to class app.Helper");
        assertSame(workset.findClass("app.Helper"), selected());

        Program.edt(() -> ((JFrame) main.getFrame()).setState(Frame.ICONIFIED));
        // The first toolbar button brings the iconified main frame back to normal state.
        Program.edt(() -> ((AbstractButton) Program.find(window, JToolBar.class, t -> true).getComponent(0)).doClick());
        assertEquals(Frame.NORMAL, Program.call(() -> ((JFrame) main.getFrame()).getState()));
        // The keys that the toolbar's tooltips show work in the window too.
        Program.edt(() -> ((JFrame) main.getFrame()).setState(Frame.ICONIFIED));
        Program.press(window, "ctrl M");
        assertEquals(Frame.NORMAL, Program.call(() -> ((JFrame) main.getFrame()).getState()));
        Program.press(window, "ctrl G");
        // Ctrl+G opens another window whose title contains the search title; the test waits for it
        // by that text.
        JFrame graph = (JFrame) Program.waitForWindow(w -> w != window && String.valueOf(Program.titleOf(w)).contains("All dependants of lib.Util"));
        // That window is closed here through the controller that owns its frame.
        Program.edt(() -> Arrays.stream(main.getSubWindowControllersForCurrentWorkset()).filter(c -> c.getFrame() == graph)
                .forEach(SubWindowController::close));
    }

    /** Right-clicks the row and clicks the popup entry that starts with the text. */
    static void popup(Window window, int row, String entry) {
        Program.edt(() -> {
            JTable table = table(window);
            // Clicks two pixels inside column 1 of the row; the first popup button whose text
            // starts with the entry is clicked.
            java.awt.Rectangle cell = table.getCellRect(row, 1, true);
            Program.find(Program.popupAt(table, cell.x + 2, cell.y + 2), AbstractButton.class,
                    b -> b.getText().startsWith(entry)).doClick();
        });
    }
}
