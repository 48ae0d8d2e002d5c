/*
 * Controls the class dependency table. It adds the go-to-class action to the inherited ones,
 * creates DependencyListViewBuilder as its view builder and asks it for context menus on right
 * click. It also copies selected dependencies to the clipboard as separator-delimited lines. The
 * action ids share the "details-table." prefix, and the bare context id selects the action
 * configuration.
 */
package org.pf.tools.cda.ui.dependency.table.classes;

import javax.swing.JPopupMenu;

import org.pf.mvc.action.IActionConfigurer;
import org.pf.swing.ComponentPoint;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.ClassInformationDependency;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.table.TableViewBuilder;
import org.pf.tools.cda.ui.table.TableViewController;

/**
 * A controller for tables of class dependencies.
 *
 */
public class DependencyListViewController extends TableViewController {
	public static final String CONTEXT_ID = "details-table";
	public final static String CONTEXT = CONTEXT_ID + ".";
	/**
	 * Resolves to "details-table.actGotoClass"; the view builder attaches it to menu items that
	 * carry a ClassInformation argument.
	 */
	public final static String ACT_GOTO_CLASS = CONTEXT + "actGotoClass";

	public boolean isCurrentElementClassInfo() {
		return false;
	}

	protected void registerActions() {
		super.registerActions();
		// The action invokes gotoSelectedElementInTree, which is registered with an
		// IAnalyzableElement parameter type.
		registerAction(ACT_GOTO_CLASS, "gotoSelectedElementInTree", IAnalyzableElement.class);
	}

	protected IActionConfigurer getActionConfigurer() {
		return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_ID);
	}

	/**
	 * Each dependency becomes one line of source name, localized type text and target name, joined
	 * by the configured CSV separator; e.g. with ";" a line reads "a.B;<type text>;c.D". Objects
	 * of any other type are skipped.
	 */
	protected void copyObjectsToClipboard(Object[] objects) {
		String separator = Global.getCsvValueSeparator();
		StringBuffer buffer = new StringBuffer(500);
		for (int i = 0; i < objects.length; i++) {
			if (objects[i] instanceof ClassInformationDependency) {
				ClassInformationDependency dependency = (ClassInformationDependency) objects[i];
				buffer.append(dependency.getSource().getName());
				buffer.append(separator);
				buffer.append(Module.getText(dependency.getDependencyType()));
				buffer.append(separator);
				buffer.append(dependency.getTarget().getName());
				buffer.append("\n");
			}
		}
		// The clipboard is only touched when at least one dependency was written, so a selection
		// without any leaves it as it was.
		if (buffer.length() > 0) {
			copyTextToClipboard(buffer.toString());
		}
	}

	/**
	 * User right clicked on item(s).
	 */
	protected void openPopupMenuOnObjects(ComponentPoint pos, Object[] selectedObjects) {
		JPopupMenu menu = getMyViewBuilder().popupMenuOn(selectedObjects);
		if (menu != null) {
			menu.show(pos.getComponent(), pos.x, pos.y);
		}
	}

	protected TableViewBuilder createViewBuilder() {
		return new DependencyListViewBuilder(this);
	}

	/**
	 * User right clicked on item.
	 */
	protected void openPopupMenuOn(ComponentPoint pos, Object selectedObject) {
		JPopupMenu menu = null;
		// Any other selected object gets no menu, so nothing is shown.
		if (selectedObject instanceof ClassInformationDependency) {
			menu = getMyViewBuilder().popupMenuOn((ClassInformationDependency) selectedObject);
		}
		if (menu != null) {
			menu.show(pos.getComponent(), pos.x, pos.y);
		}
	}

	protected DependencyListViewBuilder getMyViewBuilder() {
		return (DependencyListViewBuilder) getViewBuilder();
	}
}
