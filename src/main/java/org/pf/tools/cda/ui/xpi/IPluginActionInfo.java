package org.pf.tools.cda.ui.xpi;

import javax.swing.Icon;

/**
 * What a plug-in tells about the action that starts it. Global.configurePluginAction() copies
 * these values onto the action registered for the plug-in. Every value but the id may be null.
 */
public interface IPluginActionInfo {

    /** The unique id of the plug-in, which becomes part of its action id. */
    String getPluginId();

    /** The action's label. */
    default String getLabel() {
        return null;
    }

    /** The action's icon. */
    default Icon getIcon() {
        return null;
    }

    /** The action's tooltip text. */
    default String getToolTip() {
        return null;
    }

    /** The action's hotkey in the form "Ctrl+E". */
    default String getHotkey() {
        return null;
    }
}
