package org.pf.tools.cda.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;
import javax.tools.ToolProvider;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.main.MainController;

/**
 * Starts the program once, the way its main method does, on a workset of a jar ("lib") and a
 * class folder ("app") compiled for the tests, and offers the few steps the UI tests share.
 */
public final class Program {
    /** lib.jar holds lib.*; the app folder holds the rest, a second lib.Util, and refers to gone.Gone, which is deleted. */
    static final String[][] SOURCES = {
        { "lib/Service", "package lib; public interface Service { void run(); }" },
        { "lib/Base", "package lib; public abstract class Base implements Service { }" },
        { "lib/Util", "package lib; public class Util { public static String name(){ return \"u\"; } }" },
        { "app/Main", "package app; public class Main extends lib.Base { public void run(){ new Helper().help(); }"
                + " public static void main(String[] args){ new Main().run(); } }" },
        { "app/Helper", "package app; public class Helper { void help(){ lib.Util.name(); new app.cycle.One(); } }" },
        { "app/cycle/One", "package app.cycle; public class One { app.other.Two two; }" },
        { "app/other/Two", "package app.other; public class Two { app.cycle.One one; }" },
        { "app/Uses", "package app; public class Uses { gone.Gone gone; }" },
        { "gone/Gone", "package gone; public class Gone { }" } };

    private static Path dir;
    private static MainController mainController;

    private Program() {
    }

    /**
     * Starts the program on the test workset, once, and waits until the workset is initialized.
     */
    public static synchronized MainController start() throws Exception {
        if (mainController == null) {
            dir = Files.createTempDirectory("cda-test");
            String worksetFile = buildWorkset(dir);
            MainController.main(new String[] { worksetFile });
            waitFor(() -> Global.getGlobalActionHandler() != null);
            mainController = ((GlobalActionHandler) Global.getGlobalActionHandler()).getMainController();
            waitFor(() -> call(() -> mainController.getTreeController().getAllWorksets().length) == 1
                    && workset().areAllDependenciesResolved());
        }
        return mainController;
    }

    public static Path dir() {
        return dir;
    }

    public static Workset workset() {
        return call(() -> mainController.getTreeController().getAllWorksets()[0]);
    }

    /**
     * Compiles the sources into lib.jar and the app folder and writes a workset file naming both.
     */
    static String buildWorkset(Path base) throws Exception {
        Path src = base.resolve("src");
        Path classes = base.resolve("classes");
        List<String> args = new ArrayList<>(List.of("-d", classes.toString()));
        for (String[] source : SOURCES) {
            Path file = src.resolve(source[0] + ".java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, source[1]);
            args.add(file.toString());
        }
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, "2.5");
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(base.resolve("lib.jar").toFile()), manifest)) {
            for (String name : List.of("lib/Service", "lib/Base", "lib/Util")) {
                jar.putNextEntry(new ZipEntry(name + ".class"));
                jar.write(Files.readAllBytes(classes.resolve(name + ".class")));
            }
        }
        Files.delete(classes.resolve("lib/Service.class"));
        Files.delete(classes.resolve("lib/Base.class"));
        Files.delete(classes.resolve("gone/Gone.class"));
        Path worksetFile = base.resolve("test.ws");
        Files.writeString(worksetFile, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<workset name=\"Test\" short-container-names=\"false\">"
                + "<variables><variable name=\"BASE\" value=\"" + base + "\"/></variables>"
                + "<classpath><classpart type=\"BINARIES\" definition=\"${BASE}/lib.jar\"/>"
                + "<classpart type=\"BINARIES\" definition=\"${BASE}/classes\"/></classpath>"
                + "<filters><view><pattern value=\"java.*\" active=\"true\"/></view><ignore/></filters></workset>");
        return worksetFile.toString();
    }

    /** Runs the code on the event thread and waits for it. */
    public static void edt(Runnable runnable) {
        call(() -> {
            runnable.run();
            return null;
        });
    }

    /** Runs the code on the event thread and returns its result. */
    public static <T> T call(Callable<T> callable) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        Runnable runnable = () -> {
            try {
                result.set(callable.call());
            } catch (Exception ex) {
                failure.set(ex);
            }
        };
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                runnable.run();
            } else {
                SwingUtilities.invokeAndWait(runnable);
            }
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
        if (failure.get() != null) {
            throw new IllegalStateException(failure.get());
        }
        return result.get();
    }

    /** Waits up to 20 seconds for the condition, which is checked on the event thread. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!call(condition::getAsBoolean)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(50);
        }
    }

    /** Waits for a showing window that the predicate accepts and returns it. */
    public static Window waitForWindow(Predicate<Window> predicate) throws InterruptedException {
        AtomicReference<Window> found = new AtomicReference<>();
        waitFor(() -> {
            Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && predicate.test(w)).findFirst()
                    .ifPresent(found::set);
            return found.get() != null;
        });
        return found.get();
    }

    /**
     * Starts a thread that waits for the next showing window with the given title and hands it to
     * the answer on the event thread; for modal dialogs, which block the code that opens them.
     */
    public static Thread answer(String title, Consumer<Window> answer) {
        Thread thread = new Thread(() -> {
            try {
                Window window = waitForWindow(w -> title.equals(titleOf(w)));
                SwingUtilities.invokeLater(() -> answer.accept(window));
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        });
        thread.start();
        return thread;
    }

    public static String titleOf(Window window) {
        if (window instanceof java.awt.Dialog) {
            return ((java.awt.Dialog) window).getTitle();
        }
        return window instanceof java.awt.Frame ? ((java.awt.Frame) window).getTitle() : null;
    }

    /** Returns the first component of that type below the container that the predicate accepts, or null. */
    public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> predicate) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && predicate.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, predicate);
                if (found != null) {
                    return found;
                }
            }
        }
        if (container instanceof Window) {
            for (Window owned : ((Window) container).getOwnedWindows()) {
                T found = owned.isShowing() ? find(owned, type, predicate) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button with that text below the container. */
    public static void click(Container container, String text) {
        find(container, AbstractButton.class, b -> text.equals(b.getText())).doClick();
    }

    /** Presses the key ("ctrl G") in the window, as its focused component hands it on to the key bindings. */
    public static void press(Window window, String key) {
        KeyStroke stroke = KeyStroke.getKeyStroke(key);
        edt(() -> SwingUtilities.processKeyBindings(new KeyEvent(find(window, JComponent.class, c -> true), KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), stroke.getModifiers(), stroke.getKeyCode(), KeyEvent.CHAR_UNDEFINED)));
    }

    /** Right-clicks the component at the point, on the event thread; returns the popup menu that opened, closed again. */
    public static JPopupMenu popupAt(Component component, int x, int y) {
        component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK,
                x, y, 1, true, MouseEvent.BUTTON3));
        JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        menu.setVisible(false);
        return menu;
    }

    /** Returns the menu's entry with that text, the texts before it naming its submenus, or null. */
    public static JMenuItem entry(JPopupMenu menu, String... path) {
        for (Component c : menu.getComponents()) {
            if (c instanceof JMenuItem && path[0].equals(((JMenuItem) c).getText())) {
                return path.length == 1 ? (JMenuItem) c
                        : entry(((JMenu) c).getPopupMenu(), Arrays.copyOfRange(path, 1, path.length));
            }
        }
        return null;
    }

    /** Selects the element in the tree, as a click on its node does. */
    public static void select(AModelObject element) {
        edt(() -> mainController.getTreeController().gotoElement((org.pf.tools.cda.model.IAnalyzableElement) element));
    }

    /** The tree path selected now. */
    public static TreePath selectedPath() {
        return call(() -> tree().getSelectionPath());
    }

    /** The main window's tree. */
    public static javax.swing.JTree tree() {
        return call(() -> find(Global.getMainSplitPane(), org.pf.tools.cda.ui.main.tree.CDATreeView.class, t -> true));
    }
}
