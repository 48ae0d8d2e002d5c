/*
 * Builds the export dialog body as a three-row form: a radio group for the file type, a radio
 * group for the clip mode, and a row with the output file field and a browse button. Each control
 * is bound to a value holder of the GraphExportConfiguration passed in as the build parameter, so
 * the user's choices land in that configuration without being copied. The browse button carries
 * the controller's action id, which ties it to the controller's file chooser. The window size
 * hooks widen the standard dialog and make its height depend on the number of clip modes.
 */
package org.pf.tools.cda.ui.graph;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.swing.RadioButtonGroupBox;
import org.pf.tools.cda.ui.StandardView;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;
import org.pf.util.NamedValueList;

public class GraphExportDialogViewBuilder extends InputDialogViewBuilder {

	public GraphExportDialogViewBuilder( GraphExportDialogController ctrl ) {
		super( ctrl );
	}

	@Override
	protected JPanel createInputPanel( Object parameter ) {
		// The parameter must be the dialog's export configuration; any other type fails here with
		// a ClassCastException.
		GraphExportConfiguration exportConfig = (GraphExportConfiguration)parameter;
        CellConstraints cc = new CellConstraints();

        // Column 2 stretches and holds every sub-panel, while the 10px and 4dlu tracks are only
        // spacing, so the content sits in rows 2, 4 and 6.
        FormLayout layout = new FormLayout("10px, " + "fill:pref:grow, 10px, left:pref",
                                           "10px, " + "top:pref, 4dlu, " + "top:pref, 4dlu, " + "top:pref");

        StandardView inputPanel = new StandardView( layout );
        setBuildView(inputPanel);

        // Create export type selection panel in upper part of input panel
        JPanel panel = buildExportTypeSelectionPanel(exportConfig);
        inputPanel.add(panel, cc.xy(2, 2));

        // Create clip mode definition panel in upper part of input panel
        panel = buildClipModeSelectionPanel(exportConfig);
        inputPanel.add(panel, cc.xy(2, 4));

        // Create export target file name edit panel in lower part of input panel
        panel = buildFileNamePanel(exportConfig);
        inputPanel.add(panel, cc.xy(2, 6));

        return inputPanel;
	}

	protected JPanel buildFileNamePanel(GraphExportConfiguration exportConfig) {
        CellConstraints cc = new CellConstraints();

        // Label, field and button go into columns 1, 3 and 5; only the field column grows when the
        // dialog widens.
        FormLayout layout = new FormLayout("left:pref, 10px, fill:pref:grow, 10px, left:pref", "center:pref");

        JPanel panel = new JPanel( layout );

        // Insert prompt into first column
		panel.add(createLabel("text.label.OutputFile"), cc.xy(1, 1));

        // Insert target file name edit field in second column
        JTextField inputField = createInputTextField();
        // Recorded so that the controller's initView can put the initial focus on this field.
        setFocusComponent( inputField );
        // Binds the field to the configuration's file name holder, so the text is not read back
        // from the field when the dialog closes.
        TextModelAdaptor.connectStringHolder(exportConfig.getFileNameHolder(), inputField);
        panel.add(inputField, cc.xy(3, 1));

        // Insert navigation button in third column
        JButton button = createActionButton(GraphExportDialogController.ACT_BROWSE_FILESYSTEM, getText("action.label.BrowseFile"));
        panel.add(button, cc.xy(5, 1));

        return panel;
	}

	protected JPanel buildExportTypeSelectionPanel(GraphExportConfiguration exportConfig) {
        CellConstraints cc = new CellConstraints();

        JPanel groupPanel = createBorderedYPanel(1, "text.label.SelectFileType");

        RadioButtonGroupBox buttonBox = createVerticalRadioButtonGroupBox( getAvailableExportHandlers() );
        // Selecting a radio button stores its value, one of the handler constants, in the
        // configuration's IO handler holder.
        JPanel radioButtonPanel = createRadioButtonPanel( exportConfig.getIoHandlerHolder(), null, buttonBox);

        groupPanel.add(radioButtonPanel, cc.xy(1, 1));

        return groupPanel;
	}

	protected JPanel buildClipModeSelectionPanel(GraphExportConfiguration exportConfig) {
        CellConstraints cc = new CellConstraints();

        JPanel groupPanel = createBorderedYPanel(1, "text.label.SelectClipMode");

        RadioButtonGroupBox buttonBox = createVerticalRadioButtonGroupBox( getAvailableClipModes() );
        JPanel radioButtonPanel = createRadioButtonPanel( exportConfig.getClipModeHolder(), null, buttonBox);

        groupPanel.add(radioButtonPanel, cc.xy(1, 1));

        return groupPanel;
	}

	// ============================================================
	// Input value helpers
	// ============================================================

	protected NamedValueList getAvailableExportHandlers() {
		// Pairs label text ids with handler constants in display order. JPG, GIF and GML are
		// always added. PNG and BMP are added only when their constants are non-null, so the list
		// has three to five entries.
		NamedValueList data = new NamedValueList();
		data.add(  "text.label.FileType_JPG", GraphExportConfiguration.JPG_HANDLER );
		data.add(  "text.label.FileType_GIF", GraphExportConfiguration.GIF_HANDLER );
		if (GraphExportConfiguration.PNG_HANDLER!=null) data.add(  "text.label.FileType_PNG", GraphExportConfiguration.PNG_HANDLER );
		if (GraphExportConfiguration.BMP_HANDLER!=null) data.add(  "text.label.FileType_BMP", GraphExportConfiguration.BMP_HANDLER );
		data.add(  "text.label.FileType_GML", GraphExportConfiguration.GML_HANDLER );
		return data;
	}

	protected NamedValueList getAvailableClipModes() {
		NamedValueList data = new NamedValueList();
		// Unlike the file types, the clip modes use each mode's own getLabel value as the label.
		data.add(  ClipMode.CLIP_MODE_GRAPH.getLabel(), ClipMode.CLIP_MODE_GRAPH );
		data.add(  ClipMode.CLIP_MODE_VIEW_AREA.getLabel(), ClipMode.CLIP_MODE_VIEW_AREA );
		return data;
	}

    // ============================================================
    // Hooks for subclasses
    // ============================================================

	@Override
    protected int getDialogWindowWidth() {
    	// Widens the inherited width by 80 percent; for example, a base width of 500 gives
    	// Math.round(900.0f) = 900.
    	return Math.round(super.getDialogWindowWidth() * 1.8f);
    }

	@Override
    protected int getDialogWindowHeight() {
    	// The height grows by 100 per clip mode: with the two modes listed above it is 100 + 2 *
    	// 100 = 300. Each call builds a fresh mode list just to count it.
    	return 100 + (getAvailableClipModes().size() * 100);
    }

	@Override
    protected String getTitleTextId() {
        return "window.title.GraphExportConfig";
    }

    protected GraphExportDialogController getMyController() {
        // Narrows getController to the controller type that the constructor accepts.
        return (GraphExportDialogController)getController();
    }
}
