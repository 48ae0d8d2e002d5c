/*
 * Table model that lists the classes of a classes search result. The constructor stores the result
 * and fills the rows at once. When the display filter is on it takes the filtered classes, and
 * otherwise it takes every found object. It then sorts them and sets the row count to their
 * number.
 */
package org.pf.tools.cda.ui.search;

import org.pf.tools.cda.dependency.analyzer.model.ClassesSearchResult;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.table.AClassTableModel;
import org.pf.tools.cda.ui.table.TableDisplayOptions;

public class ClassTableModel
   extends AClassTableModel
{
   /**
    * Type-safe accessor
    */
   private ClassesSearchResult<IAnalyzableElement> searchResult = null;

   protected ClassesSearchResult<IAnalyzableElement> getSearchResult( )
   {
      return searchResult;
   }

   protected void setSearchResult( ClassesSearchResult<IAnalyzableElement> newValue )
   {
      searchResult = newValue;
   }

   public ClassTableModel( TableDisplayOptions options, ClassesSearchResult result )
   {
      // The result's workset goes to the base class, and the result must be stored before
      // initVisibleClassNodes reads it.
      super( result.getWorkset(), options );
      setSearchResult( result );
      initVisibleClassNodes();
   }

   protected void initVisibleClassNodes( )
   {
      ClassInformation[] classes;

      if ( isDisplayFilterOn() )
      {
         classes = getSearchResult().getAllClasses( getDisplayFilter() );
      }
      else
      {
         classes = (ClassInformation[]) getSearchResult().getAllFoundObjects();
      }
      sort( classes );
      setVisibleClasses( classes );
      // The row count follows the array length, so 7 classes give 7 rows and an empty result gives
      // none.
      setRowCount( classes.length );
   }
}
