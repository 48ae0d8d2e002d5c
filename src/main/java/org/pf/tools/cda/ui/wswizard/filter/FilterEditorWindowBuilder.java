package org.pf.tools.cda.ui.wswizard.filter;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;

/**
 * Builds the dialog for editing filter patterns in a separate
 * window.
 * <p>
 * This view builder creates a separate window and embeds the {@link FilterDefinitionEditorController filter editor} 
 * view into it.
 */
public class FilterEditorWindowBuilder extends InputDialogViewBuilder {

    public FilterEditorWindowBuilder(FilterEditorWindowController ctrl) {
        super(ctrl);
    }


    /**
     * Creates the dialog content. This is the filter editor view.
     * 
     * @param parameter
     *            Ignored.
     * @return The panel that contains the view.
     */
    @Override
    protected JPanel createInputPanel(Object parameter) {
        CellConstraints cc = new CellConstraints();
        // The editor view fills column 2, with 10px side margins and a 5px bottom gap.
        FormLayout layout = new FormLayout("10px,pref:grow,10px", "10px, fill:pref:grow,5px");
        JPanel panel = new JPanel(layout);
        
        // The embedded editor view is sized to the content dimension computed below.
        Component comp = myController().getEditorController().getView(getContentDimension());
        panel.add(comp, cc.xy(2,2));
        
        return panel;
    }


    @Override
    protected JPanel createButtons() {
        CellConstraints cc = new CellConstraints();
        // Two buttons, each at least 80px wide, in columns 2 and 4, separated by 10px.
        FormLayout layout = new FormLayout("10px,fill:max(80px;pref),10px,fill:max(80px;pref),pref", "top:pref");
        JPanel panel = new JPanel(layout);

        DynamicAction action = findAction("edit.dialog.action.accept");
        JButton button = action.createButton(getText("action.label.Apply"));
        panel.add(button, cc.xy(2, 1));

        action = findAction("edit.dialog.action.cancel");
        button = action.createButton(getText("action.label.Cancel"));
        panel.add(button, cc.xy(4, 1));

        // The growing second column and row keep the buttons at the top left.
        layout = new FormLayout("left:pref,fill:pref:grow", "top:pref,fill:pref:grow");
        JPanel buttonPanel = new JPanel(layout);
        buttonPanel.add(panel, cc.xy(1, 1));

        return buttonPanel;
    }


    @Override
    protected String getTitleTextId() {
        return "window.title.EditDisplayFilter";
    }


    @Override
    protected int getDialogWindowWidth() {
        // The window takes the same size as the workset wizard.
        return Global.getWorksetWizardWidth();
    }


    @Override
    protected int getDialogWindowHeight() {
        return Global.getWorksetWizardHeight();
    }

    
    /**
     * Calculates the height of the content panel, i.e. the filter editor view that is placed
     * in the middle of the window.
     * 
     * @return The height.
     */
    protected int getContentHeight() {
        // The net reduction is 60px. Example: a window height of 600 gives 600 - 100 + 40 = 540.
        return getDialogWindowHeight() - 100 + 40;
    }

    
    /**
     * Returns the dimension of the content.
     * 
     * @return The dimension.
     */
    protected Dimension getContentDimension() {
        // Example: an 800 by 600 window gives a content size of 770 by 520.
        return new Dimension(getDialogWindowWidth()-30, getContentHeight() - 20);
    }


    /**
     * Returns the controller as FilterEditorWindowController.
     */
    protected FilterEditorWindowController myController() {
        return (FilterEditorWindowController) getController();
    }
}
