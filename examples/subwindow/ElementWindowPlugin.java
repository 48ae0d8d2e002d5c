/*
 * Adds a sub-window plug-in with a fixed id and menu text. For the element it is opened on, it
 * builds a 500×120 frame titled with the element's name, showing its simple class name and name
 * above a Close button.
 */
package example;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.calvero.odem.IExplorationModelObject;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin;

/** Example sub-window plug-in: a frame that shows the element it was opened on. */
public class ElementWindowPlugin extends ASubWindowPlugin {

    public String getPluginId() {
        return "example-element-window";
    }

    public String getActionText(Locale locale, IExplorationModelObject element) {
        return "Show element (example)";
    }

    public JFrame createFrame(AModelObject element) {
        JFrame frame = new JFrame(element.getName());
        frame.add(new JLabel(element.getClass().getSimpleName() + ": " + element.getName()), BorderLayout.CENTER);
        JButton close = new JButton("Close");
        // The button only calls executionFinished on the integration service; nothing here hides
        // or disposes the frame.
        close.addActionListener(e -> getIntegrationService().executionFinished());
        frame.add(close, BorderLayout.SOUTH);
        frame.setSize(500, 120);
        return frame;
    }
}
