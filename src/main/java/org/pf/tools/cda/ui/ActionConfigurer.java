/*
 * Collects per-action icons, tooltip and hotkey from configuration elements and later applies them
 * to actions. addActionConfiguration turns an action element's child tags into an ActionData and
 * stores it under "contextId.actionId". configureAction looks up an action's getId() in the same
 * map, so an action gets settings only when its id equals that qualified key. A second
 * configuration with the same key replaces the first.
 */
package org.pf.tools.cda.ui;

import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import org.pf.gui.action.ActionVisualizationDecorator;
import org.pf.gui.action.DynamicAction;
import org.pf.keyboard.Hotkey;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.six.Element;
import org.pf.text.StringUtil;

public class ActionConfigurer implements IActionConfigurer {

	protected static final String ACTION_TAG = "action";

	protected static final String HOTKEY_TAG = "hotkey";

	protected static final String ENABLED_ICON_TAG = "enabled-icon";

	protected static final String SELECTED_ICON_TAG = "selected-icon";

	protected static final String DISABLED_ICON_TAG = "disabled-icon";

	protected static final String QUICK_HELP_ID_TAG = "quick-help-id";

	protected static final String HOTKEY_PLACEHOLDER = "<hotkey>";

	protected static final String ATTR_ID = "id";

	protected static final String CONTEXT_SEPARATOR = ".";


	/**
	 * The decorator is created only when a visual setting is found, and assignToAction sets only
	 * what was configured, leaving the action's other settings untouched.
	 */
	protected static class ActionData {
		ActionVisualizationDecorator visualDecorator = null;

		Hotkey hotkey = null;

		ActionVisualizationDecorator getVisualDecorator() {
			if (visualDecorator == null) {
				visualDecorator = new ActionVisualizationDecorator();
			}
			return visualDecorator;
		}

		void assignToAction(DynamicAction action) {
			if (visualDecorator != null) {
				action.setVisualizationDecorator(visualDecorator);
			}

			if (hotkey != null) {
				action.setHotkey(hotkey);
			}
		}
	}

	/**
	 * Maps each qualified action id string to its ActionData.
	 */
	private Map actionRegistry = new HashMap();

	protected Map getActionRegistry() {
		return actionRegistry;
	}

	protected void setActionRegistry(Map newValue) {
		actionRegistry = newValue;
	}

	public boolean configureAction(DynamicAction action) {
		ActionData actionData = getActionDataFor(action);
		if (actionData != null) {
			actionData.assignToAction(action);
			return true;
		}
		else {
			// No configuration is stored for this action id, so the action is left as it was.
			return false;
		}
	}

	public void addActionConfiguration(String contextId, Element actionElement) {
		if (actionElement == null) {
			return;
		}

		String actionId = actionElement.getAttribute(ATTR_ID);

		// Elements with a missing or blank id are ignored.
		if (str().isNullOrBlank(actionId)) {
			return;
		}

		ActionData actionData = createActionDataFrom(actionElement);

		if (actionData != null) {
			// For context "main" and id "open" the key is "main.open".
			String qualifiedActionId = contextId + CONTEXT_SEPARATOR + actionId;
			getActionRegistry().put(qualifiedActionId, actionData);
		}
	}

	// protected methods
	protected ActionData createActionDataFrom(Element actionConfig) {
		String text;
		String tagName;
		String tooltipText = "";
		Element[] elements;

		// An element without children yields null, so nothing is registered for it.
		if (!actionConfig.hasChildren()) {
			return null;
		}

		ActionData actionData = new ActionData();
		elements = actionConfig.getChildren();
		for (int i = 0; i < elements.length; i++) {
			text = elements[i].getText();
			// Children with blank text are skipped and unknown tag names are ignored; if a tag
			// repeats, the later one wins.
			if (!str().isNullOrBlank(text)) {
				tagName = elements[i].getName();

				if (ENABLED_ICON_TAG.equals(tagName)) {
					// One icon serves both the enabled and rollover states; the selected icon
					// below is handled the same way.
					ImageIcon icon = getIconFromFile(text);
					actionData.getVisualDecorator().setEnabledIcon(icon);
					actionData.getVisualDecorator().setRolloverIcon(icon);
				} else if (SELECTED_ICON_TAG.equals(tagName)) {
					ImageIcon icon = getIconFromFile(text);
					actionData.getVisualDecorator().setEnabledSelectedIcon(icon);
					actionData.getVisualDecorator().setRolloverSelectedIcon(icon);
				} else if (DISABLED_ICON_TAG.equals(tagName)) {
					actionData.getVisualDecorator().setDisabledIcon(getIconFromFile(text));
				} else if (QUICK_HELP_ID_TAG.equals(tagName)) {
					// The quick-help value is a text id, and its looked-up text becomes the
					// tooltip.
					tooltipText = getText(text);
					actionData.getVisualDecorator().setToolTipText(tooltipText);
				} else if (HOTKEY_TAG.equals(tagName)) {
					actionData.hotkey = getHotkeyFor(text);
				}
			}
		}

		// Handled after the loop because the hotkey tag may follow the quick-help tag. A tooltip
		// "Open <hotkey>" becomes "Open " plus the hotkey's string form in brackets, or just "Open
		// " when no hotkey was given.
		if (tooltipText.indexOf(HOTKEY_PLACEHOLDER) >= 0) {
			if (actionData.hotkey == null) {
				tooltipText = str().replaceAll(tooltipText, HOTKEY_PLACEHOLDER, "");
			} else {
				tooltipText = str().replaceAll(tooltipText, HOTKEY_PLACEHOLDER, "[" + actionData.hotkey + "]");
			}

			actionData.getVisualDecorator().setToolTipText(tooltipText);
		}

		return actionData;
	}

	protected ActionData getActionDataFor(DynamicAction action) {
		return (ActionData) getActionRegistry().get(action.getId());
	}

	// hooks
	protected Hotkey getHotkeyFor(String text) {
		return Hotkey.fromString(text);
	}

	protected ImageIcon getIconFromFile(String text) {
		return ImageProvider.instance().findIcon(text);
	}

	protected String getText(String textId) {
		return Module.getText(textId);
	}

	protected StringUtil str() {
		return StringUtil.current();
	}

}
