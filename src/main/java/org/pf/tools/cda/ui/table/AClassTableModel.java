/*
 * Presents an array of ClassInformation rows as a four-column table of icon, package, simple class
 * name and container. The rows are built lazily: visibleClasses() calls the subclass hook
 * initVisibleClassNodes only while the cached array is null. Every row-reading method (getValueAt,
 * getRowCount, getAllVisibleObjects) goes through that path. fireTableModelChanged drops the cache
 * and notifies listeners, so the next read rebuilds the rows.
 */
package org.pf.tools.cda.ui.table;

import javax.swing.ImageIcon;

import org.pf.tools.cda.core.comparators.ClassInformationComparator;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.Workset;
import org.pf.util.NamedTextList;

public abstract class AClassTableModel extends AnalyzableElementTableModel
{
	/**
	 * Column positions follow the superclass's icon column at index 0, so for example the class
	 * name sits at 2, and COLUMN_COUNT of 4 sizes the header array.
	 */
	protected static final int INDEX_PACKAGE_NAME_COLUMN = 1;
	protected static final int INDEX_CLASS_NAME_COLUMN = 2;
	protected static final int INDEX_CONTAINER_NAME_COLUMN = 3;
	protected static final int COLUMN_COUNT = 4;

	// Array for classes to be presented.
	private ClassInformation[] visibleClasses = null;

	protected ClassInformation[] getVisibleClasses()
	{
		return visibleClasses;
	}

	protected void setVisibleClasses(ClassInformation[] newValue)
	{
		visibleClasses = newValue;
	}

	// Ctor

	protected AClassTableModel(Workset workset, TableDisplayOptions options)
	{
		super(workset, options);
		// Registering the comparator makes this model its observer, so changed sort criteria clear
		// and rebuild the rows.
		setSortComparator(new ClassInformationComparator());
	}

	// TableModel implementation

	public String getStringRepresentationOf(int rowIndex, int columnIndex)
	{
		// The icon cell holds an ImageIcon, so its text form is taken from the row's
		// classification; other columns fall back to the superclass.
		if (columnIndex == INDEX_ICON_COLUMN)
		{
			ClassInformation classInfo = getAllVisibleClasses()[rowIndex];
			return classInfo.getClassification().toString();
		}

		return super.getStringRepresentationOf(rowIndex, columnIndex);
	}

	/*
	 * @see javax.swing.table.TableModel#getValueAt
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		// Fetching the row before the switch means even an unknown column triggers the lazy build.
		ClassInformation classInfo = getAllVisibleClasses()[rowIndex];

		switch (columnIndex)
		{
			case INDEX_ICON_COLUMN:

				// classInfo cannot be null
				return imageProvider().getIconFor(classInfo);

			case INDEX_PACKAGE_NAME_COLUMN:

				// classInfo cannot be null
				return classInfo.getPackageName();

			case INDEX_CLASS_NAME_COLUMN:

				// classInfo cannot be null
				return classInfo.getJustClassName();

			case INDEX_CONTAINER_NAME_COLUMN:

				// classInfo cannot be null
				return classInfo.getContainerName();
		}

		// Column indices outside 0 to 3 yield null.
		return null;
	}

	public Object[] getAllVisibleObjects()
	{
		return getAllVisibleClasses();
	}

	/*
	 * @see javax.swing.table.TableModel#getColumnClass
	 */
	public Class getColumnClass(int columnIndex)
	{
		if (columnIndex == INDEX_ICON_COLUMN)
		{
			return ImageIcon.class;
		}

		return super.getColumnClass(columnIndex);
	}

	/*
	 * @see javax.swing.table.TableModel#getRowCount
	 */
	public int getRowCount()
	{
		return getAllVisibleClasses().length;
	}

	public void fireTableModelChanged()
	{
		// Clearing all data for recalculation...
		setVisibleClasses(null);

		// The cache is cleared before the event is fired, so listeners that re-read rows get
		// freshly built data.
		fireTableDataChanged();
	}

	// Abstract methods

	protected abstract void initVisibleClassNodes();

	// Template methods

	protected void initColumns()
	{
		// Initialize column names
		setColumnNames(new String[COLUMN_COUNT]);

		getColumnNames()[INDEX_ICON_COLUMN] = getText("text.label.Type");
		getColumnNames()[INDEX_PACKAGE_NAME_COLUMN] = getText("text.label.Package");
		getColumnNames()[INDEX_CLASS_NAME_COLUMN] = getText("text.label.Class");
		getColumnNames()[INDEX_CONTAINER_NAME_COLUMN] =
			getText("text.label.Container");
	}

	protected void initSortCriteriaData()
	{
		getSortCriteriaData().add(
			"text.label.Package",
			"sort.by.package");

		getSortCriteriaData().add(
			"text.label.Class",
			"sort.by.classname");

		getSortCriteriaData().add(
			"text.label.Container",
			"sort.by.container");
	}

	// --- Business methods

	protected ClassInformation[] visibleClasses()
	{
		// initVisibleClassNodes must store a non-null array through setVisibleClasses, because
		// callers index into the result and read its length directly.
		if (getVisibleClasses() == null)
		{
			initVisibleClassNodes();
		}

		return getVisibleClasses();
	}

	protected ClassInformation[] getAllVisibleClasses()
	{
		return visibleClasses();
	}
}
