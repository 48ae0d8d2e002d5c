/*
 * Table view builder for search-result tables; apart from its typed constructor it adds nothing to
 * AnalyzableElementTableViewBuilder.
 */
package org.pf.tools.cda.ui.search;

import org.pf.tools.cda.ui.table.AnalyzableElementTableViewBuilder;

public class SearchResultTableViewBuilder
   extends AnalyzableElementTableViewBuilder
{
   public SearchResultTableViewBuilder( SearchResultTableViewController ctrl )
   {
      super( ctrl );
   }
}
