package org.pf.tools.cda.ui.table;

import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.ui.Module;

/**
 * One row per dependency, with columns for source, dependency type and target.
 */
public abstract class DependencyTableModel extends CDATableModel {

	/**
	 * These indices must agree with the order of the column names supplied by initColumns.
	 */
	private static final int COL_SOURCE = 0;

	private static final int COL_DEPENDENCY_TYPE = 1;

	private static final int COL_TARGET = 2;

	/**
	 * The dependency for which all others in the table have been collected. The
	 * value is set in the constructor.
	 */
	private AnalyzableElementDependency highLevelDependency = null;

	public AnalyzableElementDependency getHighLevelDependency() {
		return highLevelDependency;
	}

	protected void setHighLevelDependency(final AnalyzableElementDependency newValue) {
		this.highLevelDependency = newValue;
	}

	/**
	 * The dependencies managed by this table model.
	 */
	private AnalyzableElementDependency[] dependencies = null;

	public AnalyzableElementDependency[] getDependencies() {
		return dependencies;
	}

	protected void setDependencies(final AnalyzableElementDependency[] newValue) {
		this.dependencies = newValue;
	}

	/**
	 * Only the high-level dependency is set here. setDependencies must be called before use,
	 * because getRowCount and getValueAt dereference the array.
	 */
	protected DependencyTableModel(final AnalyzableElementDependency dependency) {
		setHighLevelDependency(dependency);
	}

	// ----------------------------------------------------------------------
	// overridden table model methods
	// ----------------------------------------------------------------------

	/**
	 * Returns the number of rows of this table.
	 */
	public int getRowCount() {
		return getDependencies().length;
	}

	/**
	 * Returns the value of the cell defined by the given <code>rowIndex</code>
	 * and <code>columnIndex</code>.
	 */
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		final AnalyzableElementDependency dependency = getDependencies()[rowIndex];

		switch (columnIndex) {
			case COL_SOURCE: {
				return dependency.getSourceElement().getName();
			}
			case COL_DEPENDENCY_TYPE: {
				// The dependency type serves as a text key and is shown translated.
				return Module.getText(dependency.getDependencyType());
			}
			case COL_TARGET: {
				return dependency.getTargetElement().getName();
			}
			// Any other column yields null, which getStringRepresentationOf passes on as null.
			default: {
				return null;
			}
		}
	}

	// ----------------------------------------------------------------------
	// public methods
	// ----------------------------------------------------------------------

	public String getWindowTitle() {
		return "Dependency Table";
	}

}
