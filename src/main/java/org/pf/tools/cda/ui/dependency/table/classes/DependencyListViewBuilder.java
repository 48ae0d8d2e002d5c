/*
 * Lays out the class dependency table and builds its context menus. Column widths come from the
 * global window width. A multi-row selection gets only a copy item, while a single dependency also
 * gets go-to items for its source and target that fire the controller's ACT_GOTO_CLASS action with
 * that class info.
 */
package org.pf.tools.cda.ui.dependency.table.classes;

import javax.swing.JPopupMenu;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassInformationDependency;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.table.CDATableModel;
import org.pf.tools.cda.ui.table.TableViewBuilder;

/**
 * DependencyListViewBuilder knows all about the layout and style of a dependency list view.
 */

public class DependencyListViewBuilder extends TableViewBuilder {
	/**
	 * DependencyListWindowBuilder also uses this as the frame width, so the table and its window
	 * get the same width.
	 */
	static int getTableViewWidth() {
		return Global.getWindowWidth() + 10;
	}

	public DependencyListViewBuilder(DependencyListViewController ctrl) {
		super(ctrl);
	}

	protected int[] calculateColumnWidths(CDATableModel tableModel) {
		int depTypeSize = 80;
		// Two equal name columns share what is left after the fixed 80-pixel type column and 42
		// pixels of margin; e.g. a global width of 1000 gives (1010 - 80 - 42) / 2 = 444 each.
		int width = (getTableViewWidth() - depTypeSize - 42) / 2;
		return new int[] {width, depTypeSize, width};
	}

	protected JPopupMenu popupMenuOn(Object[] objects) {
		JPopupMenu menu = new JPopupMenu();
		appendMenuItemCopy(menu);
		return menu;
	}

	protected JPopupMenu popupMenuOn(ClassInformationDependency dependency) {
		JPopupMenu menu = new JPopupMenu();
		appendMenuItemCopy(menu);
		menu.addSeparator();
		appendGotoAction(menu, dependency.getSource());
		appendGotoAction(menu, dependency.getTarget());
		return menu;
	}

	protected void appendGotoAction(JPopupMenu menu, ClassInformation classInfo) {
		String text = Module.getText("action.label.GotoClass_0.inTree", new String[]{classInfo.getClassName()});
		appendActionToMenu(menu, DependencyListViewController.ACT_GOTO_CLASS, text, classInfo);
	}

	protected DependencyListViewController myController() {
		return (DependencyListViewController) getController();
	}
}
