/*
 * Presents ClassPackage rows as a three-column table of icon, package name and container name. The
 * package array is built lazily by the subclass hook initPackages on the first getPackages call
 * that finds it null. fireTableModelChanged resets the array to null before notifying listeners,
 * so the next read rebuilds it. Package and container are offered as sort criteria, and the
 * ordering comes from a ClassPackageComparator that this model observes.
 */
package org.pf.tools.cda.ui.table;

import javax.swing.ImageIcon;

import org.pf.tools.cda.core.comparators.ClassPackageComparator;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.Workset;
import org.pf.util.NamedTextList;

public abstract class APackageTableModel extends AnalyzableElementTableModel
{
	protected static final int INDEX_PACKAGE_NAME_COLUMN = 1;
	protected static final int INDEX_CONTAINER_NAME_COLUMN = 2;
	protected static final int COLUMN_COUNT = 3;

	// Array for class packages to be presented.
	private ClassPackage[] packages = null;

	protected ClassPackage[] packages()
	{
		return packages;
	}

	protected void packages(ClassPackage[] newValue)
	{
		packages = newValue;
	}

	// Ctor

	public APackageTableModel(Workset workset, TableDisplayOptions options)
	{
		super(workset, options);
		setSortComparator(new ClassPackageComparator());
	}

	// TableModel implementation

	public String getStringRepresentationOf(int rowIndex, int columnIndex)
	{
		// Every row is a package, so the icon column's text form is the fixed word "package" and
		// the row is not looked at.
		if (columnIndex == INDEX_ICON_COLUMN)
		{
			return "package";
		}

		return super.getStringRepresentationOf(rowIndex, columnIndex);
	}

	/*
	 * @see javax.swing.table.TableModel#getValueAt
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		// Fetching the row first means even an unknown column triggers the lazy build, and an
		// out-of-range row index throws before the switch.
		ClassPackage classPackage = getPackages()[rowIndex];

		switch (columnIndex)
		{
			case INDEX_ICON_COLUMN:

				// classPackage cannot be null
				return imageProvider().getIconFor(classPackage);

			case INDEX_PACKAGE_NAME_COLUMN:

				// classPackage cannot be null
				return classPackage.getName();

			case INDEX_CONTAINER_NAME_COLUMN:

				// classPackage cannot be null
				return classPackage.getContainerName();
		}

		// Columns beyond 2 yield null.
		return null;
	}

	public Object[] getAllVisibleObjects()
	{
		return getPackages();
	}

	/*
	 * @see javax.swing.table.TableModel#getColumnClass
	 */
	public Class getColumnClass(int columnIndex)
	{
		if (columnIndex == INDEX_ICON_COLUMN)
		{
			// Declaring ImageIcon lets JTable pick its icon renderer for this column.
			return ImageIcon.class;
		}

		return super.getColumnClass(columnIndex);
	}

	/*
	 * @see javax.swing.table.TableModel#getRowCount
	 */
	public int getRowCount()
	{
		return getPackages().length;
	}

	public void fireTableModelChanged()
	{
		// Clearing all data for recalculation...
		packages(null);

		// Clearing before the event ensures that listeners which re-query rows get a rebuilt
		// array.
		fireTableDataChanged();
	}

	// Abstract methods

	protected abstract void initPackages();

	// Template methods

	protected void initColumns()
	{
		// Initialize column names
		setColumnNames(new String[COLUMN_COUNT]);

		getColumnNames()[INDEX_ICON_COLUMN] = EMPTY_TEXT;
		getColumnNames()[INDEX_PACKAGE_NAME_COLUMN] =
			getText("text.label.Package");
		getColumnNames()[INDEX_CONTAINER_NAME_COLUMN] =
			getText("text.label.Container");
	}

	protected void initSortCriteriaData()
	{
		getSortCriteriaData().add(
			"text.label.Package",
			"sort.by.package");

		getSortCriteriaData().add(
			"text.label.Container",
			"sort.by.container");
	}

	// --- Business methods

	protected ClassPackage[] getPackages()
	{
		// initPackages must store a non-null array via packages(newValue), because the result is
		// indexed and its length read directly.
		if (packages() == null)
		{
			initPackages();
		}

		return packages();
	}
}
