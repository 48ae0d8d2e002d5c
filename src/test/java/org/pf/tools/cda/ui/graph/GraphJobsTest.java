/*
 * Opens graph windows on the test workset from tree actions, popups and key presses, and inspects
 * the Graph2D each shows. Node names come from each node's AnalyzableElementRealizer model,
 * gathered in sorted sets so graph order does not matter. opened() takes a snapshot of the current
 * workset's sub-window controllers, runs the trigger on the event thread and polls until a
 * controller outside the snapshot appears. This is how a test gets hold of the window its action
 * created. Popups are opened at world points, node centers or an edge midpoint, turned into view
 * pixels, and dialogs are answered by Program.answer threads started before the action.
 */
package org.pf.tools.cda.ui.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.geom.Point2D;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.dependency.analyzer.DependencyAnalyzer;
import org.pf.tools.cda.dependency.analyzer.model.ClassDependencyInfo;
import org.pf.tools.cda.dependency.path.ClassDependencyPathTrackingSpec;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Program;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;
import org.pf.tools.cda.ui.main.MainController;

import y.base.Edge;
import y.base.Node;
import y.view.Graph2D;
import y.view.Graph2DView;

/**
 * Graph windows on the test workset: class graphs and their node popup, cycles, dependency paths,
 * export to files and the class details behind a package dependency.
 */
class GraphJobsTest {
    static MainController main;

    @BeforeAll
    static void start() throws Exception {
        main = Program.start();
    }

    static <T extends AModelObject> T element(T[] elements, String name) {
        // The first element with that name wins; none throws NoSuchElementException.
        return Arrays.stream(elements).filter(e -> name.equals(e.getName())).findFirst().orElseThrow();
    }

    static ClassInformation cls(String name) {
        return element(Program.workset().getAllClasses(), name);
    }

    /** Runs the trigger on the event thread and returns the sub-window it opened. */
    static SubWindowController opened(Runnable trigger) throws Exception {
        // The snapshot is taken before the trigger runs, so only a window the trigger opened
        // counts as new.
        List<SubWindowController> before = List.of(Program.call(() -> main.getSubWindowControllersForCurrentWorkset()));
        AtomicReference<SubWindowController> found = new AtomicReference<>();
        Program.edt(trigger);
        // The predicate stores the first controller not in the snapshot and is done once one is
        // stored.
        Program.waitFor(() -> {
            Arrays.stream(main.getSubWindowControllersForCurrentWorkset()).filter(c -> !before.contains(c))
                    .findFirst().ifPresent(found::set);
            return found.get() != null;
        });
        return found.get();
    }

    static void treeAction(IAnalyzableElement element, String action) {
        // The action is performed after the element is selected in the main tree.
        Program.select((AModelObject) element);
        Program.edt(() -> main.getTreeController().findAction(action).perform());
    }

    static <T extends Component> T in(SubWindowController window, Class<T> type) {
        // The first component of that type in the window's frame, searched on the event thread.
        return Program.call(() -> Program.find(window.getFrame(), type, c -> true));
    }

    static Graph2D graph(SubWindowController window) {
        return in(window, Graph2DView.class).getGraph2D();
    }

    static Set<String> nodes(SubWindowController window) {
        Graph2D graph = graph(window);
        return Program.call(() -> {
            Set<String> names = new TreeSet<>();
            for (Node node : graph.getNodeArray()) {
                // Every node's realizer is cast to AnalyzableElementRealizer to reach the model
                // element.
                names.add(((AnalyzableElementRealizer) graph.getRealizer(node)).getModel().getName());
            }
            return names;
        });
    }

    static Node node(SubWindowController window, String name) {
        Graph2D graph = graph(window);
        return Program.call(() -> Arrays.stream(graph.getNodeArray())
                .filter(n -> name.equals(((AnalyzableElementRealizer) graph.getRealizer(n)).getModel().getName()))
                .findFirst().orElseThrow());
    }

    /** Right-clicks the graph at the world point and chooses the entry along the menu path. */
    static void popup(SubWindowController window, Point2D at, String... path) {
        Graph2DView view = in(window, Graph2DView.class);
        // viewX and viewY turn world coordinates into pixels of the canvas component. The path
        // then leads through submenus, e.g. "Add to view" and then "app.cycle.One".
        Program.edt(() -> Program.entry(Program.popupAt(view.getCanvasComponent(), view.viewX(at.getX()),
                view.viewY(at.getY())), path).doClick());
    }

    static Point2D center(SubWindowController window, String name) {
        Graph2D graph = graph(window);
        Node node = node(window, name);
        // Node centers are in world coordinates, as popup expects.
        return Program.call(() -> new Point2D.Double(graph.getCenterX(node), graph.getCenterY(node)));
    }

    static void close(SubWindowController window) {
        Program.edt(window::close);
    }

    @Test
    void classGraphShowsReferredClassesAndNodesCanBeRemovedAndAdded() throws Exception {
        ClassInformation helper = cls("app.Helper");
        SubWindowController window = opened(() -> treeAction(helper, "tree.actOpenGraphDependencyViewOnElement"));
        // app.Helper refers to app.cycle.One and lib.Util, giving three nodes and two edges.
        // Removing One drops its edge, leaving one. Adding it back through Helper's popup restores
        // both edges.
        assertEquals(Set.of("app.Helper", "app.cycle.One", "lib.Util"), nodes(window));
        assertEquals(2, graph(window).getEdgeArray().length);

        popup(window, center(window, "app.cycle.One"), "Remove from view");
        assertEquals(Set.of("app.Helper", "lib.Util"), nodes(window));
        assertEquals(1, graph(window).getEdgeArray().length);

        popup(window, center(window, "app.Helper"), "Add to view", "app.cycle.One");
        assertEquals(Set.of("app.Helper", "app.cycle.One", "lib.Util"), nodes(window));
        assertEquals(2, graph(window).getEdgeArray().length);
        close(window);
    }

    @Test
    void cycleIsFoundListedAndDrawn() throws Exception {
        // Detection first asks for options, so the answer thread is started before the action and
        // joined once the window is found.
        Thread options = Program.answer("Options", w -> Program.click(w, "OK"));
        SubWindowController window = opened(() -> treeAction(element(Program.workset().getAllPackages(), "app.cycle"),
                "tree.actDetectCircularDependencies"));
        options.join();
        JTable table = in(window, JTable.class);
        // One cycle is listed, with its two classes in columns 1 and 2; the set compare ignores
        // their order.
        assertEquals(1, (int) Program.call(table::getRowCount));
        assertEquals(Set.of("app.cycle.One", "app.other.Two"),
                Program.call(() -> Set.of(table.getValueAt(0, 1), table.getValueAt(0, 2))));

        Program.edt(() -> {
            // Clearing first makes selecting row 0 a change even if it was already selected; the
            // cycle is then drawn as two edges between One and Two.
            table.clearSelection();
            table.setRowSelectionInterval(0, 0);
        });
        Program.waitFor(() -> graph(window).getEdgeArray().length == 2);
        assertEquals(Set.of("app.cycle.One", "app.other.Two"), nodes(window));
        close(window);
    }

    @Test
    void pathsWindowShowsTheChainBetweenTwoClasses() throws Exception {
        // The path spec goes from the class analyzed for app.Main to app.cycle.One. The chain
        // Main, Helper, One gives three nodes and two edges.
        DependencyAnalyzer analyzer = new DependencyAnalyzer(cls("app.Main"));
        assertTrue(analyzer.analyze());
        ClassDependencyPathTrackingSpec spec = new ClassDependencyPathTrackingSpec(
                ((ClassDependencyInfo) analyzer.getResult()).getAnalyzedClass(), cls("app.cycle.One"));
        SubWindowController window = opened(() -> main.findAction(Global.actTrackDependency()).perform(spec));
        assertEquals(Set.of("app.Main", "app.Helper", "app.cycle.One"), nodes(window));
        assertEquals(2, graph(window).getEdgeArray().length);
        close(window);
    }

    /** Saves the graph through the export dialog in the given format and returns the file. */
    static Path export(SubWindowController window, String format, String name) throws Exception {
        Path file = Program.dir().resolve(name);
        AtomicReference<Integer> browsed = new AtomicReference<>();
        // The handler picks the format and queues a task before clicking Browse. Once the chooser
        // is up, that task records the chooser's dialog type and cancels it, so the click returns.
        // The target path is then typed straight into the text field.
        Thread dialog = Program.answer("Export graph", w -> {
            Program.find(w, JRadioButton.class, b -> format.equals(b.getText())).doClick();
            // Browsing for the target offers a save dialog, in which a new file can be named.
            javax.swing.SwingUtilities.invokeLater(() -> {
                JFileChooser chooser = Arrays.stream(java.awt.Window.getWindows()).filter(java.awt.Window::isVisible)
                        .map(x -> Program.find(x, JFileChooser.class, c -> true)).filter(c -> c != null).findFirst().get();
                browsed.set(chooser.getDialogType());
                chooser.cancelSelection();
            });
            Program.click(w, "Browse file...");
            Program.find(w, JTextField.class, f -> true).setText(file.toString());
            Program.click(w, "OK");
        });
        Program.edt(() -> ((GraphWindowController<?>) window).getGraphViewController().findAction("graph.actSaveImage").perform());
        dialog.join();
        // Browsing must have offered a save dialog, not an open dialog.
        assertEquals(JFileChooser.SAVE_DIALOG, browsed.get());
        // The file is written after the dialog closes, so the test polls until it exists.
        Program.waitFor(() -> Files.isRegularFile(file));
        return file;
    }

    @Test
    void exportedPngAndGmlHoldTheGraph() throws Exception {
        SubWindowController window = opened(() -> treeAction(cls("app.Helper"), "tree.actOpenGraphDependencyViewOnElement"));
        Path png = export(window, "PNG image (*.png)", "graph.png");
        assertTrue(ImageIO.read(png.toFile()).getWidth() > 100);
        String gml = Files.readString(export(window, "GML graph (*.gml)", "graph.gml"));
        // Splitting on "node [" gives one piece more than there are matches, e.g. three nodes give
        // four pieces, hence minus one.
        assertEquals(3, gml.split("node \\[").length - 1);
        assertEquals(2, gml.split("edge \\[").length - 1);
        assertTrue(gml.contains("Helper") && gml.contains("One") && gml.contains("Util"));
        close(window);
    }

    @Test
    void detailsTableListsTheClassDependenciesBehindAPackageDependency() throws Exception {
        // Container 1's children include the packages app and app.cycle, which become nodes of the
        // package graph.
        Program.select((AModelObject) Program.workset().getClassContainers()[1]);
        SubWindowController packages = opened(() -> main.getTreeController().findAction("tree.actOpenGraphViewOnChildren").perform());
        Graph2D graph = graph(packages);
        Node app = node(packages, "app");
        Node cycle = node(packages, "app.cycle");
        Edge edge = Program.call(() -> Arrays.stream(graph.getEdgeArray())
                .filter(e -> e.source() == app && e.target() == cycle).findFirst().orElseThrow());
        List<Point2D> points = Program.call(() -> graph.getRealizer(edge).getPathPoints());
        // The middle of the edge's first two path points lies on the edge, so the right-click
        // there opens the edge's popup; fewer than two points would throw.
        Point2D middle = new Point2D.Double((points.get(0).getX() + points.get(1).getX()) / 2,
                (points.get(0).getY() + points.get(1).getY()) / 2);
        SubWindowController details = opened(() -> popup(packages, middle, "Show details", "Show class details table"));
        JTable table = in(details, JTable.class);
        // One class dependency lies behind the package edge: app.Helper in column 0 refers to
        // app.cycle.One in column 2.
        assertEquals(List.of(1, "app.Helper", "app.cycle.One"), Program.call(() -> List.of(table.getRowCount(),
                table.getValueAt(0, 0).toString(), table.getValueAt(0, 2).toString())));

        // ctrl G in the details window opens a class graph of the two classes listed there.
        SubWindowController classes = opened(() -> Program.press(details.getFrame(), "ctrl G"));
        assertEquals(Set.of("app.Helper", "app.cycle.One"), nodes(classes));
        // Windows are closed in reverse order of opening.
        close(classes);
        close(details);
        close(packages);
    }
}
