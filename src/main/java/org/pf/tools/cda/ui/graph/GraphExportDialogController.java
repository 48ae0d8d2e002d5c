/*
 * Backs a modal dialog that edits the GraphExportConfiguration handed to the constructor; the
 * dialog controls write straight into that object's value holders, and getDataModel returns the
 * same instance. A browse action opens a save file chooser. The chooser starts from the configured
 * file name and is filtered by the selected handler's file name extension. If the user accepts,
 * the chosen full file name is written back into the configuration.
 */
package org.pf.tools.cda.ui.graph;

import org.pf.model.valueholder.AbstractValueHolder;
import org.pf.mvc.control.file.FileChooserDialogController;
import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.swing.FocusEnforcer;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;

public class GraphExportDialogController extends InputDialogController {
    private static final String DIALOG_CONTEXT_ID = "graph-export";
    private static final String CONTEXT = DIALOG_CONTEXT_ID + ".";

    public static final String ACT_BROWSE_FILESYSTEM = CONTEXT + "actBrowseFileSystem";

    private GraphExportDialogViewBuilder myViewBuilder;
    private GraphExportConfiguration exportConfig = null;

    protected GraphExportConfiguration getExportConfig() {
        return exportConfig;
    }

    protected void setExportConfig(GraphExportConfiguration newValue) {
        exportConfig = newValue;
    }

    public GraphExportDialogController( String id, GraphExportConfiguration exportConfiguration ) {
        super( id );
        setExportConfig(exportConfiguration);
    }

	public Object getDataModel() {
		return getExportConfig();
	}

	@Override
    protected void initView() {
    	super.initView();
    	// Gives keyboard focus to the component the view builder recorded as its focus component,
    	// which is the output file name field.
    	FocusEnforcer.enforceFocusOn(myViewBuilder.getFocusComponent());
    }

	@Override
    protected void registerActions() {
        super.registerActions();
        // Binds the action id to the browseFileSystem method by its name, so renaming that method
        // detaches the browse button.
        registerAction( ACT_BROWSE_FILESYSTEM, "browseFileSystem" );
    }

    protected void browseFileSystem() {
        FileChooserDialogController fileController = new FileChooserDialogController( getParentFrame() );
        fileController.setDirectory( getExportConfig().getFileName() );
        // For example, a handler whose extension is png gives the filter pattern *.png.
        fileController.setSearchPattern( "*." + getExportConfig().getIOHandler().getFileNameExtension());
        boolean accepted = fileController.selectForSave();
        if (accepted) {
            // Fill selected targetFile into the dialog
            getExportConfig().setFileName( fileController.getFullFileName() );
        }
    }

    protected AbstractValueHolder getExportHandler() {
        return getExportConfig().getIoHandlerHolder();
    }

    protected EditDialogViewBuilder getViewBuilder() {
    	// Created lazily once and then cached, so initView and every later call use the same
    	// builder and its focus component.
    	if (myViewBuilder == null) {
    		myViewBuilder = new GraphExportDialogViewBuilder( this );
    	}
    	return myViewBuilder;
    }

}
