/*
 * Builds popup menu entries from action ids. The add methods turn a text id into a label through
 * getText. The append methods take a ready label and look the action up with findAction. Every
 * path ends in the appendActionToMenu overload that takes a DynamicAction, which adds an item only
 * when an action was found. The toggle variants first switch the found action to toggle mode with
 * the given initial state.
 */
package org.pf.tools.cda.ui;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.pf.gui.action.DynamicAction;
import org.pf.mvc.control.ViewController;

/**
 * Base class for builders of popup menus (popup menu construction workflow).
 */
public abstract class AbstractMenuBuilder extends AbstractUIBuilder {

	protected AbstractMenuBuilder(ViewController viewController) {
		super(viewController);
	}

	protected void addActionToMenu(JPopupMenu menu, String actionID, String textID) {
		appendActionToMenu(menu, actionID, getText(textID));
	}

	protected void addActionToMenu(JPopupMenu menu, String actionID, String textID, Object param) {
		appendActionToMenu(menu, actionID, getText(textID), param);
	}

	protected void addToggleActionToMenu(JPopupMenu menu, String actionID, String textID, Object param,
			boolean initialState) {
		appendToggleActionToMenu(menu, actionID, getText(textID), param, initialState);
	}

	protected void appendActionToMenu(JPopupMenu menu, String actionID, String text) {
		appendActionToMenu(menu, actionID, text, null);
	}

	protected void appendActionToMenu(JPopupMenu menu, String actionID, String text, Object param) {
		DynamicAction action = findAction(actionID);
		appendActionToMenu(menu, action, text, param);
	}

	protected void appendToggleActionToMenu(JPopupMenu menu, String actionID, String text, Object param,
			boolean initialState) {
		DynamicAction action = findAction(actionID);
		// An unknown id gives a null action; the toggle setup is skipped and the final overload
		// adds nothing.
		if (action != null) {
			action.beToggleStateAction(initialState);
		}
		appendActionToMenu(menu, action, text, param);
	}

	protected void appendActionToMenu(JPopupMenu menu, DynamicAction action, String text, Object param) {
		// A missing action leaves the menu unchanged instead of failing.
		if (action != null) {
			JMenuItem menuItem;
			// A null param selects the item factory without a parameter, so null cannot be passed
			// on as a real parameter value.
			if (param == null) {
				menuItem = createLabeledMenuItem(text, action);
			} else {
				menuItem = createLabeledMenuItem(text, action, param);
			}
			menu.add(menuItem);
		}
	}

}
