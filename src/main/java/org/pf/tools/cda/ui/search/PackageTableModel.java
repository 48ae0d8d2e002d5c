/*
 * Table model that lists the packages of a package search result, built once in the constructor.
 * Every found object, cast to a package array, is sorted, passed to the base class through
 * packages, and counted for the row count.
 */
package org.pf.tools.cda.ui.search;

import org.pf.tools.cda.dependency.analyzer.model.PackagesSearchResult;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.table.APackageTableModel;
import org.pf.tools.cda.ui.table.TableDisplayOptions;

public class PackageTableModel
   extends APackageTableModel
{
   /**
    * Type-safe accessor
    */
   private PackagesSearchResult<IAnalyzableElement> searchResult = null;

   protected PackagesSearchResult<IAnalyzableElement> getSearchResult( )
   {
      return searchResult;
   }

   protected void setSearchResult( PackagesSearchResult<IAnalyzableElement> newValue )
   {
      searchResult = newValue;
   }

   public PackageTableModel( Workset workset, TableDisplayOptions options, PackagesSearchResult result )
   {
      super( workset, options );
      setSearchResult( result );
      // This must follow setSearchResult because initPackages reads the stored result; an empty
      // result gives a table with zero rows.
      initPackages();
   }

   protected void initPackages( )
   {
      ClassPackage classPackages[] = (ClassPackage[]) getSearchResult().getAllFoundObjects();

      sort( classPackages );
      packages( classPackages );
      setRowCount( classPackages.length );
   }
}
