// Stand-in for the maker's org.pf.mvc library (not available): base of the builders of a controller's
// view.
package org.pf.mvc.viewbuilder;

import javax.swing.JComponent;

import org.pf.gui.action.DynamicAction;
import org.pf.mvc.control.ViewController;

/**
 * Knows the controller whose view it builds and finds its actions.
 */
public abstract class ViewBuilder {

    private final ViewController controller;

    public ViewBuilder(ViewController controller){
        this.controller = controller;
    }

    protected ViewController getController(){
        return controller;
    }

    protected DynamicAction findAction(String actionId){
        return getController().findAction(actionId);
    }

    /**
     * Binds the action's hotkey on the component while it has the focus.
     */
    protected void registerActionHotkeyOn(String actionId, JComponent component){
        DynamicAction action = findAction(actionId);
        if (action != null && action.getHotkey() != null) {
            component.getInputMap(JComponent.WHEN_FOCUSED).put(action.getHotkey().getKeyStroke(), actionId);
            component.getActionMap().put(actionId, action);
        }
    }

}
