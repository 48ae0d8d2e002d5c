package org.pf.tools.cda.ui.packages.selection;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;

/** 
 * View builder for <code>{@link PackageSelectionDialogController}</code>.
 */
public class PackageSelectionDialogViewBuilder extends InputDialogViewBuilder {

    public PackageSelectionDialogViewBuilder(final PackageSelectionDialogController ctrl) {
        super(ctrl);
    }

    
    /** Returns panel used for user input */
    @Override
    protected JPanel createInputPanel(final Object dataModel) {


        // Content size is derived from the window size: width 600 - 30 = 570, height 450 - 100 -
        // 20 = 330.
        Dimension contentSize = getContentDimension();
        // A 10px margin surrounds a single cell that grows with the panel. The table goes into
        // that middle cell at (2,2).
        FormLayout layout = new FormLayout(
                        "10px,fill:pref:grow,10px",
                        "10px,fill:pref:grow,10px");
        
        JPanel panel = new JPanel(layout);
        Component comp = getMyController().getPackagesTableView(contentSize);
        panel.add(comp, xy(2,2));
        return panel;
    }

    
    /** Get text Id for dialog title */
    @Override
    protected String getTitleTextId() {
        return "window.title.PackageSelection";
    }

    
    /** Get dialog window width */
    @Override
    protected int getDialogWindowWidth() {
        return 600;
    }

    
    /** Get dialog window height */
    @Override
    protected int getDialogWindowHeight() {
        return 450;
    }

    
    /** Get the content height. */
    protected int getContentHeight() {
        // Content height is the window height minus 100, for example 450 - 100 = 350.
        return getDialogWindowHeight() - 100;
    }
    
    
    /** Get the content dimension. */
    protected Dimension getContentDimension() {
        return new Dimension(getDialogWindowWidth() - 30, getContentHeight() - 20);
    }
    

    /**
     * Get typed reference on associated controller
     */
     protected PackageSelectionDialogController getMyController() {
        return (PackageSelectionDialogController)getController();
     }
    

}
