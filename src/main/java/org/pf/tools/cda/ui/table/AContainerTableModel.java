/*
 * Presents GenericClassContainer rows as a two-column table of icon and container name. The cached
 * array is filled lazily through the subclass hook initContainers the first time getContainers
 * finds it null. fireTableModelChanged empties the cache and notifies listeners, so the next read
 * rebuilds it. Sorting by criteria is reported as unsupported here, although one container
 * criterion is still registered.
 */
package org.pf.tools.cda.ui.table;

import javax.swing.ImageIcon;

import org.pf.tools.cda.core.comparators.ClassContainerComparator;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.Workset;
import org.pf.util.NamedTextList;

public abstract class AContainerTableModel extends AnalyzableElementTableModel
{
	protected static final int INDEX_CONTAINER_NAME_COLUMN = 1;
	protected static final int COLUMN_COUNT = 2;

	// Array for containers to be presented.
	private GenericClassContainer[] containers = null;

	protected GenericClassContainer[] containers()
	{
		return containers;
	}

	protected void containers(GenericClassContainer[] newValue)
	{
		containers = newValue;
	}

	// Ctor

	public AContainerTableModel(Workset workset, TableDisplayOptions options)
	{
		super(workset, options);
		// The comparator is observed, so a change of its criteria clears and rebuilds the rows.
		setSortComparator(new ClassContainerComparator());
	}

	// TableModel implementation

	public String getStringRepresentationOf(int rowIndex, int columnIndex)
	{
		if (columnIndex == INDEX_ICON_COLUMN)
		{
			// The icon column's text form is the container's classification, since the cell value
			// itself is an icon.
			GenericClassContainer container = getContainers()[rowIndex];
			return container.getClassification().toString();
		}

		return super.getStringRepresentationOf(rowIndex, columnIndex);
	}

	/*
	 * @see javax.swing.table.TableModel#getValueAt
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		GenericClassContainer container = getContainers()[rowIndex];

		switch (columnIndex)
		{
			case INDEX_ICON_COLUMN:

				// container cannot be null
				return imageProvider().getIconFor(container);

			case INDEX_CONTAINER_NAME_COLUMN:

				// container cannot be null
				return container.getName();
		}

		// Any column other than 0 or 1 yields null.
		return null;
	}

	public Object[] getAllVisibleObjects()
	{
		return getContainers();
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
		return getContainers().length;
	}

	public void fireTableModelChanged()
	{
		// Clearing all data for recalculation...
		containers(null);

		fireTableDataChanged();
	}

	public boolean supportsSortCriteria()
	{
		return false;
	}

	// Abstract methods

	protected abstract void initContainers();

	// Template methods

	protected void initColumns()
	{
		// Initialize column names
		setColumnNames(new String[COLUMN_COUNT]);

		// The icon column gets EMPTY_TEXT, a single space, as its header.
		getColumnNames()[INDEX_ICON_COLUMN] = EMPTY_TEXT;
		getColumnNames()[INDEX_CONTAINER_NAME_COLUMN] =
			getText("text.label.Container");
	}

	protected void initSortCriteriaData()
	{
		getSortCriteriaData().add(
			"text.label.Container",
			"sort.by.container");
	}

	// --- Business methods

	protected GenericClassContainer[] getContainers()
	{
		// initContainers must store a non-null array via containers(newValue), as getRowCount and
		// getValueAt read its length and elements directly.
		if (containers() == null)
		{
			initContainers();
		}

		return containers();
	}
}
