// Stand-in for the maker's org.pf.mvc library (not available): builder of the dialog of an
// EditDialogController.
package org.pf.mvc.viewbuilder;

import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JDialog;

public interface EditDialogViewBuilder {

    /**
     * Builds the dialog; the parameter is the data model the dialog edits (may be null).
     */
    JDialog buildDialog(Frame owner, Object parameter);

    /**
     * The component that gets the focus first, or null.
     */
    JComponent getFocusComponent();

}
