package org.pf.tools.cda.ui.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.pf.gui.action.DynamicAction;
import org.pf.gui.action.MouseActionHandler;
import org.pf.mvc.control.ViewController;
import org.pf.util.CollectionUtil;

/**
 * Couples a JTable with an EditableTableModel. It keeps the selected row objects as a list that is
 * null, never empty, when nothing is selected.
 */
public abstract class AbstractTableController extends ViewController
		implements ListSelectionListener
{
	//
	// Table model
	//
	private EditableTableModel tableModel = null;
	protected EditableTableModel getTableModel()
	{
		return tableModel;
	}

	protected void setTableModel(EditableTableModel newValue)
	{
		tableModel = newValue;
	}

	//
	// Table view
	//
	private JTable tableView = null;
	protected JTable getTableView()
	{
		return tableView;
	}

	protected void setTableView(JTable newValue)
	{
		tableView = newValue;
	}

	//
	// Selected objects
	//
	private List selectedObjects;
	protected List getSelectedObjects()
	{
		return selectedObjects;
	}

	protected void setSelectedObjects(List newValue)
	{
		selectedObjects = newValue;
	}

	//
	// Mouse handler
	//
	private MouseActionHandler mouseHandler;
	@Override
	protected MouseActionHandler getMouseHandler()
	{
		return mouseHandler;
	}

	protected void setMouseHandler(MouseActionHandler newValue)
	{
		mouseHandler = newValue;
	}

	//
	// CTOR
	//

	protected AbstractTableController()
	{
		super();
		setSelectedObjects(null);
	}

	protected AbstractTableController(String controllerID)
	{
		super(controllerID);
		setSelectedObjects(null);
	}

	//
	// ListSelectionListener implementation
	//
	public void valueChanged(ListSelectionEvent event)
	{
		ListSelectionModel selectionModel = (ListSelectionModel) event.getSource();

		// The list is rebuilt on every event by testing each model row index against the selection
		// model. This assumes view and model rows share the same order.
		if (!selectionModel.isSelectionEmpty())
		{
			setSelectedObjects(new ArrayList());

			for (int i = 0, rows = getTableModel().getRowCount(); i < rows; i++)
			{
				if (selectionModel.isSelectedIndex(i))
				{
					getSelectedObjects().add(
						getTableModel().getObjectAt(i));
				}
			}

			somethingSelected();
		}
		else
		{
			// Null, not an empty list, so code reading getSelectedObjects must check for null.
			setSelectedObjects(null);
			nothingSelected();
		}
	}

	//
	// Event handlers
	//

	protected void executeActionMoveUp()
	{
		moveSelectedElement(true);
	}
	protected void executeActionMoveDown()
	{
		moveSelectedElement(false);
	}

	/**
	 * Precondition: something is selected. With no selection, getSelectedObjects() is null and
	 * get(0) throws NullPointerException.
	 */
	protected void moveSelectedElement(boolean up)
	{
		// even if multiple elements could be selected,
		// move only picks the first entry from selection
		Object element = getSelectedObjects().get(0);

		if (up)
		{
			getTableModel().moveUpElement(element);
		}
		else
		{
			getTableModel().moveDownElement(element);
		}

		// The parent is notified before the moved element is looked up at its new position. A
		// negative index means it is gone and nothing is reselected. addRowSelectionInterval adds
		// to the current selection rather than replacing it.
		notifyParent("event:model.changed");

		int index = getTableModel().indexOf(element);
		if (index >= 0)
		{
			getTableView().addRowSelectionInterval(index, index);
		}
	}

	/**
	 * Override to handle selection changed..
	 */
	protected void nothingSelected()
	{
	}

	/**
	 * Override to handle selection changed..
	 */
	protected void somethingSelected()
	{
	}

	/**
	 * Override it to return a String whitch will be used as ID
	 * for an action will be invoked by double clicking on a table element.
	 */
	protected String doubleClickActionID()
	{
		return null;
	}

	protected void initialize()
	{
		super.initialize();
		
		// The handler is created here but attached in initBeforeStart, so initialize must run
		// first.
		initMouseHandler();
	}

	/**
	 * Requires the table view to be set already, which createTablePanelOn does. Otherwise
	 * addMouseListener is called on null.
	 */
	protected void initBeforeStart()
	{
		super.initBeforeStart();
		
		// Add mouse handler to table
		getTableView().addMouseListener(getMouseHandler());
	}

	protected void initMouseHandler()
	{
		// Create mouse handler
		// - Only left mouse button double click
		//   will be handled currently.
		setMouseHandler(new MouseActionHandler());

		String actionId = doubleClickActionID();

		// A null ID or an action that findAction does not find leaves the handler without a
		// double-click action and raises no error.
		if (actionId != null)
		{
			// Add action if correct action name was returned
			// by doubleClickActionID method.
			DynamicAction action = findAction(actionId);

			if (action != null)
			{
				getMouseHandler().setLeftButtonDoubleClickAction(action);
			}
		}

		// Access to other buttons could be accomplished
		// using getOtherButtonActionHandler() method.
	}

	/**
	 * A shortcut method to get a common shared instance of CollectionUtil.
	 */
	protected CollectionUtil coll()
	{
		return CollectionUtil.current();
	}

}
