/*
 * Base for the workset tables. It holds the workset, the display options and a sort comparator,
 * and observes the options and the comparator so that their changes call fireTableModelChanged.
 * The constructor creates the row count holder at 0 and an empty sort criteria list, then calls
 * the initSortCriteriaData hook, which subclasses fill with label and sort keys. release detaches
 * from both observed objects by setting them to null.
 */
package org.pf.tools.cda.ui.table;

import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import org.pf.model.valueholder.IntegerHolder;
import org.pf.tools.cda.core.comparators.AnalyzableElementComparator;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.StringFilterCollection;
import org.pf.util.NamedTextList;

public abstract class AnalyzableElementTableModel extends CDATableModel
		implements Observer
{
	/**
	 * Column 0 is the icon column in every subclass and is also reported as the fixed column.
	 */
	protected static final int INDEX_ICON_COLUMN = 0;

	protected static final String EMPTY_TEXT = " ";

	// Workset to work with...
	private Workset workset = null;
	protected Workset getWorkset()
	{
		return workset;
	}

	protected void setWorkset(Workset newValue)
	{
		workset = newValue;
	}

	// Table display options
	private TableDisplayOptions tableDisplayOptions = null;
	public TableDisplayOptions getTableDisplayOptions()
	{
		return tableDisplayOptions;
	}

	// Sort comparator
	private AnalyzableElementComparator sortComparator;
	public AnalyzableElementComparator getSortComparator()
	{
		return sortComparator;
	}

	private NamedTextList sortCriteriaData;
	public NamedTextList getSortCriteriaData()
	{
		return sortCriteriaData;
	}

	protected void setSortCriteriaData(NamedTextList newValue)
	{
		sortCriteriaData = newValue;
	}

	// Number of rows in the table
	private IntegerHolder rowCountHolder = null;

	public IntegerHolder getRowCountHolder()
	{
		return rowCountHolder;
	}

	protected void setRowCountHolder(IntegerHolder newValue)
	{
		rowCountHolder = newValue;
	}

	// Ctor

	protected AnalyzableElementTableModel(
		Workset workset,
		TableDisplayOptions options)
	{
		super();

		setWorkset(workset);
		setTableDisplayOptions(options);

		setRowCountHolder(new IntegerHolder(0));

		// The list must exist before initSortCriteriaData runs, because that hook adds to it. The
		// hook runs inside this constructor, before subclass constructor bodies.
		setSortCriteriaData(new NamedTextList());

		initSortCriteriaData();
	}

	// Observer implementation
	public void update(Observable observable, Object arg)
	{
		if (observable == getSortComparator())
		{
			// Sort criteria changed
			fireTableModelChanged();
		}

		// Display option changes rebuild the rows unless the argument is the view level holder,
		// which the options object itself recognises.
		if ((observable == getTableDisplayOptions()) &&
			!getTableDisplayOptions().isViewLevelHolder(arg))
		{
			// Table display options changed
			fireTableModelChanged();
		}
	}

	// Template methods

	public boolean supportsSortCriteria()
	{
		return true;
	}

	public int getFixedColumnIndex()
	{
		return INDEX_ICON_COLUMN;
	}

	protected abstract void initSortCriteriaData();

	// Service methods

	protected void release()
	{
		// Detach from observable objects

		setTableDisplayOptions(null);
		setSortComparator(null);
	}

	protected void setTableDisplayOptions(TableDisplayOptions options)
	{
		// Detaching from the previous options before replacing them stops the old object from
		// still notifying this model; null is accepted and leaves the model unregistered.
		if (tableDisplayOptions != null)
		{
			tableDisplayOptions.deleteObserver(this);
		}

		tableDisplayOptions = options;

		if (tableDisplayOptions != null)
		{
			tableDisplayOptions.addObserver(this);
		}
	}

	protected void setSortComparator(AnalyzableElementComparator newValue)
	{
		// Same swap as for the options: unregister from the old comparator, then register with the
		// new one, if any.
		if (sortComparator != null)
		{
			sortComparator.deleteObserver(this);
		}

		sortComparator = newValue;

		if (sortComparator != null)
		{
			sortComparator.addObserver(this);
		}
	}

	/**
	 * Sort items using predefined sort comparator.
	 */
	protected void sort(Object[] rowObjects)
	{
		// Sorts the given array in place.
		Arrays.sort(rowObjects, getSortComparator());
	}

	protected void setRowCount(int count)
	{
		// Publishes the count through the holder, which starts at 0.
		getRowCountHolder().set(count);
	}

	// Display filter methods

	protected boolean isDisplayFilterOn()
	{
		return getTableDisplayOptions().isDisplayFilterOn();
	}

	protected StringFilterCollection getDisplayFilter()
	{
		// The filter comes from the workset's view filters, while the display options only say
		// whether it is on.
		return getWorkset().getViewFilters();
	}
}
