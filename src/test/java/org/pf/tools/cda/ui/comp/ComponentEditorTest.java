/*
 * Drives the component editor of one workset entirely through its Swing UI. The test writes a
 * workset named Comp to a temp file, with two binary class parts from the test directory, loads
 * it, and opens the editor from the main tree's popup. Each dialog gets a handler from
 * Program.answer before the click that opens it; the handler fills fields and clicks buttons. The
 * test then waits for the component model to show the change. One component is added, edited, seen
 * again after the editor is reopened and deleted, in that order, and at the end the workset is
 * removed from the main tree.
 */
package org.pf.tools.cda.ui.comp;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.pf.tools.cda.model.SoftwareComponent;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.Program;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;

/**
 * The component editor from the workset popup's "Edit components...", with its component wizard.
 */
class ComponentEditorTest {

    @Test
    void componentWithPackagePatternsIsAddedEditedAndDeleted() throws Exception {
        MainController main = Program.start();
        // Backslashes become slashes, so the directory goes into the definition attributes with
        // one separator whatever the platform.
        String dir = Program.dir().toString().replace('\\', '/');
        Path file = Files.createTempFile("t3", ".ws");
        // The workset name Comp is what the editor title "Components of workset Comp" is matched
        // against below.
        Files.writeString(file, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><workset name=\"Comp\" short-container-names=\"false\">"
                + "<variables/><classpath><classpart type=\"BINARIES\" definition=\"" + dir + "/lib.jar\"/>"
                + "<classpart type=\"BINARIES\" definition=\"" + dir + "/classes\"/></classpath><filters><view/><ignore/></filters></workset>");
        Workset ws = Program.call(() -> main.loadWorksetFromFile(file.toString()));
        // The UI steps start only once the loaded workset reports that all its dependencies are
        // resolved.
        Program.waitFor(ws::areAllDependenciesResolved);
        JTree mainTree = Program.tree();
        // Finds the main tree row whose node holds this very workset, compared by identity;
        // getAsInt throws if no row matches.
        int row = Program.call(() -> IntStream.range(0, mainTree.getRowCount()).filter(r -> mainTree.getPathForRow(r)
                .getLastPathComponent() instanceof WorksetTreeNode n && n.getWorkset() == ws).findFirst().getAsInt());
        Program.edt(() -> popup(mainTree, row, "Edit components...").doClick());
        Window editor = Program.waitForWindow(w -> "Components of workset Comp".equals(Program.titleOf(w)));
        // The predicate accepts any tree, so this is the first JTree found in the editor window.
        JTree tree = Program.call(() -> Program.find(editor, JTree.class, t -> true));

        // The wizard handler names the component Lib and switches to the Package patterns tab. It
        // registers answers for the two sub-dialogs before the buttons that open them: Add leads
        // to the package selection, where the row "lib" is chosen, and New leads to the pattern
        // editor, where "app.*" is typed.
        Program.answer("Component wizard", w -> {
            Program.find(w, JTextField.class, f -> true).setText("Lib");
            Container patterns = page(w, "Package patterns");
            Program.answer("Package selection", d -> {
                JTable packages = Program.find(d, JTable.class, t -> true);
                int lib = IntStream.range(0, packages.getRowCount()).filter(r -> "lib".equals(packages.getValueAt(r, 0))).findFirst().getAsInt();
                packages.setRowSelectionInterval(lib, lib);
                Program.click(d, "OK");
            });
            Program.click(patterns, "Add");
            Program.answer("Edit package pattern", d -> {
                Program.find(d, JTextField.class, f -> true).setText("app.*");
                Program.click(d, "OK");
            });
            Program.click(patterns, "New");
            // After Add and New the table reads lib, app.*; selecting row 1 and moving it up gives
            // app.*, lib, the order asserted after Accept.
            Program.find(patterns, JTable.class, t -> true).setRowSelectionInterval(1, 1);
            Program.click(patterns, "Move up");
            Program.click(w, "Accept");
        });
        // Only doClick is posted with invokeLater, and popup is evaluated here; this thread is not
        // held while the wizard is open. Row 0 of the editor tree is its root.
        SwingUtilities.invokeLater(popup(tree, 0, "Add new component")::doClick);
        Program.waitFor(() -> ws.getComponentModel().getComponents().length == 1);
        SoftwareComponent component = ws.getComponentModel().getComponents()[0];
        assertEquals("Lib", component.getName());
        assertArrayEquals(new String[] { "app.*", "lib" }, component.getNamespacePatterns());
        // Patterns app.* and lib match app.cycle, app.other and two package objects that share the
        // name lib, so the sorted names are four.
        assertArrayEquals(new String[] { "app.cycle", "app.other", "lib", "lib" },
                Arrays.stream(component.getPackages()).map(p -> p.getName()).sorted().toArray());
        // The editor tree then has the root plus one row whose label starts with the new name.
        Program.waitFor(() -> tree.getRowCount() == 2 && tree.getPathForRow(1).getLastPathComponent().toString().startsWith("Lib"));

        // The second handler renames the component to Core and deletes row 1 of the patterns,
        // which is lib, leaving only app.*.
        Program.answer("Component wizard", w -> {
            Program.find(w, JTextField.class, f -> true).setText("Core");
            Container patterns = page(w, "Package patterns");
            Program.find(patterns, JTable.class, t -> true).setRowSelectionInterval(1, 1);
            Program.click(patterns, "Delete");
            Program.click(w, "Accept");
        });
        SwingUtilities.invokeLater(popup(tree, 1, "Edit component")::doClick);
        Program.waitFor(() -> "Core".equals(component.getName()));
        assertArrayEquals(new String[] { "app.*" }, component.getNamespacePatterns());
        // With lib gone, only app.cycle and app.other match app.*, hence two packages.
        assertEquals(2, component.getPackages().length);

        // Opened again, the editor shows the workset's components.
        Program.edt(() -> editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING)));
        Program.waitFor(() -> !editor.isShowing());
        Program.edt(() -> popup(mainTree, row, "Edit components...").doClick());
        Window reopened = Program.waitForWindow(w -> "Components of workset Comp".equals(Program.titleOf(w)));
        JTree shown = Program.call(() -> Program.find(reopened, JTree.class, t -> true));
        // Two rows, the root and Core, show that the reopened editor reads the components from the
        // workset.
        Program.waitFor(() -> shown.getRowCount() == 2);

        // With the main frame iconified, ctrl M pressed in the editor must bring it back to NORMAL
        // state.
        Program.edt(() -> ((java.awt.Frame) main.getFrame()).setState(java.awt.Frame.ICONIFIED));
        Program.press(reopened, "ctrl M");
        assertEquals(java.awt.Frame.NORMAL, Program.call(() -> main.getFrame().getState()));

        Program.edt(() -> popup(shown, 1, "Delete component").doClick());
        // The component count is checked as soon as the popup click returns, while the tree row is
        // waited for.
        assertEquals(0, ws.getComponentModel().getComponents().length);
        Program.waitFor(() -> shown.getRowCount() == 1);
        // Closing the editor and removing the workset run in one event-thread task, leaving the
        // main tree without this workset.
        Program.edt(() -> {
            reopened.dispatchEvent(new WindowEvent(reopened, WindowEvent.WINDOW_CLOSING));
            main.getTreeController().removeWorkset(ws);
        });
        Program.waitFor(() -> !reopened.isShowing());
    }

    /**
     * Selects the tab with that title on the wizard's first tabbed pane and returns the tab's
     * component, so buttons are searched only on that page.
     */
    static Container page(Window wizard, String title) {
        JTabbedPane tabs = Program.find(wizard, JTabbedPane.class, t -> true);
        tabs.setSelectedIndex(tabs.indexOfTab(title));
        return (Container) tabs.getSelectedComponent();
    }

    /** Right-clicks the tree row and returns the popup entry, the popup closed. */
    static AbstractButton popup(JTree tree, int row, String entry) {
        // The point two pixels inside the row's bounds makes the popup open for that row;
        // getRowBounds gives null for a row that is not shown, which throws here.
        return Program.call(() -> {
            java.awt.Rectangle bounds = tree.getRowBounds(row);
            return Program.entry(Program.popupAt(tree, bounds.x + 2, bounds.y + 2), entry);
        });
    }
}
