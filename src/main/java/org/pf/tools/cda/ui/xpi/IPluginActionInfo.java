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
    String getLabel();

    /** The action's icon. */
    Icon getIcon();

    /** The action's tooltip text. */
    String getToolTip();

    /** The action's hotkey in the form "Ctrl+E". */
    String getHotkey();
}
