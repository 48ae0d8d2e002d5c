package org.pf.tools.cda.ui.dependency;

import org.pf.tools.cda.ui.table.StandardTableView;

/**
 * Specialized table to represent the content of a {@link DependencyInfo}
 * object.
 */
public class DependencyTableView extends StandardTableView
{
	/**
	 * Instantiate a DependencyTableView instance.
	 */
	protected DependencyTableView()
	{
	}

}
