/*
 * Handles actions and right-click menus for tables of classes, packages and containers.
 * registerActions maps action ids, all prefixed with result-table., to handler methods. The menus
 * built by AnalyzableElementTableViewBuilder pass the element as the action's argument. A
 * right-click is dispatched on the selected object's type to the matching builder menu, and
 * copying writes one separator-joined line per selected element to the clipboard.
 */
package org.pf.tools.cda.ui.table;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

import org.pf.joi.Inspector;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.swing.ComponentPoint;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;

public abstract class AnalyzableElementTableViewController extends TableViewController {

	/**
	 * CONTEXT_ID selects the action configuration, and CONTEXT prefixes every action id, for
	 * example result-table.actGotoClass.
	 */
	public static final String CONTEXT_ID = "result-table";
	public static final String CONTEXT = CONTEXT_ID + ".";

	public static final String ACT_GOTO_CLASS = CONTEXT + "actGotoClass";

	public static final String ACT_GOTO_PACKAGE = CONTEXT + "actGotoPackage";

	public static final String ACT_GOTO_CONTAINER = CONTEXT + "actGotoContainer";

	public static final String ACT_GOTO_SELECTED_CLASS = CONTEXT + "actGotoSelectedClass";

	public static final String ACT_GOTO_SELECTED_PACKAGE = CONTEXT + "actGotoSelectedPackage";

	public static final String ACT_GOTO_SELECTED_CONTAINER = CONTEXT + "actGotoSelectedContainer";

	public static final String ACT_INSPECT_SELECTED_ELEMENT = CONTEXT + "action.inspect.selected.element";

	@Override
	protected void registerActions() {
		super.registerActions();

		// All three go-to actions share one handler that takes an IAnalyzableElement. Which
		// element is reached depends on the argument the menu attached.
		this.registerAction(ACT_GOTO_CLASS, "gotoSelectedElementInTree", IAnalyzableElement.class);
		this.registerAction(ACT_GOTO_PACKAGE, "gotoSelectedElementInTree", IAnalyzableElement.class);
		this.registerAction(ACT_GOTO_CONTAINER, "gotoSelectedElementInTree", IAnalyzableElement.class);
		// This action takes no argument and works from the table's selection.
		this.registerAction(ACT_GOTO_SELECTED_CLASS, "gotoSelectedClassInTree");
		// Inspection is registered only in debug mode.
		if (Global.isDebugOn()) {
			this.registerAction(ACT_INSPECT_SELECTED_ELEMENT, "inspectSelectedElement", ClassInformation.class);
		}
	}

	@Override
	protected IActionConfigurer getActionConfigurer() {
		return UserInterfaceConfigurer.instance().getActionConfigurer(AnalyzableElementTableViewController.CONTEXT_ID);
	}

	protected void gotoSelectedClassInTree() {
		final JTable tableView = getJTable();
		final int[] selectedRows = tableView.getSelectedRows();
		// Only the first selected row is used. Nothing happens when no row is selected or when
		// that row holds no ClassInformation.
		if (selectedRows.length > 0) {
			final AnalyzableElementTableModel tableModel = (AnalyzableElementTableModel) tableView.getModel();
			final Object selectedObject = tableModel.getObjectAt(selectedRows[0]);
			if (selectedObject instanceof ClassInformation) {
				gotoSelectedElementInTree((ClassInformation) selectedObject);
			}
		}
	}

	@Override
	protected void openPopupMenuOn(final ComponentPoint pos, final Object selectedObject) {
		JPopupMenu menu = null;

		// A selection of any other type shows no menu.
		if (selectedObject instanceof ClassInformation) {
			menu = getMyViewBuilder().popupMenuOn((ClassInformation) selectedObject);
		}
		else if (selectedObject instanceof ClassPackage) {
			menu = getMyViewBuilder().popupMenuOn((ClassPackage) selectedObject);
		}
		else if (selectedObject instanceof GenericClassContainer) {
			menu = getMyViewBuilder().popupMenuOn((GenericClassContainer) selectedObject);
		}

		if (menu != null) {
			menu.show(pos.getComponent(), pos.x, pos.y);
		}
	}

	@Override
	protected void openPopupMenuOnObjects(final ComponentPoint pos, final Object[] selectedObjects) {
		JPopupMenu menu = getMyViewBuilder().popupMenuOn(selectedObjects);

		if (menu != null) {
			menu.show(pos.getComponent(), pos.x, pos.y);
		}
	}

	@Override
	protected void copyObjectsToClipboard(final Object[] objects) {

		boolean somethingAdded = false;
		// Each object gives one line: package name, then getJustClassName, then container name,
		// joined by the CSV separator. With the separator ';', a class Foo in package a.b of
		// container x.jar gives 'a.b;Foo;x.jar', a package gives 'a.b;x.jar' and a container gives
		// 'x.jar'.
		final String separator = Global.getCsvValueSeparator();
		final StringBuffer buffer = new StringBuffer(500);

		for (int i = 0; i < objects.length; i++) {
			ClassInformation classInfo = null;
			ClassPackage classPackage = null;
			GenericClassContainer classContainer = null;
			if (objects[i] instanceof ClassInformation) {
				classInfo = (ClassInformation) objects[i];
				classPackage = classInfo.getClassPackage();
				classContainer = classPackage.getContainer();
			}
			else if (objects[i] instanceof ClassPackage) {
				classPackage = (ClassPackage) objects[i];
				classContainer = classPackage.getContainer();
			}
			else if (objects[i] instanceof GenericClassContainer) {
				classContainer = (GenericClassContainer) objects[i];
			}

			// The flag is reset for each object so that the first value on each line gets no
			// leading separator.
			somethingAdded = false;
			if (null != classPackage) {
				buffer.append(classPackage.getName());
				somethingAdded = true;
			}
			if (null != classInfo) {
				if (somethingAdded) {
					buffer.append(separator);
				}
				buffer.append(classInfo.getJustClassName());
				somethingAdded = true;
			}
			if (null != classContainer) {
				if (somethingAdded) {
					buffer.append(separator);
				}
				buffer.append(classContainer.getName());
				somethingAdded = true;
			}

			// An object of any other type still adds an empty line.
			buffer.append("\n");
		}

		// An empty array leaves the buffer empty, and the clipboard is not touched.
		if (buffer.length() > 0) {
			copyTextToClipboard(buffer.toString());
		}
	}

	protected void inspectSelectedElement(final ClassInformation classInfo) {
		Inspector.inspect("ClassInfo", classInfo);
	}

	protected AnalyzableElementTableViewBuilder getMyViewBuilder() {
		return (AnalyzableElementTableViewBuilder) getViewBuilder();
	}
}
