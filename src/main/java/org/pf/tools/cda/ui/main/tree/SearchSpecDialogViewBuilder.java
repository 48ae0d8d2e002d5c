package org.pf.tools.cda.ui.main.tree;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pf.model.ObservableModel;
import org.pf.mvc.model.adaptor.BooleanModelAdaptor;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.tools.cda.model.util.SearchSpecification;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;
import org.pf.util.NamedTextList;

/**
 * Builds the search dialog for a SearchSpecDialogController. Title and instruction text depend on
 * whether the controller is for containers, packages or classes.
 */
public class SearchSpecDialogViewBuilder extends InputDialogViewBuilder {

    /**
     * Constructor for class SearchSpecDialogViewBuilder.
     *
     * @param ctrl
     *        The controller of the dialog
     */
    public SearchSpecDialogViewBuilder(SearchSpecDialogController ctrl) {
        super(ctrl);
    }

    @Override
    protected JPanel createInputPanel(Object inputElement) {
        CellConstraints cc = new CellConstraints();
        // Column specification - 4 columns,
        // 1st column   - left margin of 10px
        // 2nd column   - fill component with maximum width
        // 3rd column   - margin of 10px
        // 4th column   - left aligned preferred width ...
        FormLayout layout = new FormLayout("10px, fill:pref:grow, 10px, left:pref", //$NON-NLS-1$ 
            // Row specification - 4 rows:
            // 1st row   - top margin of 10px ...
            // 2nd row   - instruction text
            // 3rd row   - distance of 4dlu...
            // 4th row   - search specification details panel
            "10px, top:pref, 4dlu, top:pref"); //$NON-NLS-1$  

        // Instruction text goes in cell (2,2) and the details panel in (2,4); columns and rows 1
        // and 3 are margins.
        JPanel panel = new JPanel(layout);

        // Add the instruction text in the top row ...
        panel.add(createLabel(getInstructionTextId()), cc.xy(2, 2));

        // ... and then all input fields according to <code>inputElement</code> ....
        panel.add(buildDataPanel((SearchSpecification) inputElement), cc.xy(2, 4));

        return panel;
    }

    /**
     * Create UI elements for entry of a search spec. The UI elements will be placed on a JPanel
     * that is returned by this method;
     * 
     * @param data
     *        The search spec to associate with the UI elements
     * @return
     *         Panel with all entry controls for search specification
     */
    protected JPanel buildDataPanel(SearchSpecification data) {
        NamedTextList content = new NamedTextList();
        // Label text id paired with the name of the bound property. "pattern" must be a string
        // property of the search specification.
        content.add("text.label.Find", "pattern"); //$NON-NLS-1$ //$NON-NLS-2$ 
        return buildDataPanel(content, data);
    }

    /**
     * Build the panel with the details for given SearchSpecification. This includes the layout and adding
     * all elements of the search specification.
     *
     * @param fields
     *        NamedTextList of textlabel IDs and search pattern property names
     * @param data
     *        The search specification to associate with the UI elements
     * @return
     *         Panel with all entry controls for search specification
     */
    protected JPanel buildDataPanel(NamedTextList fields, ObservableModel data) {
        // First define an appropriate layout for the detailed settings ...
        CellConstraints cc = new CellConstraints();

        // Each field adds a row and a gap, followed by a closing gap/row pair for the check box.
        // One field gives "pref, 2dlu,pref, 2dlu, pref", five rows, with the field on row 3 and
        // the check box on row 5. Zero fields give three rows with the check box on row 3.
        String rows = ""; //$NON-NLS-1$
        for (int i = 0; i < fields.size(); i++) {
            rows += "pref, 2dlu,"; //$NON-NLS-1$ 
        }
        rows += "pref, 2dlu, pref"; //$NON-NLS-1$ 

        // Column 1 holds labels, column 2 is a gap, column 3 holds inputs and takes extra width.
        FormLayout layout = new FormLayout("left:pref, 2dlu, fill:pref:grow", rows); //$NON-NLS-1$ 
        PanelBuilder builder = new PanelBuilder(layout);

        // Starts at row 3, leaving row 1 empty. Each field advances by 2 to skip the gap row.
        int lineNo = 3;
        JTextField textField = null;
        for (int i = 0; i < fields.size(); i++) {
            builder.add(createLabel(fields.nameAt(i)), cc.xy(1, lineNo));
            textField = createInputTextField();
            // The component name is the bound property name.
            textField.setName(fields.textAt(i));
            TextModelAdaptor.connectString(data, fields.textAt(i), textField);
            builder.add(textField, cc.xy(3, lineNo));
            lineNo += 2;
        }

        JCheckBox option = new JCheckBox(getText("text.label.CaseSensitive")); //$NON-NLS-1$ 
        // The model must expose a boolean property "matchCase".
        BooleanModelAdaptor.connectBoolean(data, "matchCase", option); //$NON-NLS-1$ 
        builder.add(option, cc.xy(3, lineNo));

        return builder.getPanel();
    }

    /**
     * Get the text ID of the text to use as instruction.<br/>
     * <b>Remark: </b>This version of the method assumes that the instructions are differing
     * depending on the controller instance type. See {@link SearchSpecDialogController} for more
     * details on supported type IDs.
     *
     * @return
     *         The text ID of the text to use as instruction
     */
    protected String getInstructionTextId() {
        String textId;

        // Container is checked first, then package; any other id, including an unknown one, gets
        // the class text.
        if (getMyController().isForContainer()) {
            textId = "text.instruction.EnterContainerPattern"; //$NON-NLS-1$
        }
        else {
            if (getMyController().isForPackage()) {
                textId = "text.instruction.EnterPackagePattern"; //$NON-NLS-1$
            }
            else {
                textId = "text.instruction.EnterClassPattern"; //$NON-NLS-1$
            }
        }
        return textId;
    }

    /**
     * Get the text ID of the text to use as title.<br/>
     * <b>Remark: </b>This version of the method assumes that the titles are differing
     * depending on the controller instance type. See {@link SearchSpecDialogController} for more
     * details on supported type IDs.
     *
     * @return
     *         The text ID of the text to use as window title
     */
    @Override
    protected String getTitleTextId() {
        String textId;

        // Same precedence as getInstructionTextId, so title and instruction always match.
        if (getMyController().isForContainer()) {
            textId = "window.title.FindContainer"; //$NON-NLS-1$
        }
        else {
            if (getMyController().isForPackage()) {
                textId = "window.title.FindPackage"; //$NON-NLS-1$
            }
            else {
                textId = "window.title.FindClass"; //$NON-NLS-1$
            }
        }
        return textId;
    }

    @Override
    protected int getDialogWindowWidth() {
        // Fixed dialog size in pixels.
        return 750;
    }

    @Override
    protected int getDialogWindowHeight() {
        return 160;
    }

    /**
     * Provide access to the associated controller in form of actual data type
     *
     * @return
     *         A controller object with type checking done!
     */
    protected SearchSpecDialogController getMyController() {

        // Assumes the controller is a SearchSpecDialogController, as the constructor requires.
        return (SearchSpecDialogController) getController();
    }
}
