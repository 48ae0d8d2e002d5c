/*
 * Controls the table listing circular dependencies and forwards its row-selection changes to
 * listeners added from outside. The constructor builds the table model from the result, and
 * initView later builds the table on that model through the view builder from createViewBuilder.
 * Copying turns each selected class chain into one line joining getJustClassName of its first and
 * last element with the configured CSV separator. Both popup paths show the builder's copy-only
 * menu.
 */
package org.pf.tools.cda.ui.dependency.cycles;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.pf.swing.ComponentPoint;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.dependency.analyzer.model.CircularDependenciesResult;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.ui.table.TableViewBuilder;
import org.pf.tools.cda.ui.table.TableViewController;

public class CircularDependencyTableViewController extends TableViewController {

	// ///////// model ////////////////////////////////////////////////

	private CircularDependencyTableModel tableModel;

	protected CircularDependencyTableModel getTableModel() {
		return tableModel;
	}

	protected void setTableModel(CircularDependencyTableModel newValue) {
		tableModel = newValue;
	}

	// ///////// additional listeners ///////////////////////////////////////
	private List<ListSelectionListener> selectionChangeListeners = new ArrayList<ListSelectionListener>();

	public CircularDependencyTableViewController(CircularDependenciesResult dependenciesResult) {
		super();
		initTableModel(dependenciesResult);
	}

	@Override
	public boolean isCurrentElementClassInfo() {
		return false;
	}

	public void addSelectionChangedListener(ListSelectionListener listener) {
		// Null listeners are ignored; duplicates are kept and notified once per registration.
		if (listener != null)
			selectionChangeListeners.add(listener);
	}

	protected void initTableModel(CircularDependenciesResult dependenciesResult) {
		setTableModel(new CircularDependencyTableModel(dependenciesResult));
	}

	protected void selectFirstRow() {
		getJTable().grabFocus();
		// Selects row zero; callers must make sure the table has at least one row.
		getJTable().setRowSelectionInterval(0, 0);
	}

	// /////// ViewBuilder /////////////////////////////////////

	@Override
	protected TableViewBuilder createViewBuilder() {
		return new CircularDependenciesTableViewBuilder(this);
	}

	protected void initView() {
		buildTableViewOn(getTableModel());
	}

	// //////// selection listener //////////////////////////////////////

	@Override
	protected void selectionChanged(ListSelectionEvent event) {
		// Listeners run in the order they were added, each getting the same event.
		for (ListSelectionListener listener : selectionChangeListeners) {
			listener.valueChanged(event);
		}
	}

	// ///////// action ////////////////////////////////////////////

	@Override
	protected void copyObjectsToClipboard(Object[] objects) {
		String separator = Global.getCsvValueSeparator();
		StringBuffer buffer = new StringBuffer(500);
		for (int i = 0; i < objects.length; i++) {
			// Entries that are not class chains are skipped and add no line.
			if (objects[i] instanceof ClassInformation[] == false)
				continue;
			ClassInformation[] classInfoChain = (ClassInformation[]) objects[i];
			// For a chain A, B, C with separator ';' the line is "A;C" followed by a newline.
			ClassInformation startClassInfo = classInfoChain[0];
			ClassInformation endClassInfo = classInfoChain[classInfoChain.length - 1];
			// append start class
			buffer.append(startClassInfo.getJustClassName());
			// append separator
			buffer.append(separator);
			// append end class
			buffer.append(endClassInfo.getJustClassName());
			// append new line
			buffer.append("\n");
		}
		// When no entry was a class chain, nothing is copied and the clipboard is left unchanged.
		if (buffer.length() > 0) {
			copyTextToClipboard(buffer.toString());
		}
	}

	// /////// popup menu ////////////////////////////////////////

	@Override
	protected void openPopupMenuOn(ComponentPoint pos, Object selectedObject) {
		// A single object is wrapped so both popup paths share one menu builder.
		openPopupMenuOnObjects(pos, new Object[] { selectedObject });
	}

	@Override
	protected void openPopupMenuOnObjects(ComponentPoint pos, Object[] selectedObjects) {
		// The menu is shown at the click point relative to the component it was opened on.
		JPopupMenu menu = getMyViewBuilder().popupMenuOn(selectedObjects);
		if (menu != null) {
			menu.show(pos.getComponent(), pos.x, pos.y);
		}
	}

	protected CircularDependenciesTableViewBuilder getMyViewBuilder() {
		return (CircularDependenciesTableViewBuilder) getViewBuilder();
	}
}
