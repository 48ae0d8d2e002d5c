/*
 * Rebuilds the menu it listens to each time that menu is opened. It adds one numbered item per
 * sub-window controller of the current workset, and each item brings that window to the front
 * through the main controller. After those items come a separator and a close-all item, which is
 * enabled only when at least one window was listed. Canceling or deselecting the menu does
 * nothing.
 */
package org.pf.tools.cda.ui.main;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.pf.gui.action.DynamicAction;
import org.pf.mvc.control.FrameController;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.SubWindowController;

class DynamicMenuBuilder extends AbstractUIBuilder implements MenuListener {

	DynamicMenuBuilder(MainController ctrl) {
		super(ctrl);
	}

	@Override
	public void menuSelected(MenuEvent e) {
		int winCounter = 0;
		JMenu menu = (JMenu) e.getSource();
		// First remove all previously added menu items:
		menu.removeAll();

		SubWindowController[] controllers = getMyController()
				.getSubWindowControllersForCurrentWorkset();
		if (!collUtil().isNullOrEmpty(controllers)) {
			for (int loop = 0; loop < controllers.length; loop++) {
				final SubWindowController ctrl = controllers[loop];
				// Each item gets its own action naming controllerToFront with a FrameController
				// parameter, and ctrl is handed to the item builder along with it.
				DynamicAction action = new DynamicAction(
						"main.actWindowToFront",
						getMyController(), "controllerToFront",
						FrameController.class);
				// Numbering starts at 1, so the third controller with title "Foo" shows as "3:
				// Foo".
				String itemName = Integer.toString(loop + 1) + ": "
						+ ctrl.getFrame().getTitle();
				JMenuItem menuItem = createLabeledMenuItem(itemName, action,
						ctrl);
				menuItem.setName("menuitem:window/"
						+ ctrl.getFrame().getTitle());
				menu.add(menuItem);
				winCounter++;
			}
			menu.addSeparator();
		}

		DynamicAction action = findAction("main.actCloseAllSubWindows");
		if (action != null) {
			JMenuItem menuItem = createMenuItem(action, "action.label.CloseAllSubWindows");
			menuItem.setName("menuitem:window/");
			// winCounter ends equal to the number of listed controllers, so with none the
			// close-all item is disabled.
			menuItem.setEnabled(winCounter > 0);
			menu.add(menuItem);
		}
	}

	@Override
	public void menuCanceled(MenuEvent e) {
	}

	@Override
	public void menuDeselected(MenuEvent e) {
	}

	protected MainController getMyController() {
		return (MainController) getController();
	}
}
