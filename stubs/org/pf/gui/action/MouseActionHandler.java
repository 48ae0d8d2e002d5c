// Stand-in for the maker's org.pf.gui.action library (not available): mouse listener that triggers actions.
package org.pf.gui.action;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Performs one action on a right button press and another on a left double click, each with the
 * MouseEvent as parameter.
 */
public class MouseActionHandler extends MouseAdapter {

    private DynamicAction rightButtonSingleClickAction = null;
    private DynamicAction leftButtonDoubleClickAction = null;

    public MouseActionHandler(){
    }

    public void setRightButtonSingleClickAction(DynamicAction action){
        rightButtonSingleClickAction = action;
    }

    public void setLeftButtonDoubleClickAction(DynamicAction action){
        leftButtonDoubleClickAction = action;
    }

    @Override
    public void mousePressed(MouseEvent event){
        if (rightButtonSingleClickAction != null && (SwingUtilities.isRightMouseButton(event) || event.isPopupTrigger())) {
            rightButtonSingleClickAction.perform(event);
        }
    }

    @Override
    public void mouseClicked(MouseEvent event){
        if (leftButtonDoubleClickAction != null && SwingUtilities.isLeftMouseButton(event) && event.getClickCount() == 2) {
            leftButtonDoubleClickAction.perform(event);
        }
    }

}
