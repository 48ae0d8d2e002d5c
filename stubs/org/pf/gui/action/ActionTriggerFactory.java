// Stand-in for the maker's org.pf.gui.action library (not available): buttons and menu items that trigger a
// DynamicAction.
package org.pf.gui.action;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

/**
 * The created components follow the action's enabled (and for toggle actions selected) state and
 * hand their parameter to the action when triggered.
 */
public class ActionTriggerFactory {

    /**
     * A null text gives a button showing only the action's icon.
     */
    public static JButton createButton(final DynamicAction action, String text, Object param){
        final JButton button = new JButton(action);
        button.setText(text);
        setUp(button, action, param);
        if (action.isToggleStateAction()) {
            button.setSelected(action.isSelected());
            action.addPropertyChangeListener(event -> {
                if (Action.SELECTED_KEY.equals(event.getPropertyName())) {
                    button.setSelected(action.isSelected());
                }
            });
        }
        return button;
    }

    public static JMenuItem createMenuItemWithHotkey(DynamicAction action, String label){
        return createMenuItemWithHotkey(action, label, null);
    }

    /**
     * The action's hotkey becomes the item's accelerator; a toggle action gets a check box item.
     */
    public static JMenuItem createMenuItemWithHotkey(DynamicAction action, String label, Object param){
        JMenuItem item = action.isToggleStateAction() ? new JCheckBoxMenuItem(action) : new JMenuItem(action);
        item.setText(label);
        if (action.getHotkey() != null) {
            item.setAccelerator(action.getHotkey().getKeyStroke());
        }
        setUp(item, action, param);
        return item;
    }

    private static void setUp(AbstractButton button, DynamicAction action, Object param){
        if (param != null) {
            button.putClientProperty(DynamicAction.PARAMETER_KEY, param);
        }
        if (action.getVisualizationDecorator() != null) {
            action.getVisualizationDecorator().decorate(button);
        }
    }

}
