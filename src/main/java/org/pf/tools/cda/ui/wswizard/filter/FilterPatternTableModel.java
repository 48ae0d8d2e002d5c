package org.pf.tools.cda.ui.wswizard.filter;

import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.model.util.StringFilterCollection;
import org.pf.tools.cda.ui.edit.table.TableEditorModel;
import org.pf.util.Bool;

/**
 * Table model over a StringFilterCollection. Column 0 is the active flag and column 1 the pattern.
 * Row i is element i of getFilters().
 */
public class FilterPatternTableModel extends TableEditorModel {

//**************************************************************************************
//*** Constants
//**************************************************************************************

	private static final int COLUMN_COUNT = 2;

	protected static final int  INDEX_ACTIVE_COLUMN = 0;
	protected static final int INDEX_PATTERN_COLUMN = 1;
	
//**************************************************************************************
//*** Attribute members
//**************************************************************************************

	private StringFilterCollection filterPatterns = null;
	
	protected StringFilterCollection getFilterPatterns() {
		return filterPatterns;
	}
	protected void setFilterPatterns(StringFilterCollection newValue) {
		this.filterPatterns = newValue;
	}
	
//**************************************************************************************
//*** Constructors
//**************************************************************************************

	public FilterPatternTableModel(StringFilterCollection patterns) {
		super();
		setFilterPatterns(patterns);
	}

//**************************************************************************************
//*** Methods implementing abstract super methods
//**************************************************************************************

	/** 
	 * Always two columns.
	 */
	public int getColumnCount() {
		return COLUMN_COUNT;
	}
	
	/** 
	 * Retrieve the type of the requested column.
	 */
	public Class getColumnClass(int columnIndex) {
		// The Boolean column class lets JTable show the active flag as a check box.
		if (columnIndex == INDEX_ACTIVE_COLUMN) return Boolean.class;
		else                                    return super.getColumnClass(columnIndex);
	}

	/**
	 * Retrieve the number of table records.
	 */
	public int getRowCount() {
		// A null collection shows as an empty table.
		if (getFilterPatterns() == null) return 0;
		else                             return getFilterPatterns().size();
	}

	/**
	 * Retrieve all table elements.
	 */
  public Object[] getAllVisibleObjects() {
  	return getFilterPatterns().getFilters();
  }

	/** 
	 * Retrieve the specified table cell.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Rows index straight into getFilters(), so row order follows that array.
		StringFilter filter = getFilterPatterns().getFilters()[rowIndex];
		
		switch (columnIndex) {
		case INDEX_ACTIVE_COLUMN : return Bool.toBoolean(filter.isActive());
		case INDEX_PATTERN_COLUMN: return filter.getPattern();
		default:                   return null;
		}
	}
	
	/** 
	 * Check whether the specified table cell is editable.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) 
	{
		// Only the active flag can be toggled in the table. The pattern column is read-only here.
		if (columnIndex == INDEX_ACTIVE_COLUMN) return true;
		else                                    return false;
	}
	
	/** 
	 * Set the specified table cell.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		StringFilter filter = getFilterPatterns().getFilters()[rowIndex];
				
		switch (columnIndex) {
		case INDEX_ACTIVE_COLUMN:
			filter.isActive(Bool.isTrue(aValue));
			fireTableCellUpdated(rowIndex, columnIndex); 
			break;
		// Writes to any other column are ignored and fire no event.
		default:
			break;
		}
	}
	
  /**
   * Set the given object at the specified position (in the model's data set).
   */
  @Override
	public void setObjectAt(int index, Object object) 
	{
  	// Fires no table event.
  	getFilterPatterns().setFilterAt(index, (StringFilter) object);
	}
  
	/** 
	 * Activate all filter expressions.
	 */
	public void activateAll() {
		setAllFiltersActive(true);
	}

	/** 
	 * Deactivate all filter expressions.
	 */
	public void deactivateAll() {
		setAllFiltersActive(false);
	}

//**************************************************************************************
//*** Miscellaneous methods
//**************************************************************************************

	/**
	 * Initialize this class' columns.
	 */
	protected void initColumns() {
		// Names are stored at the index constants, so column order is defined by
		// INDEX_ACTIVE_COLUMN and INDEX_PATTERN_COLUMN.
		setColumnNames(new String[COLUMN_COUNT]);
		getColumnNames()[INDEX_ACTIVE_COLUMN] = getText("text.label.Active");
		getColumnNames()[INDEX_PATTERN_COLUMN]= getText("text.label.FilterPattern");
	}
	
	/** 
	 * Add the given filter expression to the current model's data set.
	 */
	protected void addFilter(StringFilter filter) {
		getFilterPatterns().add(filter);
		fireTableModelChanged();
	}
	
	/** 
	 * Remove the given filter expression from the current model's data set.
	 */
	protected void removeFilter(StringFilter filter) {
		removeFilterSilent(filter);
		fireTableModelChanged();
	}
	
	/** 
	 * Remove the given filter expression from the current model's data set without signaling 
	 * a change.
	 */
	protected void removeFilterSilent(StringFilter filter) {
		// Fires nothing. A caller of this variant must signal the change itself, or the view keeps
		// showing the removed row.
		getFilterPatterns().remove(filter);
	}
	
	/** 
	 * Change the 'active' state of all filter expressions in the current model.
	 */
	private void setAllFiltersActive(boolean active) {
		StringFilter[] filters = getFilterPatterns().getFilters();
		
		for (int i=0; i<filters.length; i++) {
			filters[i].isActive(active);
			// One cell update per row refreshes the check box column; the pattern column is not
			// redrawn.
			fireTableCellUpdated(i, INDEX_ACTIVE_COLUMN);
		}
	}

}
