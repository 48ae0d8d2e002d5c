// Stand-in for the maker's org.pf.swing library (not available): gives a component the focus once it is
// showing.
package org.pf.swing;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class FocusEnforcer {

    /**
     * Requests the focus for the component now if it is showing, otherwise as soon as it shows.
     * A null component is ignored.
     */
    public static void enforceFocusOn(final JComponent component){
        if (component == null) {
            return;
        }
        if (component.isShowing()) {
            component.requestFocusInWindow();
            return;
        }
        component.addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent event){
                if ((event.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && component.isShowing()) {
                    component.removeHierarchyListener(this);
                    SwingUtilities.invokeLater(component::requestFocusInWindow);
                }
            }
        });
    }

}
