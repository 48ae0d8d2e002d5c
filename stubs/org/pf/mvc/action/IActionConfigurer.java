// Stand-in for the maker's org.pf.mvc library (not available): configures actions when they are registered.
package org.pf.mvc.action;

import org.pf.gui.action.DynamicAction;

public interface IActionConfigurer {

    /**
     * Configures the action (icons, tooltip, hotkey); returns true if this configurer knew it.
     */
    boolean configureAction(DynamicAction action);

}
