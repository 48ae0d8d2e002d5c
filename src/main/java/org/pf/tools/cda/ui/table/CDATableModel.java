package org.pf.tools.cda.ui.table;

import javax.swing.table.AbstractTableModel;

import org.pf.application.ApplicationContext;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.Module;

/**
 * Abstract base class for table models.
 */
public abstract class CDATableModel extends AbstractTableModel {

	/** The column names for the table model. */
	private String[] columnNames;

	protected String[] getColumnNames() {
		return this.columnNames;
	}

	protected void setColumnNames(final String[] newValue) {
		this.columnNames = newValue;
	}

	/**
	 * Creates a new instance of TableModel
	 */
	public CDATableModel() {
		// initColumns runs in the base constructor, before subclass field initializers.
		// Implementations must not depend on their own fields being set.
		initColumns();
	}

	/**
	 * Returns the number of columns of this table
	 */
	public int getColumnCount() {
		// Throws NullPointerException if initColumns did not set the column names.
		return getColumnNames().length;
	}

	/**
	 * Returns the column title for the column with the assigned index.
	 */
	@Override
	public String getColumnName(final int columnIndex) {
		return getColumnNames()[columnIndex];
	}

	/** Tells the <code>JTable</code> to re-display the data of this model. */
	public void fireTableModelChanged() {
		fireTableDataChanged();
	}

	/**
	 * Returns the index of the fixed column or -1 if no such column exists.
	 * 
	 * @return The index of the fixed column, default implementation returns -1.
	 */
	public int getFixedColumnIndex() {
		return -1;
	}

	/**
	 * The index refers to the visible objects array, and an index outside it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Object getObjectAt(final int index) {
		return getAllVisibleObjects()[index];
	}

	/**
	 * The visible objects are fetched once, so every row index is read from the same array. The
	 * result keeps the order of rows.
	 */
	public Object[] getObjectsAt(final int[] rows) {
		final Object[] result = new Object[rows.length];
		final Object[] objects = getAllVisibleObjects();

		for (int i = 0; i < rows.length; i++) {
			result[i] = objects[rows[i]];
		}

		return result;
	}

	/**
	 * Returns the string representation of the object in the cell identified by
	 * the arguments.
	 * 
	 * @param rowIndex
	 *            The row index.
	 * @param columnIndex
	 *            The column index.
	 * @return The string representation of the object in the cell or null if
	 *         the cell is empty.
	 */
	public String getStringRepresentationOf(final int rowIndex, final int columnIndex) {
		final Object value = getValueAt(rowIndex, columnIndex);
		if (null == value) {
			return null;
		}

		return value.toString();
	}

	// ----------------------------------------------------------------------
	// public abstract methods
	// ----------------------------------------------------------------------

	public abstract Object[] getAllVisibleObjects();

	// ----------------------------------------------------------------------
	// protected abstract methods
	// ----------------------------------------------------------------------

	/**
	 * Initializes the arrays of column data for the table model.
	 */
	protected abstract void initColumns();

	// ----------------------------------------------------------------------
	// utility methods
	// ----------------------------------------------------------------------

	protected String getText(final String textId) {
		return Module.getText(textId);
	}

	protected ImageProvider imageProvider() {
		return ImageProvider.instance();
	}

	protected ApplicationContext appContext() {
		return ApplicationContext.current();
	}
}
