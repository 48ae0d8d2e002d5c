// Stand-in for the maker's org.pf.gui.action library (not available): icons and tooltip of an action.
package org.pf.gui.action;

import javax.swing.AbstractButton;
import javax.swing.Icon;

/**
 * The icons and tooltip given to every button or menu item made for an action.
 */
public class ActionVisualizationDecorator {

    private Icon enabledIcon = null;
    private Icon rolloverIcon = null;
    private Icon enabledSelectedIcon = null;
    private Icon rolloverSelectedIcon = null;
    private Icon disabledIcon = null;
    private String toolTipText = null;

    public ActionVisualizationDecorator(){
    }

    public void setEnabledIcon(Icon icon){
        enabledIcon = icon;
    }

    public void setRolloverIcon(Icon icon){
        rolloverIcon = icon;
    }

    public void setEnabledSelectedIcon(Icon icon){
        enabledSelectedIcon = icon;
    }

    public void setRolloverSelectedIcon(Icon icon){
        rolloverSelectedIcon = icon;
    }

    public void setDisabledIcon(Icon icon){
        disabledIcon = icon;
    }

    public void setToolTipText(String text){
        toolTipText = text;
    }

    /**
     * Gives the button every icon and the tooltip that is set here.
     */
    public void decorate(AbstractButton button){
        if (enabledIcon != null) {
            button.setIcon(enabledIcon);
        }
        if (rolloverIcon != null) {
            button.setRolloverIcon(rolloverIcon);
        }
        if (enabledSelectedIcon != null) {
            button.setSelectedIcon(enabledSelectedIcon);
        }
        if (rolloverSelectedIcon != null) {
            button.setRolloverSelectedIcon(rolloverSelectedIcon);
        }
        if (disabledIcon != null) {
            button.setDisabledIcon(disabledIcon);
        }
        if (toolTipText != null) {
            button.setToolTipText(toolTipText);
        }
    }

}
