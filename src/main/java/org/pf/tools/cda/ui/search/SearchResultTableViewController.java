package org.pf.tools.cda.ui.search;

import org.pf.tools.cda.ui.table.AnalyzableElementTableViewController;
import org.pf.tools.cda.ui.table.TableViewBuilder;

/**
 * Table view controller of the search result window.
 */
public class SearchResultTableViewController extends AnalyzableElementTableViewController {

	public SearchResultTableViewController() {
		super();
	}

	/**
	 * A search result has no analysed class, so the rows offer no "Inspect" item.
	 */
	@Override
	public boolean isCurrentElementClassInfo() {
		return false;
	}

	@Override
	protected TableViewBuilder createViewBuilder() {
		return new SearchResultTableViewBuilder(this);
	}

}
