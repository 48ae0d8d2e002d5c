package org.pf.tools.cda.ui.main;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.Program;

/**
 * The main window as the program's start builds it, with the test workset opened.
 */
class MainWindowTest {
    static MainController main;

    @BeforeAll
    static void start() throws Exception {
        main = Program.start();
    }

    @Test
    void startShowsMenusToolbarTreeAndStatusLine() {
        JFrame frame = (JFrame) Program.call(() -> main.getFrame());
        JMenuBar menuBar = frame.getJMenuBar();
        String[] menus = Program.call(() -> Arrays.stream(menuBar.getComponents())
                .map(c -> ((javax.swing.JMenu) c).getText()).toArray(String[]::new));
        assertArrayEquals(new String[] { "File", "Search", "Window", "Help" }, menus);
        assertNotNull(Program.tree());
        assertNotNull(main.getStatusLine());
    }

    @Test
    void openedWorksetShowsItsContainers() {
        Workset workset = Program.workset();
        assertEquals("Test", workset.getName());
        assertEquals(2, workset.getClassContainers().length);
        assertTrue(((org.pf.tools.cda.model.ClassContainer) workset.getNotFoundClassesContainer()).findClass("gone.Gone").isNotFound());
    }
}
