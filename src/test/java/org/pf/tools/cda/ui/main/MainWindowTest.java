/*
 * Drives the running program's main window through one MainController that Program.start hands
 * back before any test runs, so every test shares that frame, its tree and the preloaded "Test"
 * workset. Tests that need a workset of their own build it with write and open, and remove or
 * close it again so other tests still see the same tree. Swing state is read through Program.call
 * and changed through Program.edt. Any modal dialog an action opens is answered by a helper
 * (choose, reply, Program.answer) that must be armed before the action runs, and the action is
 * started with clickLater or invokeLater so the test thread is not held by the dialog. Work that
 * finishes later, such as resolving dependencies, is awaited by polling with Program.waitFor.
 */
package org.pf.tools.cda.ui.main;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.io.workset.WorksetReader;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.Program;

/**
 * The main window as the program's start builds it, with the test workset opened: menus, toolbar,
 * opening, saving, closing and refreshing worksets, the tree, the info panel, the container popup's
 * check items, the Window and Help menus, Exit and the object inspector.
 */
class MainWindowTest {
    /**
     * Controller of the one main window, set once in start and read by every helper and test.
     */
    static MainController main;

    @BeforeAll
    static void start() throws Exception {
        // Starts the program once for the whole class; the result is kept in main.
        main = Program.start();
    }

    /** Writes a workset file of the test's lib.jar and class folder with that name. */
    static Path write(String name) throws Exception {
        // A fresh temporary directory per call lets two tests use the same workset name without
        // overwriting each other's file, e.g. write("Opened") gives ".../t1<random>/Opened.ws".
        Path file = Files.createTempDirectory("t1").resolve(name + ".ws");
        // Two BINARIES class parts (lib.jar and the classes folder under Program.dir()) are why
        // opened worksets report two containers, and the active java.* view pattern is what the
        // display filter later applies.
        Files.writeString(file, "<workset name=\"" + name + "\"><classpath>"
                + "<classpart type=\"BINARIES\" definition=\"" + Program.dir().resolve("lib.jar") + "\"/>"
                + "<classpart type=\"BINARIES\" definition=\"" + Program.dir().resolve("classes") + "\"/>"
                + "</classpath><filters><view><pattern value=\"java.*\" active=\"true\"/></view></filters></workset>");
        return file;
    }

    /** Opens an own workset of that name and waits until it is initialized. */
    static Workset open(String name) throws Exception {
        Path file = write(name);
        // Loading runs through Program.edt; the checked exception is wrapped because the lambda
        // cannot throw it.
        Program.edt(() -> {
            try {
                main.loadWorksetFromFile(file.toString());
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        // Loading returns before the workset is usable, so this polls until the workset is in the
        // tree and all its dependencies are resolved.
        Program.waitFor(() -> find(name) != null && find(name).areAllDependenciesResolved());
        return find(name);
    }

    static Workset find(String name) {
        // Reads the tree's worksets through Program.call and returns the first one with exactly
        // that name, or null if there is none.
        return Program.call(() -> Arrays.stream(main.getTreeController().getAllWorksets())
                .filter(w -> w.getName().equals(name)).findFirst().orElse(null));
    }

    static void remove(Workset workset) {
        // Removal goes through the tree controller, so the workset also disappears from the tree.
        Program.edt(() -> main.getTreeController().removeWorkset(workset));
    }

    /** Answers the next file chooser with that title with the file. */
    static void choose(String title, Path file) {
        // Setting the file and calling approveSelection ends the chooser as if the user had picked
        // that file and pressed its approve button.
        Program.answer(title, w -> {
            JFileChooser chooser = Program.find(w, JFileChooser.class, c -> true);
            chooser.setSelectedFile(file.toFile());
            chooser.approveSelection();
        });
    }

    /** Answers the next message or question with that title by its button, handing back the message. */
    static AtomicReference<String> reply(String title, String button) {
        // Stays null until the dialog has been answered; callers poll it with Program.waitFor to
        // know the answer happened.
        AtomicReference<String> message = new AtomicReference<>();
        // The wait runs on its own thread, because the dialog is modal and appears only after the
        // action that opens it has started.
        new Thread(() -> {
            try {
                // Only a JDialog whose title equals the given one exactly is taken.
                Window w = Program.waitForWindow(d -> d instanceof JDialog && title.equals(Program.titleOf(d)));
                SwingUtilities.invokeLater(() -> {
                    // The message is read before the button is clicked, because the click closes
                    // the dialog; String.valueOf turns a null message into "null".
                    message.set(String.valueOf(Program.find(w, JOptionPane.class, p -> true).getMessage()));
                    Program.click(w, button);
                });
            } catch (InterruptedException ex) {
                // On interruption the flag is restored and no answer is given, so message stays
                // null.
                Thread.currentThread().interrupt();
            }
        }).start();
        return message;
    }

    /** Selects the element in the tree; a workset by its node, as the tree has no "go to" for it. */
    static void select(AModelObject element) {
        // Classes, packages and containers are reached through Program.select; only worksets are
        // matched by hand here.
        if (!(element instanceof Workset)) {
            Program.select(element);
            return;
        }
        Program.edt(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) Program.tree().getModel().getRoot();
            for (int i = 0; i < root.getChildCount(); i++) {
                // Worksets are the root's direct children and are matched by identity; if none
                // matches, the selection is left unchanged.
                if (((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject() == element) {
                    Program.tree().setSelectionPath(new TreePath(new Object[] { root, root.getChildAt(i) }));
                }
            }
        });
    }

    /** Right-clicks the element's tree node and returns the popup entry with that text. */
    static JMenuItem popupItem(AModelObject element, String text) {
        // Selecting first makes Program.selectedPath() the element's row, whose bounds give the
        // click point.
        select(element);
        return Program.call(() -> {
            Rectangle r = Program.tree().getPathBounds(Program.selectedPath());
            // The right-click lands 5 pixels inside the row's top left corner, so it hits the row
            // itself.
            return Program.entry(Program.popupAt(Program.tree(), r.x + 5, r.y + 5), text);
        });
    }

    /** Clicks the entry later, so that a modal dialog it opens can be answered. */
    static void clickLater(AbstractButton button) {
        // Clicking directly would block until the modal dialog closed, so the click is queued and
        // the test thread can go on to answer the dialog.
        SwingUtilities.invokeLater(button::doClick);
    }

    static JMenu menu(String text) {
        // Takes the first menu in the frame's menu bar whose text equals the given text exactly.
        return Program.call(() -> Program.find(((JFrame) main.getFrame()).getJMenuBar(), JMenu.class, m -> text.equals(m.getText())));
    }

    /** The texts of the info panel's fields. */
    static List<String> info() {
        return Program.call(() -> {
            List<String> texts = new ArrayList<>();
            Program.find((Container) Global.getMainSplitPane().getRightComponent(), JTextField.class,
                    f -> f.isShowing() && !texts.add(f.getText()));
            return texts;
        });
    }

    static Object selected() {
        // Throws NullPointerException if nothing is selected; tests call it only right after a
        // selection has been made.
        return ((DefaultMutableTreeNode) Program.selectedPath().getLastPathComponent()).getUserObject();
    }

    @Test
    void startShowsMenusToolbarTreeAndStatusLine() {
        JFrame frame = (JFrame) Program.call(() -> main.getFrame());
        JMenuBar menuBar = frame.getJMenuBar();
        // Each bar component is cast to JMenu, so the bar must hold menus only; the four texts
        // must also come in this order.
        String[] menus = Program.call(() -> Arrays.stream(menuBar.getComponents())
                .map(c -> ((javax.swing.JMenu) c).getText()).toArray(String[]::new));
        assertArrayEquals(new String[] { "File", "Search", "Window", "Help" }, menus);
        // The second entry of the File menu must be "Open..." and carry Ctrl+O.
        JMenuItem open = Program.call(() -> (JMenuItem) menu("File").getMenuComponent(1));
        assertEquals("Open...", open.getText());
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_DOWN_MASK), open.getAccelerator());
        List<JButton> buttons = new ArrayList<>();
        // Uses the same always-false predicate as info to collect every button of the first
        // toolbar; there must be six, each with an icon, and the second one opens a workset.
        Program.edt(() -> Program.find(Program.find(frame, JToolBar.class, t -> true), JButton.class, b -> !buttons.add(b)));
        assertEquals(6, buttons.size());
        assertTrue(buttons.stream().allMatch(b -> b.getIcon() != null));
        assertTrue(buttons.get(1).getToolTipText().startsWith("Open workset"), buttons.get(1).getToolTipText());
        assertNotNull(Program.tree());
        assertNotNull(main.getStatusLine());
    }

    @Test
    void openedWorksetShowsItsContainers() {
        // The workset that Program.start opened before the tests; its name is "Test".
        Workset workset = Program.workset();
        assertEquals("Test", workset.getName());
        assertEquals(2, workset.getClassContainers().length);
        // A class the workset refers to but cannot load, gone.Gone, ends up in the not-found
        // container flagged as not found.
        assertTrue(((org.pf.tools.cda.model.ClassContainer) workset.getNotFoundClassesContainer()).findClass("gone.Gone").isNotFound());
    }

    @Test
    void openReadsTheChosenFileAndAnUnreadableOneGivesAMessage() throws Exception {
        Path file = write("Opened");
        // The chooser answer must be armed before the action runs, because the action opens a
        // modal chooser.
        choose("Open workset", file);
        SwingUtilities.invokeLater(() -> main.findAction("main.actOpenWorkset").perform());
        Program.waitFor(() -> find("Opened") != null && find("Opened").areAllDependenciesResolved());
        // The workset keeps the path of the file it was read from.
        assertEquals(file.toString(), find("Opened").getFilename());
        assertEquals(2, find("Opened").getClassContainers().length);
        remove(find("Opened"));

        Path bad = file.resolveSibling("bad.ws");
        // A file that is not workset XML must fail to load.
        Files.writeString(bad, "no workset");
        // The workset count taken before the attempt lets the test check afterwards that nothing
        // was added.
        int count = Program.call(() -> main.getTreeController().getAllWorksets().length);
        choose("Open workset", bad);
        AtomicReference<String> message = reply("Error", "OK");
        SwingUtilities.invokeLater(() -> main.findAction("main.actOpenWorkset").perform());
        Program.waitFor(() -> message.get() != null);
        // The error message must name the file that could not be read.
        assertTrue(message.get().contains(bad.toString()), message.get());
        assertEquals(count, Program.call(() -> main.getTreeController().getAllWorksets().length));
    }

    @Test
    void saveAsFromThePopupAndSaveFromToolbarAndMenu() throws Exception {
        Workset workset = open("Saving");
        Path target = Files.createTempDirectory("t1").resolve("saved.ws");
        choose("Save workset as", target);
        // Save As writes the file and switches the workset's filename to the target, which the
        // next line polls for.
        clickLater(popupItem(workset, "Save As..."));
        Program.waitFor(() -> target.toString().equals(workset.getFilename()));
        // Reading the written file back gives the same workset name.
        assertEquals("Saving", new WorksetReader().readFrom(target.toString()).getName());

        ClassContainer lib = (ClassContainer) workset.getClassContainers()[0];
        // Right after Save As the workset is clean, so Save is disabled.
        assertFalse(Program.call(() -> popupItem(workset, "Save").isEnabled()));
        // Marking a container as third-party makes the workset dirty, which enables Save again.
        Program.edt(() -> popupItem(lib, "Third-party library").doClick());
        assertTrue(workset.isDirty());
        select(workset);
        // The workset is selected first so that the toolbar's Save button, found by its tooltip
        // prefix, acts on it.
        Program.edt(() -> Program.find(Program.find(main.getFrame(), JToolBar.class, t -> true), JButton.class,
                b -> b.getToolTipText().startsWith("Save workset")).doClick());
        assertFalse(workset.isDirty());
        // Save clears the dirty flag and writes the third-party flag into the same file.
        assertTrue(new WorksetReader().readFrom(target.toString()).getThirdPartyContainerNames().contains(lib.getName()));
        remove(workset);

        // A new workset has no file yet: Save asks for one.
        Program.answer("Workset wizard", w -> {
            // The wizard's first text field takes the new workset's name; Accept creates it.
            Program.find(w, JTextField.class, f -> true).setText("Fresh");
            Program.click(w, "Accept");
        });
        SwingUtilities.invokeLater(() -> main.findAction("main.actNewWorkset").perform());
        Program.waitFor(() -> find("Fresh") != null && find("Fresh").areAllDependenciesResolved());
        Workset fresh = find("Fresh");
        Path freshFile = target.resolveSibling("fresh.ws");
        choose("Save workset as", freshFile);
        select(fresh);
        // The File menu's third entry runs on the selected fresh workset; having no file, it goes
        // through the "Save workset as" chooser armed above.
        clickLater(Program.call(() -> (JMenuItem) menu("File").getMenuComponent(2)));
        Program.waitFor(() -> freshFile.toString().equals(fresh.getFilename()));
        assertEquals("Fresh", new WorksetReader().readFrom(freshFile.toString()).getName());
        remove(fresh);
    }

    @Test
    void refreshAndCloseFromTheWorksetPopup() throws Exception {
        Workset workset = open("Closing");
        // A result window is opened first so the test can check that Refresh closes it.
        Program.edt(() -> popupItem(workset, "Find all main classes").doClick());
        Window result = Program.waitForWindow(w -> "[T] Main classes in Closing".equals(Program.titleOf(w)));
        // Kept to check that Refresh replaces the containers with new objects rather than keeping
        // the old ones.
        Object lib = workset.getClassContainers()[0];
        Program.edt(() -> popupItem(workset, "Refresh").doClick());
        // After Refresh the result window is gone, dependencies are resolved again and there are
        // still two containers, but the first is a new object.
        Program.waitFor(() -> !result.isShowing() && workset.areAllDependenciesResolved()
                && workset.getClassContainers().length == 2 && workset.getClassContainers()[0] != lib);
        // Once initialized again, the workset is selected and shown in the info panel.
        Program.waitFor(() -> info().contains("Closing") && info().contains(workset.getFilename()));
        assertSame(workset, selected());

        // Making the workset dirty makes Close ask a question titled with the program signature;
        // the reply armed next answers "No", and after that the workset is gone and nothing is
        // selected.
        Program.edt(() -> popupItem(workset.getClassContainers()[0], "Third-party library").doClick());
        reply(Global.getProgSignature(), "No");
        clickLater(popupItem(workset, "Close"));
        Program.waitFor(() -> find("Closing") == null);
        assertNull(Program.selectedPath());
    }

    @Test
    void treeExpandsLazilyWithTheGlobalOptionsAndNavigatesBackAndForward() throws Exception {
        String[] options = { "ui.tree.show.container.version", "ui.tree.show.number.of.classes", "ui.tree.sort.classes" };
        Workset workset;
        TreeNode libNode;
        try {
            // The options must be false before the workset is opened so that its tree nodes are
            // built without version, class count or sorting.
            Arrays.stream(options).forEach(o -> System.setProperty(o, "false"));
            workset = open("Browse");
            select(workset);
            TreeNode wsNode = (TreeNode) Program.selectedPath().getLastPathComponent();
            libNode = Program.call(() -> wsNode.getChildAt(0));
            // With all three options off, the container label is just its path.
            assertEquals(Program.dir().resolve("lib.jar").toString(), libNode.toString());
            // Not expanded yet: the container holds a stand-in for its packages.
            assertTrue(Program.call(() -> ((org.pf.tools.cda.ui.tree.model.CDATreeNode) libNode.getChildAt(0)).isProxyNode()));
            Program.select(workset.findClass("lib.Util").getClassPackage());
            TreeNode lib = (TreeNode) Program.selectedPath().getLastPathComponent();
            Program.edt(() -> Program.tree().expandPath(Program.selectedPath()));
            // The classes stay in unsorted order because sorting is off.
            assertEquals("[Service, Base, Util]", Program.call(() -> Arrays.toString(
                    java.util.Collections.list(lib.children()).stream().map(Object::toString).toArray())));
        } finally {
            // Cleared in finally so later tests always see the defaults, even when an assertion
            // above fails.
            Arrays.stream(options).forEach(System::clearProperty);
        }
        // The same node, read after the properties were cleared, now shows version and class
        // count, so the label follows the current option values.
        assertEquals(Program.dir().resolve("lib.jar") + " [v2.5] (3 Classes)", libNode.toString());

        Program.select(workset.findClass("lib.Base"));
        Program.select(workset.findClass("app.Main"));
        // String.valueOf guards buttons without a tooltip; the first button whose tooltip starts
        // with "Back" is taken.
        AbstractButton back = Program.call(() -> Program.find(main.getFrame(), AbstractButton.class,
                b -> String.valueOf(b.getToolTipText()).startsWith("Back")));
        Program.edt(back::doClick);
        // Back returns to the previous selection, lib.Base; the forward action then returns to
        // app.Main.
        assertSame(workset.findClass("lib.Base"), selected());
        Program.edt(() -> main.getTreeController().findAction("tree.actForwardNavigation").perform());
        assertSame(workset.findClass("app.Main"), selected());
        remove(workset);
    }

    @Test
    void infoPanelShowsOverviewsWithGoToButtons() throws Exception {
        Workset test = Program.workset();
        select(test);
        // The workset overview must show these texts in any order among its fields.
        assertTrue(info().containsAll(List.of("Test", "2", "5", "9", "61.0", "17")), info().toString());
        Program.select(test.getClassContainers()[0]);
        assertTrue(info().contains("Java archive"), info().toString());
        // For a jar container the panel also shows the manifest in a text area.
        assertTrue(Program.call(() -> Program.find((Container) Global.getMainSplitPane().getRightComponent(),
                javax.swing.JTextArea.class, t -> t.getText().contains("Implementation-Version: 2.5")) != null));
        Program.select(test.findClass("app.Main"));
        assertTrue(info().containsAll(List.of("public", "Main", "app", "lib.Base")), info().toString());
        // The button beside "lib.Base" goes to that class in the tree.
        Program.edt(() -> {
            // The field showing "lib.Base" and its "go to" button share a parent, so the button is
            // looked up in that row.
            Container row = Program.find((Container) Global.getMainSplitPane().getRightComponent(), JTextField.class,
                    f -> f.isShowing() && "lib.Base".equals(f.getText())).getParent();
            Program.find(row, JButton.class, b -> true).doClick();
        });
        assertSame(test.findClass("lib.Base"), selected());
    }

    @Test
    void containerPopupTogglesDisplayFilterAndThirdPartyFlag() throws Exception {
        Workset workset = open("Flags");
        AModelObject notFound = workset.getNotFoundClassesContainer();
        Program.select(notFound);
        TreePath path = Program.selectedPath();
        TreeNode node = (TreeNode) path.getLastPathComponent();
        Program.edt(() -> Program.tree().expandPath(path));
        // Before the filter is on, the not-found container holds more than one package node.
        assertTrue(Program.call(() -> node.getChildCount()) > 1);
        Program.edt(() -> popupItem(notFound, "Display filter enabled").doClick());
        // The entry is a check item whose selected state follows the flag.
        assertTrue(popupItem(notFound, "Display filter enabled").isSelected());
        // Only "gone" is left: the view filter hides java.*.
        assertEquals("gone (1 Class)", Program.call(() -> node.getChildCount() == 1 ? node.getChildAt(0).toString() : null));

        ClassContainer lib = (ClassContainer) workset.getClassContainers()[0];
        select(workset);
        // Row width of the clean workset, measured to check that the row is measured again once
        // its label gets longer.
        int width = Program.call(() -> Program.tree().getPathBounds(Program.selectedPath()).width);
        Program.edt(() -> popupItem(lib, "Third-party library").doClick());
        assertTrue(lib.isThirdPartyLibrary());
        assertTrue(popupItem(lib, "Third-party library").isSelected());
        // The dirty workset's row is "Flags*", wide enough for the star.
        select(workset);
        // A dirty workset's label ends with "*".
        assertEquals("Flags*", Program.call(() -> Program.selectedPath().getLastPathComponent().toString()));
        assertTrue(Program.call(() -> Program.tree().getPathBounds(Program.selectedPath()).width) > width);
        remove(workset);
    }

    @Test
    void windowMenuListsSubWindowsBringsThemToFrontAndClosesThem() throws Exception {
        Workset workset = open("Windows");
        Program.edt(() -> popupItem(workset, "Find all main classes").doClick());
        // The result window's title is "[T] Main classes in " plus the workset name.
        Window result = Program.waitForWindow(w -> "[T] Main classes in Windows".equals(Program.titleOf(w)));
        select(workset);
        JMenu window = menu("Window");
        // The menu is selected before its entries are read and deselected before one is clicked,
        // as a user opens and closes it.
        Program.edt(() -> window.setSelected(true));
        List<String> items = Program.call(() -> Arrays.stream(window.getMenuComponents())
                .map(c -> c instanceof JMenuItem ? ((JMenuItem) c).getText() : "-").toList());
        // Each open sub-window gets a numbered entry, followed by a separator ("-") and the
        // close-all entry.
        assertEquals(List.of("1: [T] Main classes in Windows", "-", "Close all sub-windows"), items);
        Program.edt(() -> {
            window.setSelected(false);
            ((JMenuItem) window.getMenuComponent(0)).doClick();
        });
        // What the screen shows at the end of the sub-window's first (white) table cell: the sub-window, then the main window.
        Robot robot = new Robot();
        Point middle = Program.call(() -> {
            JTable table = Program.find(result, JTable.class, t -> true);
            Rectangle cell = table.getCellRect(0, 1, true);
            Point p = table.getLocationOnScreen();
            // Three pixels inside the right edge of row 0, column 1, at half the cell's height, a
            // point covered by the result window.
            return new Point(p.x + cell.x + cell.width - 3, p.y + cell.y + cell.height / 2);
        });
        // waitForIdle lets pending painting finish before the pixel is read.
        robot.waitForIdle();
        Color front = robot.getPixelColor(middle.x, middle.y);
        Program.edt(() -> Program.find(result, AbstractButton.class,
                b -> String.valueOf(b.getToolTipText()).startsWith("Go to the main window")).doClick());
        robot.waitForIdle();
        Color behind = robot.getPixelColor(middle.x, middle.y);
        // After "Go to the main window" the main frame covers that point, so the colour there
        // changes.
        assertNotEquals(front, behind);
        Program.edt(() -> {
            window.setSelected(true);
            window.setSelected(false);
            ((JMenuItem) window.getMenuComponent(0)).doClick();
        });
        robot.waitForIdle();
        // Choosing the sub-window's entry brings it back to the front, so the first colour
        // returns.
        assertEquals(front, robot.getPixelColor(middle.x, middle.y));

        Program.edt(() -> {
            window.setSelected(true);
            window.setSelected(false);
            ((JMenuItem) window.getMenuComponent(2)).doClick();
        });
        // The third entry closes all sub-windows.
        Program.waitFor(() -> !result.isShowing());
        Program.edt(() -> window.setSelected(true));
        // With no sub-window left, the first entry of the menu is disabled.
        assertFalse(Program.call(() -> window.getMenuComponent(0).isEnabled()));
        Program.edt(() -> window.setSelected(false));
        remove(workset);
    }

    @Test
    void aboutAndExitThatIsCancelled() throws Exception {
        // Armed before the Help menu's first entry is clicked, because that entry opens a modal
        // message.
        AtomicReference<String> about = reply("About...", "OK");
        clickLater(Program.call(() -> (JMenuItem) menu("Help").getMenuComponent(0)));
        Program.waitFor(() -> about.get() != null);
        // The About message is the program signature.
        assertEquals(Global.getProgSignature(), about.get());

        // Exit asks to save the changed workset first; Cancel keeps the program running.
        Workset workset = open("Exit");
        // Marking the container as third-party makes the workset dirty, which makes Exit ask to
        // save.
        Program.edt(() -> popupItem(workset.getClassContainers()[0], "Third-party library").doClick());
        assertTrue(workset.isDirty());
        AtomicReference<String> question = reply(Global.getProgSignature(), "Cancel");
        JMenu file = menu("File");
        // Exit is the File menu's last entry.
        clickLater(Program.call(() -> (JMenuItem) file.getMenuComponent(file.getMenuComponentCount() - 1)));
        Program.waitFor(() -> question.get() != null);
        assertTrue(question.get().startsWith("Save "), question.get());
        // After Cancel no dialog is left showing, and the frame and the workset are both still
        // there.
        Program.waitFor(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof javax.swing.JDialog && w.isShowing()));
        assertTrue(main.getFrame().isShowing());
        assertNotNull(find("Exit"));
        remove(workset);
    }

    @Test
    void inspectorShowsTheMainController() throws Exception {
        Program.edt(() -> main.findAction("main.actInspectMainController").perform());
        // The inspector's title is "Inspector: " plus the fully qualified MainController class
        // name.
        Window inspector = Program.waitForWindow(w -> ("Inspector: " + MainController.class.getName()).equals(Program.titleOf(w)));
        JTable table = Program.find(inspector, JTable.class, t -> true);
        assertTrue(Program.call(() -> {
            // Scans the first column for the field name "treeController" and returns true as soon
            // as it is found.
            for (int i = 0; i < table.getRowCount(); i++) {
                if ("treeController".equals(table.getValueAt(i, 0))) {
                    return true;
                }
            }
            return false;
        }));
        // The inspector is disposed so that it does not stay open for later tests.
        Program.edt(inspector::dispose);
    }
}
