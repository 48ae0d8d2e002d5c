/*
 * Starts the program once and drives the workset wizard through its tab pages, checking the
 * Workset it yields or leaves untouched. Each test registers a handler for a window title before
 * the action that opens that window is triggered, and nested dialogs follow the same pattern. The
 * shared static main and dir are set in start, and the helpers below read main. Two tests remove
 * the worksets they add so that the workset count checked in the third test stays stable.
 */
package org.pf.tools.cda.ui.wswizard;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.Program;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

/**
 * The workset wizard from File ▸ New and from the workset popup's Edit, driven through its pages.
 */
class WorksetWizardTest {
    static MainController main;
    static String dir;

    @BeforeAll
    static void start() throws Exception {
        main = Program.start();
        // Backslashes become slashes so that dir matches the definitions and variable values that
        // the assertions compare against.
        dir = Program.dir().toString().replace('\\', '/');
    }

    @Test
    void newWorksetFromThePagesIsAddedAndInitialized() throws Exception {
        Program.answer("Workset wizard", w -> {
            Program.find(w, JTextField.class, f -> true).setText("Made");
            newEntry(w, "Variables", "Variable editor", "T3", dir);
            newEntry(w, "Classpath", "Edit classpath part", "${T3}/lib.jar");
            newEntry(w, "Display filter", "Enter filter", "java.*");
            newEntry(w, "Ignore filter", "Enter filter", "lib.Util");
            Program.click(w, "Accept");
        });
        // invokeLater runs the action on the event thread without blocking the test thread, while
        // the handler registered above fills in the wizard.
        SwingUtilities.invokeLater(() -> main.findAction("main.actNewWorkset").perform());
        // Classes can only be looked up after the dependencies are resolved, so the test waits for
        // both the workset and the resolution.
        Program.waitFor(() -> workset("Made") != null && workset("Made").areAllDependenciesResolved());
        Workset made = workset("Made");
        assertEquals(dir, made.getVariablePool().getValue("T3"));
        assertEquals("${T3}/lib.jar", made.getClasspathParts().get(0).getDefinition());
        assertEquals(1, made.getClassContainers().length);
        // The ignore filter "lib.Util" hides that class, while another class from the same jar is
        // still found.
        assertNull(made.findClass("lib.Util"));
        assertNotNull(made.findClass("lib.Base"));
        Program.edt(() -> main.getTreeController().removeWorkset(made));
    }

    @Test
    void editCancelledKeepsTheWorksetAndAcceptedChangesTheTree() throws Exception {
        Path file = Files.createTempFile("t3", ".ws");
        // The file holds two binary parts, lib.jar and classes, with short container names off, so
        // the unchanged state reads "Two 2 false".
        Files.writeString(file, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><workset name=\"Two\" short-container-names=\"false\">"
                + "<variables/><classpath><classpart type=\"BINARIES\" definition=\"" + dir + "/lib.jar\"/>"
                + "<classpart type=\"BINARIES\" definition=\"" + dir + "/classes\"/></classpath><filters><view/><ignore/></filters></workset>");
        Workset ws = Program.call(() -> main.loadWorksetFromFile(file.toString()));
        Program.waitFor(ws::areAllDependenciesResolved);
        // The same edits run twice: after Cancel the workset must keep "Two 2 false", and after
        // Accept it must read "Edited 1 true".
        for (String button : new String[] { "Cancel", "Accept" }) {
            Thread answer = Program.answer("Workset wizard", w -> {
                Program.find(w, JTextField.class, f -> true).setText("Edited");
                Container classpath = (Container) page(w, "Classpath");
                // Row 1 is the second part, dir/classes, which is the one deleted; the expected
                // "true" shows that the checkbox turns short container names on.
                Program.find(classpath, JTable.class, t -> true).setRowSelectionInterval(1, 1);
                Program.click(classpath, "Delete");
                Program.find(classpath, JCheckBox.class, c -> true).doClick();
                Program.click(w, button);
            });
            JTree tree = Program.tree();
            // Finds the tree row whose node holds this exact workset; getAsInt throws if no row
            // matches.
            Rectangle row = Program.call(() -> tree.getRowBounds(IntStream.range(0, tree.getRowCount()).filter(r -> tree.getPathForRow(r)
                    .getLastPathComponent() instanceof WorksetTreeNode n && n.getWorkset() == ws).findFirst().getAsInt()));
            SwingUtilities.invokeLater(popup(tree, row, "Edit...")::doClick);
            // Waits until the handler has clicked its button before the window check and the
            // assertion.
            answer.join();
            Program.waitFor(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w.isShowing() && "Workset wizard".equals(Program.titleOf(w))));
            assertEquals(button.equals("Cancel") ? "Two 2 false" : "Edited 1 true",
                    ws.getName() + " " + ws.getClasspathParts().size() + " " + ws.isShortContainerNames());
        }
        // Once accepted, the containers are rebuilt from the single remaining part.
        Program.waitFor(() -> ws.areAllDependenciesResolved() && ws.getClassContainers().length == 1);
        assertEquals("Edited", ws.getName());
        assertEquals(List.of(dir + "/lib.jar"), ws.getClasspathParts().stream().map(p -> p.getDefinition()).toList());
        assertNull(ws.findClass("app.Main"));
        // After the edit, the tree selection is expected on the renamed node.
        Program.waitFor(() -> Program.selectedPath() != null && Program.selectedPath().getLastPathComponent().toString().startsWith("Edited"));
        Program.edt(() -> main.getTreeController().removeWorkset(ws));
    }

    @Test
    void pagesEditMoveDeleteDefineVariablesBrowseAndToggleFilters() throws Exception {
        // The count is taken first so the test can show that Cancel adds no workset.
        int worksets = Program.call(() -> main.getTreeController().getAllWorksets().length);
        List<String> seen = new ArrayList<>();
        Program.answer("Workset wizard", w -> {
            newEntry(w, "Variables", "Variable editor", "A", "/a");
            newEntry(w, "Variables", "Variable editor", "B", "/b");
            Container varPage = (Container) page(w, "Variables");
            JTable vars = Program.find(varPage, JTable.class, t -> true);
            // With rows A, B, selecting row 1 and clicking Move up gives B, A; row 1 is then A,
            // whose value is edited to /a2, and deleting row 0 removes B, leaving "A /a2".
            vars.setRowSelectionInterval(1, 1);
            Program.click(varPage, "Move up");
            vars.setRowSelectionInterval(1, 1);
            Program.answer("Variable editor", d -> {
                fields(d).get(1).setText("/a2");
                Program.click(d, "OK");
            });
            Program.click(varPage, "Edit...");
            vars.setRowSelectionInterval(0, 0);
            Program.click(varPage, "Delete");
            seen.add(rows(vars));

            Program.answer("Edit classpath part", d -> {
                JTextField field = fields(d).get(0);
                field.setText(dir + "/lib.jar");
                // Selecting the dir prefix lets "Define variable..." replace it with ${D}, giving
                // "${D}/lib.jar" and adding D = dir to the variables.
                field.select(0, dir.length());
                Program.answer("Variable editor", v -> {
                    fields(v).get(0).setText("D");
                    Program.click(v, "OK");
                });
                popup(field, new Rectangle(0, 0, 5, 5), "Define variable...").doClick();
                seen.add(field.getText());
                JCheckBox auto = Program.find(d, JCheckBox.class, c -> true);
                // The first click shows the resolved text, dir + "/lib.jar", and the second click
                // brings back the variable form.
                auto.doClick();
                seen.add(field.getText());
                auto.doClick();
                Program.click(d, "ODEM XML file");
                Program.answer("Open", f -> {
                    JFileChooser chooser = Program.find(f, JFileChooser.class, c -> true);
                    chooser.setSelectedFile(new File(dir, "classes"));
                    chooser.approveSelection();
                });
                Program.click(d, "Browse folder...");
                Program.click(d, "OK");
            });
            Program.click((Container) page(w, "Classpath"), "New");
            // The classpath row is recorded first, then the variables, which now also hold the D
            // defined through the popup.
            seen.add(rows(Program.find((Container) page(w, "Classpath"), JTable.class, t -> true)));
            seen.add(rows(Program.find((Container) page(w, "Variables"), JTable.class, t -> true)));

            newEntry(w, "Display filter", "Enter filter", "a.*");
            // Deactivating all sets the filter's active column to false, so the row reads "false
            // a.*".
            Program.click((Container) page(w, "Display filter"), "Deactivate all");
            seen.add(rows(Program.find((Container) page(w, "Display filter"), JTable.class, t -> true)));
            Program.click(w, "Cancel");
        });
        SwingUtilities.invokeLater(() -> main.findAction("main.actNewWorkset").perform());
        // All six values are filled in by the handler, so the test waits for them before
        // comparing.
        Program.waitFor(() -> seen.size() == 6);
        assertEquals(List.of("A /a2", "${D}/lib.jar", dir + "/lib.jar", "${D}/classes/*.odem", "A /a2|D " + dir, "false a.*"), seen);
        Program.waitFor(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w.isShowing() && "Workset wizard".equals(Program.titleOf(w))));
        assertEquals(worksets, Program.call(() -> main.getTreeController().getAllWorksets().length));
    }

    /** Selects the wizard's tab with that title and returns its page. */
    static Component page(Window wizard, String title) {
        // Selecting the tab makes getSelectedComponent return that page.
        JTabbedPane tabs = Program.find(wizard, JTabbedPane.class, t -> true);
        tabs.setSelectedIndex(tabs.indexOfTab(title));
        return tabs.getSelectedComponent();
    }

    /** Clicks New on the page and fills the fields of the dialog it opens, in order, then OK. */
    static void newEntry(Window wizard, String tab, String dialog, String... values) {
        // The dialog handler must be in place before New is clicked, because clicking opens the
        // dialog; values fill the text fields in the order fields returns them.
        Program.answer(dialog, d -> {
            for (int i = 0; i < values.length; i++) {
                fields(d).get(i).setText(values[i]);
            }
            Program.click(d, "OK");
        });
        Program.click((Container) page(wizard, tab), "New");
    }

    static List<JTextField> fields(Container container) {
        List<JTextField> fields = new ArrayList<>();
        // ArrayList.add always returns true, so the predicate never accepts a field and only
        // collects each field that find visits, in visiting order.
        Program.find(container, JTextField.class, f -> !fields.add(f));
        return fields;
    }

    /** The table's rows, cells joined by blanks and rows by "|". */
    static String rows(JTable table) {
        // For example, two rows of two columns give "A /a|B /b".
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < table.getRowCount(); r++) {
            List<String> cells = new ArrayList<>();
            for (int c = 0; c < table.getColumnCount(); c++) {
                cells.add(String.valueOf(table.getValueAt(r, c)));
            }
            rows.add(String.join(" ", cells));
        }
        return String.join("|", rows);
    }

    /** Right-clicks the component inside the bounds and returns the popup entry, the popup closed. */
    static AbstractButton popup(JComponent component, Rectangle bounds, String entry) {
        // The offset of 2 puts the right-click inside the bounds rather than on their edge.
        return Program.call(() -> Program.entry(Program.popupAt(component, bounds.x + 2, bounds.y + 2), entry));
    }

    static Workset workset(String name) {
        // Returns the first workset with that exact name, or null; the list is read through
        // Program.call.
        return Program.call(() -> Arrays.stream(main.getTreeController().getAllWorksets())
                .filter(w -> w.getName().equals(name)).findFirst().orElse(null));
    }
}
