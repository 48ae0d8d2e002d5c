/*
 * Defines what a table presentation offers: its model and JTable, plus setters for the aggregation
 * level, dependency level, sort order and sort field, each taken from the nested enums.
 */
package org.pf.tools.cda.ui.table;

import javax.swing.JTable;

public interface ITablePresentation {

	enum AggregationLevel {
		CLASS, PACKAGE, CONTAINER;
	}

	enum DependencyLevel {
		ALL, DIRECT, INDIRECT;
	}

	enum SortField {
		CLASS, PACKAGE, CONTAINER;
	}

	enum SortOrder {
		ASCENDING, DESCENDING;
	}

	CDATableModel getTableModel();

	JTable getJTable();

	void setAggregationLevel(AggregationLevel level);

	void setDependencyLevel(DependencyLevel level);

	void setSortOrder(SortOrder order);

	void setSortField(SortField field);

}
