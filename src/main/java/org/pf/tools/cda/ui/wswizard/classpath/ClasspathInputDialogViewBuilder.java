/*
 * Builds the classpath-part input dialog: an instruction label, a data panel with a type radio
 * group, the classpath text entry, a help text label and an auto-replace checkbox, next to a
 * column of browse buttons. The dialog's ClasspathDefinitionData is bound to these controls. An
 * observer on it reacts to changes of its "type" attribute by toggling the Eclipse project browse
 * action and swapping the help text. The help label is created in buildDataPanel, so that must run
 * before updateHelpText is used.
 */
package org.pf.tools.cda.ui.wswizard.classpath;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.pf.gui.action.DynamicAction;
import org.pf.model.IViewRelatedObserver;
import org.pf.mvc.model.adaptor.BooleanModelAdaptor;
import org.pf.swing.RadioButtonGroupBox;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.ui.StandardView;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;
import org.pf.util.NamedValueList;

/**
 * ViewBuilder for the {@link ClasspathInputDialogController}.
 * <p>
 */
public class ClasspathInputDialogViewBuilder extends InputDialogViewBuilder {

    // holds the help text label that is updated when the classpath definition type changes
    private JLabel helpTextLabel;


    public ClasspathInputDialogViewBuilder(ClasspathInputDialogController ctrl) {
        super(ctrl);
    }


    @Override
    protected JPanel createInputPanel(Object parameter) {
        // Four columns (margin, growing data column, gap, button column) and four rows (top
        // margin, instruction line, 4dlu gap, content row).
        FormLayout layout = new FormLayout("10px, fill:pref:grow, 10px, left:pref",
                "10px, top:pref, 4dlu, top:pref");
        StandardView inputView = new StandardView(layout);
        setBuildView(inputView);

        String textId = "text.instruction.EnterClasspathPart";
        // Edit mode only changes which text ids are shown; the same check picks the field label in
        // buildDataPanel.
        if (getMyController().isEditMode()) {
            textId = "text.instruction.EditClasspathPart";
        }
        inputView.add(createLabel(textId), xy(2, 2));

        ClasspathDefinitionData classpathDef = (ClasspathDefinitionData) parameter;
        JPanel panel = buildDataPanel(classpathDef);
        inputView.add(panel, xy(2, 4));

        panel = createBrowseButtons();
        inputView.add(panel, xy(4, 4));

        // The observer is installed after the data panel exists, because its handler writes to
        // helpTextLabel. The direct call that follows sets the enabled state for the starting
        // type, which the observer would only do on a later type change.
        installVisibilityHandler(classpathDef);
        updateActionVisibility(classpathDef);

        return inputView;
    }


    protected JPanel buildDataPanel(ClasspathDefinitionData classpathDef) {
        String textId = "text.label.Classpath";
        if (getMyController().isEditMode()) {
            textId = "text.label.ClasspathElement";
        }

        NamedValueList content = new NamedValueList();
        content.add("text.label.classpath.part.type", createTypeSelectionRadioButton(classpathDef));
        // The value "classpath" is the component name searched for below to give the text entry
        // the initial focus, so both strings must stay equal.
        content.add(textId, "classpath");
        // Starts empty; updateHelpText fills it at the end of this method and again on each type
        // change.
        helpTextLabel = createMultilineText("");
        content.add("", helpTextLabel);
        content.add("", createAutoVarReplaceCheckBox(classpathDef));

        JPanel dataPanel = buildDataPanel(content, classpathDef);

        // If no component with that name is found, or it is not a JComponent, no focus component
        // is set.
        Component comp = swing().findComponent(dataPanel, "classpath");
        if (comp instanceof JComponent) {
            setFocusComponent((JComponent) comp);
        }

        updateHelpText(classpathDef);

        return dataPanel;
    }


    protected JCheckBox createAutoVarReplaceCheckBox(ClasspathDefinitionData classpathDef) {
        JCheckBox checkBox = new JCheckBox();
        checkBox.setText(getText("text.label.AutoReplaceVariables"));

        // Keeps the checkbox and the model's autoVariableReplacement property in step; the
        // controller also receives every change event of the box.
        BooleanModelAdaptor.connectBoolean(classpathDef, "autoVariableReplacement", checkBox);
        checkBox.addChangeListener(getMyController());

        return checkBox;
    }


    protected RadioButtonGroupBox createTypeSelectionRadioButton(ClasspathDefinitionData classpathDef) {
        NamedValueList buttonData = new NamedValueList();
        buttonData.add("text.label.classpath.part.type.binaries", ClasspathPartDefinitionType.BINARIES);
        buttonData.add("text.label.classpath.part.type.odem_xml", ClasspathPartDefinitionType.ODEM_XML);

        // Each entry pairs a text id with the enum value that the connected button stands for in
        // the model's "type" attribute.
        RadioButtonGroupBox buttonBox = createRadioButtonGroupBox(buttonData);
        connectRadioButton(classpathDef, "type", buttonBox);
        return buttonBox;
    }


    protected JPanel createBrowseButtons() {
        // Buttons sit in rows 1, 3 and 5 with 10px gaps, each at least 80px wide, or wider if its
        // preferred width is larger.
        FormLayout layout = new FormLayout("fill:max(80px;pref)", "top:pref,10px,top:pref,10px,top:pref");
        JPanel panel = new JPanel(layout);

        DynamicAction action = findAction("classpath.editor.action.choose.archive");
        JButton button = action.createButton(getText("action.label.BrowseFile"));
        panel.add(button, xy(1, 1));

        action = findAction("classpath.editor.action.choose.directory");
        button = action.createButton(getText("action.label.BrowseFolder"));
        panel.add(button, xy(1, 3));

        action = findAction("classpath.editor.action.choose.eclipse.project");
        button = action.createButton(getText("action.label.BrowseEclipseProject"));
        panel.add(button, xy(1, 5));


        // The outer panel's growing second row takes up extra height, so the button stack stays at
        // the top of its cell.
        layout = new FormLayout("left:pref", "top:pref,fill:pref:grow");
        JPanel buttonPanel = new JPanel(layout);
        buttonPanel.add(panel, xy(1, 1));

        return buttonPanel;
    }


    protected void installVisibilityHandler(final ClasspathDefinitionData classpathDef) {
        IViewRelatedObserver visibilityHandler = new IViewRelatedObserver() {
            public void update(Observable observable, Object arg) {
                if (observable == classpathDef && "type".equals(arg)) {
                    // react only to changes of the classpath definition type
                    updateActionVisibility(classpathDef);
                    updateHelpText(classpathDef);
                }
            }
        };

        classpathDef.addObserver(visibilityHandler);
    }


    protected void updateActionVisibility(ClasspathDefinitionData classpathDef) {
        DynamicAction action = findAction("classpath.editor.action.choose.eclipse.project");

        // If no such action is found, the enabled state is left untouched.
        if (action != null) {
            // Example: type ODEM_XML disables the Eclipse project button, and switching back to
            // BINARIES or any other type enables it again.
            if (classpathDef.getType() == ClasspathPartDefinitionType.ODEM_XML) {
                // ODEM_XML cannot be loaded from eclipse project
                action.setEnabled(false);
            } else {
                action.setEnabled(true);
            }
        }
    }


    protected void updateHelpText(ClasspathDefinitionData classpathDef) {

        String helpId;
        // Only ODEM_XML has its own help text; every other type, BINARIES included, falls to the
        // binaries text.
        switch (classpathDef.getType()) {
            case ODEM_XML:
                helpId = "help.classpath.definition.odem";
                break;
            default:
                helpId = "help.classpath.definition.bin";
                break;
        }

        helpTextLabel.setText(getText(helpId));
    }


    @Override
    protected String getTitleTextId() {
        // The same title id is used in both new and edit mode.
        return "window.title.EditClasspathPart";
    }


    @Override
    protected int getDialogWindowWidth() {
        return 780;
    }


    @Override
    protected int getDialogWindowHeight() {
        return 240;
    }


    /**
     * Returns the controller as ClasspathInputDialogController.
     */
    protected ClasspathInputDialogController getMyController() {
        return (ClasspathInputDialogController) getController();
    }
}
