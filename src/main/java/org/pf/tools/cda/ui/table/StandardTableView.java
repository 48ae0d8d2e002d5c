package org.pf.tools.cda.ui.table;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.StandardView;

/**
 * Superclass for table based views. Can be used directly or subclassed further down the hierarchy.
 */
public class StandardTableView extends StandardView {

	/** The default width in pixels for a fixed column. */
	private static final int DEFAULT_FIXED_COLUMN_WIDTH = 40;

	/** The width in pixels for a vertical scrollbar. */
	private static final int SCROLL_BAR_WIDTH = 20;
	
	/**
	 * The scrollbar width plus 40 pixels is subtracted from the available width before the rest is
	 * shared among the non-fixed columns.
	 */
	private static final int RESERVED_TABLE_WIDTH = SCROLL_BAR_WIDTH + 40;

	/** The table being controlled by the view. */
	private JTable tableView = null;

	public JTable getTableView() {
		return this.tableView;
	}

	public void setTableView(final JTable newValue) {
		this.tableView = newValue;
	}

	/**
	 * Recalculates the column widths for the result table.
	 */
	public void recalculateColumnWidths(final int width) {
		final JTable table = getTableView();
		final CDATableModel tableModel = (CDATableModel) table.getModel();
		final int[] columnWidths = calculateColumnWidths(tableModel, width);

		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			final TableColumn column = table.getColumnModel().getColumn(i);
			// Only the fixed column gets a maximum width, so it cannot grow beyond its computed
			// width.
			if (i == tableModel.getFixedColumnIndex()) {
				column.setMaxWidth(columnWidths[i]);
			}
			column.setPreferredWidth(columnWidths[i]);
		}
	}

	/**
	 * Returns an array containing the preferred width in pixel for all columns of a table.
	 */
	protected int[] calculateColumnWidths(final CDATableModel tableModel, final int width) {
		final int[] result = new int[tableModel.getColumnCount()];

		final int columnWidth;
		// Without a fixed column, the width argument is ignored and the global table width is
		// split evenly. With one, the remaining width is shared. For example, width 660 with 4
		// columns gives (660 - 60) / 3 = 200 for each other column and 40 for the fixed one.
		// Integer division drops any remainder, and a fixed column that is the only column divides
		// by zero.
		if (tableModel.getFixedColumnIndex() < 0) {
			columnWidth = Global.getTableViewWidth() / tableModel.getColumnCount();
		}
		else {
			columnWidth = (width - RESERVED_TABLE_WIDTH) / (tableModel.getColumnCount() - 1);
		}

		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			if (i == tableModel.getFixedColumnIndex()) {
				result[i] = DEFAULT_FIXED_COLUMN_WIDTH;
			}
			else {
				result[i] = columnWidth;
			}
		}

		return result;
	}

}
