// Stand-in for the maker's org.pf.swing library (not available): Swing helpers.
package org.pf.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.UIManager;

public class SwingUtil {

    private static final SwingUtil CURRENT = new SwingUtil();

    public static SwingUtil current(){
        return CURRENT;
    }

    protected SwingUtil(){
    }

    public void centerFrame(Frame frame){
        centerWindow(frame);
    }

    public void centerFrame(Frame frame, int width, int height){
        centerWindow(frame, width, height);
    }

    /**
     * Places the window in the middle of the screen.
     */
    public void centerWindow(Window window){
        window.setLocationRelativeTo(null);
    }

    public void centerWindow(Window window, int width, int height){
        window.setSize(width, height);
        centerWindow(window);
    }

    /**
     * Depth-first search below root for a component with the given name.
     */
    public Component findComponent(Container root, String name){
        return findComponent(root, Component.class, name);
    }

    public Component findComponent(Container root, Class type, String name){
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && name.equals(child.getName())) {
                return child;
            }
            if (child instanceof Container) {
                Component found = findComponent((Container) child, type, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setSystemLookAndFeel(){
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            // the current look and feel stays
        }
    }

}
