/*
 * Reorders the rows of an editable table model by swapping neighbouring entries. A move by object
 * first finds the row by equals, a move by index checks the bounds, and exchangeElements does the
 * swap through the abstract setObjectAt and then tells the table to redisplay.
 */
package org.pf.tools.cda.ui.table;

public abstract class EditableTableModel extends CDATableModel {

	public boolean moveUpElement(final Object object) {
		final int index = indexOf(object);
		if (index < 0) {
			return false;
		}

		return moveUpElementAt(index);
	}

	public boolean moveDownElement(final Object object) {
		final int index = indexOf(object);
		if (index < 0) {
			return false;
		}

		return moveDownElementAt(index);
	}

	public boolean moveUpElementAt(final int index) {
		if (index > 0) {
			return exchangeElements(index, index - 1);
		}

		return false;
	}

	public boolean moveDownElementAt(final int index) {
		// With 5 rows, index 4 is not below 4, so the last row cannot move down and false is
		// returned.
		if (index < getRowCount() - 1) {
			return exchangeElements(index, index + 1);
		}

		return false;
	}

	public int indexOf(final Object object) {
		for (int i = 0; i < getRowCount(); i++) {
			// A linear scan returns the first equal row. A null argument throws
			// NullPointerException.
			if (object.equals(getObjectAt(i))) {
				return i;
			}
		}

		return -1;
	}

	public abstract void setObjectAt(final int index, final Object object);

	/**
	 * @param index1
	 *            must be in the range 0 -> (getRowCount() - 1)
	 * @param index2
	 *            must be in the range 0 -> (getRowCount() - 1)
	 */
	protected boolean exchangeElements(final int index1, final int index2) {
		if ((index1 < 0) || (index1 >= getRowCount())) {
			return false;
		}

		if ((index2 < 0) || (index2 >= getRowCount())) {
			return false;
		}

		// The first value is kept in temp before it is overwritten.
		final Object temp = getObjectAt(index1);
		setObjectAt(index1, getObjectAt(index2));
		setObjectAt(index2, temp);

		fireTableModelChanged();

		return true;
	}

}
