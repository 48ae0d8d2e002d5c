package org.pf.tools.cda.ui.plugin.export.spi;

import java.awt.Component;
import java.util.Locale;


import org.calvero.odem.IExplorableElement;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.ui.xpi.IPluginActionInfo;

/**
 * Base of every plug-in that exports the model (a workset, container, package or class) to a
 * file. Subclasses are found with java.util.ServiceLoader, so they need a public no-argument
 * constructor and an entry in
 * META-INF/services/org.pf.tools.cda.ui.plugin.export.spi.AModelExporterUIPlugin.
 * Each one gets an entry in the Export menus.
 */
public abstract class AModelExporterUIPlugin implements IPluginActionInfo {

    /**
     * Returns the text of the export menu entry. The element may be null.
     */
    public abstract String getActionText(Locale locale, IExplorableElement element);

    /**
     * Exports the given element: asks for the file (parent is the owner of the dialogs, may be
     * null) and writes it in the background while a progress window is shown.
     */
    public abstract void exportModel(AModelObject element, Component parent);
}
