/*
 * Offers ODEM XML export in the Export menus. exportModel asks for a target file in a save dialog
 * and adds the .odem extension when the chosen name has no dot. It then starts a background thread
 * that runs export. export writes the element through OdemModelWriter into the file while a
 * ProgressCounterDialog, sized to the writer's class count, shows progress. It reports any
 * exception in an error dialog, closes the progress window, and deletes the file unless the writer
 * reported success.
 */
package org.pf.tools.cda.ui.plugin.export.odem;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.calvero.odem.IExplorableElement;
import org.pf.tools.cda.core.io.odem.OdemModelWriter;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.main.tree.ProgressCounterDialog;
import org.pf.tools.cda.ui.plugin.export.spi.AModelExporterUIPlugin;

/**
 * Exports a workset, container, package or class as ODEM XML (*.odem), which a workset can read
 * back through a class path part of type ODEM XML.
 */
public class OdemXmlExporterUIPlugin extends AModelExporterUIPlugin {

    public static final String PLUGIN_ID = "odem-xml";
    public static final String EXTENSION = "odem";

    public String getPluginId() {
        return PLUGIN_ID;
    }

    public String getActionText(Locale locale, IExplorableElement element) {
        return "ODEM XML (*." + EXTENSION + ")...";
    }

    public void exportModel(AModelObject element, Component parent) {
        if (element == null) {
            return;
        }
        JFileChooser chooser = new JFileChooser();
        // getActionText ignores both arguments, so the nulls still give the filter description
        // "ODEM XML (*.odem)...".
        chooser.setFileFilter(new FileNameExtensionFilter(getActionText(null, null), EXTENSION));
        if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        // Any dot counts as an extension, so "model.v2" is kept as typed while "model" becomes
        // "model.odem".
        if (!file.getName().contains(".")) {
            file = new File(file.getPath() + "." + EXTENSION);
        }
        OdemModelWriter writer = new OdemModelWriter(element);
        ProgressCounterDialog monitor = new ProgressCounterDialog(
            Module.getText("window.title.Exporting_0", element.getName()),
            "text.label.TotalNumberOfExportElements_0",
            "text.label.ExportedElements_0",
            writer.getNumberOfClasses());
        // An effectively final copy for the lambda below, which cannot capture file because file
        // may be reassigned above.
        File outFile = file;
        // Writing runs off the event thread so the progress window can update; exportModel returns
        // at once.
        new Thread(() -> export(writer, outFile, monitor, parent), "ODEM export").start();
    }

    protected void export(OdemModelWriter writer, File file, ProgressCounterDialog monitor, Component parent) {
        boolean done = false;
        try (OutputStream out = new FileOutputStream(file)) {
            // write's result decides whether the file is kept; an exception leaves done false.
            done = writer.write(out, monitor);
        } catch (Exception ex) {
            // This runs on the export thread, so the error dialog is handed to the event thread.
            SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(parent, ex.toString(),
                file.getPath(), JOptionPane.ERROR_MESSAGE));
        } finally {
            // Runs on success and on failure, so the progress window is closed in both cases.
            monitor.terminateProgressMonitor();
        }
        if (!done) {
            // By now try-with-resources has closed the stream, so the unfinished or failed output
            // can be removed.
            file.delete();
        }
    }
}
