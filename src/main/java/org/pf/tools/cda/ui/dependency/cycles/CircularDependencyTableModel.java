/*
 * Adapts the circular dependency result to a three-column table: a one-based row number, then the
 * class names of the first and last element of each cycle. Row count and cell values are read from
 * the result on each call, so rows follow its cycle order.
 */
package org.pf.tools.cda.ui.dependency.cycles;

import org.pf.tools.cda.dependency.analyzer.model.CircularDependenciesResult;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.ui.table.CDATableModel;

public class CircularDependencyTableModel extends CDATableModel {

	private static final int COL_COUNTER = 0;
	private static final int COL_START_CLASS = 1;
	private static final int COL_END_CLASS = 2;

	private static final int COLUMN_COUNT = COL_END_CLASS + 1;

	private CircularDependenciesResult dependenciesResult = null;

	protected CircularDependenciesResult getDependenciesResult() {
		return dependenciesResult;
	}

	protected void setDependenciesResult(CircularDependenciesResult newValue) {
		dependenciesResult = newValue;
	}

	public CircularDependencyTableModel(CircularDependenciesResult dependencyChains) {
		super();
		setDependenciesResult(dependencyChains);
		initColumns();
	}

	@Override
	public int getRowCount() {
		return getDependenciesResult().numberOfCycles();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ClassInformation[] chain = getDependenciesResult().getCycleAt(rowIndex);
		switch (columnIndex) {
		case COL_COUNTER:
			// Rows are numbered from one, so row index 0 shows "1".
			return Integer.toString(rowIndex + 1);
		case COL_START_CLASS:
			// Indexes the chain's first element, so each cycle needs at least one element; a
			// one-element cycle shows the same name in both class columns.
			return chain[0].getClassName();
		case COL_END_CLASS:
			return chain[chain.length - 1].getClassName();
		}
		return null;
	}

	@Override
	public Object[] getAllVisibleObjects() {
		// Sized by the cycle count so toArray fills this array with one class chain per row.
		ClassInformation[][] chains = new ClassInformation[getRowCount()][];
		getDependenciesResult().getDependencyPaths().toArray(chains);
		return chains;
	}

	@Override
	public int getFixedColumnIndex() {
		return COL_COUNTER;
	}

	@Override
	protected void initColumns() {
		String[] names = new String[COLUMN_COUNT];
		names[COL_COUNTER] = getText("text.label.Number");
		names[COL_START_CLASS] = getText("text.label.Class");
		names[COL_END_CLASS] = getText("text.label.Class");
		setColumnNames(names);
	}
}
