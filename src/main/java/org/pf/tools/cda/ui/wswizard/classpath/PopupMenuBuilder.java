/*
 * Supplies the popup menu for text fields, holding one entry that runs the define-variable action
 * under its localized label.
 */
package org.pf.tools.cda.ui.wswizard.classpath;

import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.ui.AbstractMenuBuilder;

/**
 * Builds the PopupMenus for this module.
 * <p>
 */
class PopupMenuBuilder extends AbstractMenuBuilder {

    public PopupMenuBuilder(ViewController viewController) {
        super(viewController);
    }


    protected JPopupMenu createTextFieldPopupMenu(JTextField textField) {
        JPopupMenu popup = new JPopupMenu();

        // Every text field gets the same menu; the passed field does not change its content.
        addActionToMenu(popup, "classpath.editor.action.define.variable", "action.label.DefineVariable");

        return popup;
    }
}
