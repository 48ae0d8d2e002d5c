package org.pf.tools.cda.ui.wswizard.variables;

import java.util.Collection;

import org.pf.tools.cda.ui.edit.table.TableEditorModel;
import org.pf.util.NamedText;
import org.pf.util.NamedTextList;

/**
 * Table model over a NamedTextList. Column 0 shows a variable's name and column 1 its value. Row i
 * is entry i of the list.
 */
public class VariableTableModel extends TableEditorModel {

//**************************************************************************************
//*** Constants
//**************************************************************************************

	private static final int COLUMN_COUNT    = 2;
	private static final int VAR_NAME_COLUMN = 0;
	private static final int VAR_VALUE_COLUMN= 1;

//**************************************************************************************
//*** Attribute members
//**************************************************************************************

	private NamedTextList varDefinitions = null;
	
	protected NamedTextList getVarDefinitions() {
		return varDefinitions;
	}
	protected void setVarDefinitions(NamedTextList newValue) {
		this.varDefinitions = newValue;
	}
	
//**************************************************************************************
//*** Constructors
//**************************************************************************************

	public VariableTableModel(NamedTextList variables) {
		super();
		setVarDefinitions(variables);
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
	 * Retrieve the number of table records.
	 */
	public int getRowCount() {
		// A null list shows as an empty table.
		if (getVarDefinitions() == null) {
			return 0;
		}
		else return getVarDefinitions().size();
	}

	/**
	 * Retrieve all table elements.
	 */
  public Object[] getAllVisibleObjects() {
  	return getVarDefinitions().namedTextArray();
  }

  /** 
	 * Retrieve a value to be displayed in the specified table cell.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) 
	{
		// Any column other than the two defined ones yields null.
		NamedText def = getVarDefinitions().namedTextAt(rowIndex);
		
		switch (columnIndex) {
		case VAR_NAME_COLUMN:  return def.name();
		case VAR_VALUE_COLUMN: return def.text();
		default:               return null;
		}
	}
	
  /**
   * Set the given object at the specified position (in the model's data set).
   */
  @Override
	public void setObjectAt(int index, Object object) 
	{
  	// Fires no table event for this replacement.
  	getVarDefinitions().setNamedTextAt(index, (NamedText) object);
	}
  
//**************************************************************************************
//*** Miscellaneous methods
//**************************************************************************************

	/**
	 * Initialize this class' columns.
	 */
	@Override
	protected void initColumns() 
	{
		setColumnNames(new String[COLUMN_COUNT]);
		// Column order follows VAR_NAME_COLUMN and VAR_VALUE_COLUMN.
		getColumnNames()[VAR_NAME_COLUMN] = getText("text.label.VariableName");
		getColumnNames()[VAR_VALUE_COLUMN]= getText("text.label.VariableValue");
	}
	
	/** 
	 * Add the given variable definition to the current model's data set.
	 */
	protected void addVariable(NamedText varDef) {
		getVarDefinitions().add(varDef);
		// Each change to the list fires tableDataChanged, so the JTable re-reads the row count and
		// all cells.
		fireTableDataChanged();
	}
	
	/** 
	 * Remove the given variable definition from the current model's data set.
	 */
	protected void removeVariable(NamedText varDef) {
		getVarDefinitions().remove(varDef);
		fireTableDataChanged();
	}
	
	/** 
	 * Remove the given variable definitions from the current model's data set.
	 */
	protected void removeVariables(Collection coll) {
		// Removes every entry contained in the collection, e.g. all rows selected for deletion,
		// with one change event.
		getVarDefinitions().removeAll(coll);
		fireTableDataChanged();
	}

}
