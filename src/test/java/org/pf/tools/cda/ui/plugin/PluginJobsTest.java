/*
 * Covers three features of the program started once in @BeforeAll: ODEM XML export and reading it
 * back, a sub-window plug-in that adds a tree popup entry, and the SelectCurrent command. exportTo
 * answers the file chooser from a background thread while the menu entry is clicked on the Swing
 * thread, then polls until the file is complete. model flattens a workset into sorted maps, so a
 * workset and one rebuilt from its export can be compared with a single equals. selectCurrent
 * builds the command's parameters from name and value pairs and runs it through Program.call.
 */
package org.pf.tools.cda.ui.plugin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.AWTEvent;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.calvero.odem.IExplorationModelObject;
import org.calvero.tools.cda.darc.ParameterMap;
import org.calvero.tools.cda.ui.darc.commands.SelectCurrent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.Program;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin;

/**
 * Export as ODEM XML and reading it back, a sub-window plug-in from the class path, and the
 * SelectCurrent command, on the running program.
 */
class PluginJobsTest {
    /**
     * Controller of the shared main window, set once in start.
     */
    static MainController main;

    /** A sub-window plug-in (registered in the test resources' META-INF/services) offered on app.Helper only. */
    public static class HelperWindowPlugin extends ASubWindowPlugin {
        public String getPluginId() {
            return "test-helper-window";
        }

        /**
         * Returns the entry text only for a ClassInformation named app.Helper and null for every
         * other element; the test at 599 shows that null leaves no popup entry.
         */
        public String getActionText(Locale locale, IExplorationModelObject element) {
            return element instanceof ClassInformation && "app.Helper".equals(((ClassInformation) element).getName())
                    ? "Show helper" : null;
        }

        public JFrame createFrame(AModelObject element) {
            // The title carries the element's name, e.g. "Plug-in on app.Helper", which the test
            // waits for.
            JFrame frame = new JFrame("Plug-in on " + element.getName());
            JButton close = new JButton("Close");
            // The frame has no close logic of its own; the test sees it disappear after
            // executionFinished is reported.
            close.addActionListener(e -> getIntegrationService().executionFinished());
            frame.add(close);
            frame.setSize(300, 100);
            return frame;
        }
    }

    @BeforeAll
    static void start() throws Exception {
        main = Program.start();
    }

    /** Right-clicks the element's tree node and returns the popup entry with that text (also in submenus), or null. */
    static JMenuItem popupItem(AModelObject element, String... texts) {
        // The element is selected so that its row's bounds give the right-click point.
        Program.select(element);
        return Program.call(() -> {
            Rectangle r = Program.tree().getPathBounds(Program.selectedPath());
            // The texts form a path through the popup, e.g. "Export" and then "ODEM XML
            // (*.odem)..." inside that submenu.
            return Program.entry(Program.popupAt(Program.tree(), r.x + 5, r.y + 5), texts);
        });
    }

    /** Clicks the entry, answers the file chooser it opens with the file and waits until the export is written. */
    static void exportTo(JMenuItem entry, Path file) throws Exception {
        new Thread(() -> {
            try {
                // Any dialog holding a JFileChooser is taken, whatever its title.
                Window w = Program.waitForWindow(d -> d instanceof JDialog && Program.find(d, JFileChooser.class, c -> true) != null);
                SwingUtilities.invokeLater(() -> {
                    JFileChooser chooser = Program.find(w, JFileChooser.class, c -> true);
                    chooser.setSelectedFile(file.toFile());
                    chooser.approveSelection();
                });
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }).start();
        Program.edt(entry::doClick);
        // The file may exist before it is complete, so the poll also waits until it ends with the
        // closing tag and newline.
        Program.waitFor(() -> Files.exists(file) && readString(file).endsWith("</odem>\n"));
    }

    static String readString(Path file) {
        try {
            // An IOException yields "" so the polling predicate just fails again instead of
            // throwing.
            return Files.readString(file);
        } catch (java.io.IOException ex) {
            return "";
        }
    }

    /** Container name to class name to kind and referred classes. */
    static Map<String, Map<String, String>> model(Workset workset) {
        // TreeMaps sort containers and classes by name, so two models with the same content
        // compare equal whatever order the workset listed them in.
        Map<String, Map<String, String>> model = new TreeMap<>();
        List<GenericClassContainer> containers = new ArrayList<>(Arrays.asList(workset.getClassContainers()));
        // The not-found container is added so that unresolved classes are compared too.
        containers.add(workset.getNotFoundClassesContainer());
        for (GenericClassContainer container : containers) {
            Map<String, String> classes = model.computeIfAbsent(container.getName(), n -> new TreeMap<>());
            for (ClassInformation ci : container.getClassInfos()) {
                // Each value is isInterface() followed by the sorted names of the referred
                // classes, e.g. "true []" for an interface that refers to no class.
                classes.put(ci.getName(), ci.isInterface() + " " + Arrays.stream(ci.getReferredClassesArray())
                        .map(ClassInformation::getName).sorted().toList());
            }
        }
        return model;
    }

    @Test
    void exportedWorksetReadsBackAsOdemXmlClasspathPart() throws Exception {
        Workset test = Program.workset();
        Path dir = Files.createTempDirectory("odem");
        List<String> opened = new ArrayList<>();
        // Records the title of each window event's window, so the export's progress window is
        // noticed even if it is already closed.
        AWTEventListener listener = e -> opened.add(Program.titleOf(((WindowEvent) e).getWindow()));
        Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.WINDOW_EVENT_MASK);
        Program.select(test);
        JMenu file = (JMenu) ((JFrame) main.getFrame()).getJMenuBar().getComponent(0);
        // The File menu is the menu bar's first component; with the Test workset selected the
        // export covers the whole workset.
        exportTo(Program.entry(file.getPopupMenu(), "Export", "ODEM XML (*.odem)..."), dir.resolve("test.odem"));
        Program.waitFor(() -> opened.contains("Exporting Test"));
        Toolkit.getDefaultToolkit().removeAWTEventListener(listener);

        Path ws = dir.resolve("back.ws");
        Files.writeString(ws, "<workset name=\"Back\"><classpath><classpart type=\"ODEM_XML\" definition=\""
                + dir.resolve("test.odem") + "\"/></classpath><filters><view/><ignore/></filters></workset>");
        // Here loadWorksetFromFile returns the new workset, which is then polled until resolved.
        Workset back = Program.call(() -> main.loadWorksetFromFile(ws.toString()));
        Program.waitFor(back::areAllDependenciesResolved);
        // The rebuilt workset must have the same containers, classes, kinds and references as the
        // original.
        assertEquals(model(test), model(back));
        assertTrue(model(back).get("Classes not found").containsKey("gone.Gone"));
        Program.edt(() -> main.getTreeController().removeWorkset(back));

        // The tree popup's Export on a container writes that container only.
        GenericClassContainer lib = test.getClassContainers()[0];
        exportTo(popupItem(lib, "Export", "ODEM XML (*.odem)..."), dir.resolve("lib.odem"));
        String lines = readString(dir.resolve("lib.odem"));
        assertTrue(lines.contains("<container name=\"" + lib.getName() + "\">"));
        // Splitting on "<class " gives one more piece than there are class elements, so this
        // asserts exactly three classes.
        assertEquals(3, lines.split("<class ").length - 1);
    }

    @Test
    void subWindowPluginAddsPopupEntryThatOpensItsWindow() throws Exception {
        Workset test = Program.workset();
        // app.Main gets no "Show helper" entry, because the plug-in offers it only on app.Helper.
        assertNull(popupItem(test.findClass("app.Main"), "Show helper"));
        JMenuItem entry = popupItem(test.findClass("app.Helper"), "Show helper");
        Program.edt(entry::doClick);
        Window window = Program.waitForWindow(w -> "Plug-in on app.Helper".equals(Program.titleOf(w)));
        // Clicking Close reports executionFinished, after which the window must stop showing.
        Program.edt(() -> Program.click((JFrame) window, "Close"));
        Program.waitFor(() -> !window.isShowing());
    }

    @Test
    void selectCurrentSelectsClassByNameOrReportsUnknownContainer() {
        ParameterMap result = selectCurrent("workset", "Test", "class", "Helper");
        // A class given by its short name is found and selected, and the result reports the full
        // name.
        assertEquals("OK", result.get("result-code"));
        assertEquals("class", result.get("element-type"));
        assertEquals("app.Helper", result.get("class"));
        assertEquals("app.Helper", ((ClassInformation) Program.call(() -> main.getTreeController().getSelectedModelObject())).getName());

        ParameterMap error = selectCurrent("workset", ".", "container", "nowhere.jar");
        assertEquals("ERROR", error.get("result-code"));
        // A container that is not in the workset gives an ERROR result with this error code.
        assertEquals("SE0004", error.get("error-code"));

        // The workset is selected already; selecting it again keeps its overview and save actions.
        assertEquals("OK", selectCurrent("workset", ".").get("result-code"));
        // Save stays enabled after the repeated selection.
        assertTrue(Program.call(() -> main.findAction("main.actSaveWorkset").isEnabled()));
    }

    /** Runs SelectCurrent with the parameters, given as names and values, and returns its result. */
    static ParameterMap selectCurrent(String... namesAndValues) {
        ParameterMap params = new ParameterMap();
        // Takes the arguments two at a time as name and value; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return Program.call(() -> {
            ParameterMap result = new ParameterMap();
            // The command writes its outcome into the result map that is handed back.
            new SelectCurrent().execute(params, result);
            return result;
        });
    }
}
