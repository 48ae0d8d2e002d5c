/*
 * Builds the Swing table view for the cycle list, giving it a popup menu with only a copy item and
 * a horizontal scrollbar that appears just when columns overflow.
 */
package org.pf.tools.cda.ui.dependency.cycles;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import org.pf.tools.cda.ui.table.TableViewBuilder;

public class CircularDependenciesTableViewBuilder extends TableViewBuilder {

	public CircularDependenciesTableViewBuilder(CircularDependencyTableViewController ctrl) {
		super(ctrl);
	}

	public JPopupMenu popupMenuOn(Object[] objects) {
		JPopupMenu menu = new JPopupMenu();
		appendMenuItemCopy(menu);
		return menu;
	}

	@Override
	protected int horizontalScrollPolicy() {
		return JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
	}
}
