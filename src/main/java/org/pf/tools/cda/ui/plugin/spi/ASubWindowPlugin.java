package org.pf.tools.cda.ui.plugin.spi;

import java.util.Locale;

import javax.swing.JFrame;

import org.calvero.odem.IExplorationModelObject;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.ui.xpi.IPluginActionInfo;
import org.pf.tools.cda.xpi.IIntegrationService;

/**
 * Base of every plug-in that shows its own frame on a model element. Subclasses are found with
 * java.util.ServiceLoader, so they need a public no-argument constructor and an entry in
 * META-INF/services/org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin.
 * Each one gets an entry in the tree popup, and the program shows its frame as a sub-window.
 */
public abstract class ASubWindowPlugin implements IPluginActionInfo {

    private IIntegrationService integrationService = null;

    /**
     * Returns the text of the popup entry for the given element, or null if the plug-in offers
     * nothing for it.
     */
    public abstract String getActionText(Locale locale, IExplorationModelObject element);

    /**
     * Creates the frame that shows the given element. The program shows and closes it.
     */
    public abstract JFrame createFrame(AModelObject element) throws Exception;

    /**
     * Called when the frame's window is closed. Releases what the plug-in holds.
     */
    public void dispose() {
    }

    /**
     * Gives the plug-in the program side of its window: the exploration context and the way to
     * say it is done (executionFinished() closes the window).
     */
    public void setIntegrationService(IIntegrationService service) {
        integrationService = service;
    }

    protected IIntegrationService getIntegrationService() {
        return integrationService;
    }
}
