/*
 * Base for sub-window controllers whose view is a TableContainerWindow. It gives subclasses that
 * window and the dynamic panel where a table view is placed.
 */
package org.pf.tools.cda.ui.table;

import org.pf.swing.DynamicPanel;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.main.MainController;

public abstract class TableContainerSubWindowController extends SubWindowController {

	public static final String TABLE_SLOT = "table.slot";

	protected TableContainerSubWindowController(
			final String id, 
			final MainController controller, 
			final Workset workset) {
		super(id, controller, workset);
	}

	/**
	 * Throws ClassCastException if the view is not a TableContainerWindow.
	 */
	protected TableContainerWindow getResultWindow() {
		return (TableContainerWindow) getView();
	}

	protected DynamicPanel getTableArea() {
		return getResultWindow().getTablePanel();
	}
}
