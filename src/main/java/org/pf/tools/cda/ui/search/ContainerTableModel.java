/*
 * Table model that lists the class containers of a container search result. The constructor stores
 * the result and builds the rows at once. All found objects are cast to a container array, sorted,
 * handed to the base class through containers, and the row count is set to the array length.
 * Unlike ClassTableModel, no display filter is applied here.
 */
package org.pf.tools.cda.ui.search;

import org.pf.tools.cda.dependency.analyzer.model.ContainerSearchResult;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.table.AContainerTableModel;
import org.pf.tools.cda.ui.table.TableDisplayOptions;

public class ContainerTableModel
   extends AContainerTableModel
{
   /**
    * Type-safe accessor
    */
   private ContainerSearchResult<IAnalyzableElement> searchResult = null;

   protected ContainerSearchResult<IAnalyzableElement> getSearchResult( )
   {
      return searchResult;
   }

   protected void setSearchResult( ContainerSearchResult<IAnalyzableElement> newValue )
   {
      searchResult = newValue;
   }

   public ContainerTableModel( Workset workset, TableDisplayOptions options, ContainerSearchResult result )
   {
      super( workset, options );
      setSearchResult( result );
      // This must follow setSearchResult, because initContainers reads the stored result.
      initContainers();
   }

   protected void initContainers( )
   {
      GenericClassContainer[] classContainers = (GenericClassContainer[]) getSearchResult().getAllFoundObjects();
      sort( classContainers );
      containers( classContainers );
      setRowCount( classContainers.length );
   }
}
