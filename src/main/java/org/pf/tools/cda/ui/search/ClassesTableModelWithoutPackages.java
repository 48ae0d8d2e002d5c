/*
 * Class table for searches that ignore packages, with four columns: type icon, class name,
 * container name and file size. Cell values are read from the visible classes by row index. Column
 * names come from text ids, and sorting is offered by class name or by container.
 */
package org.pf.tools.cda.ui.search;

import org.pf.tools.cda.dependency.analyzer.model.ClassesSearchResult;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.ui.table.TableDisplayOptions;

public class ClassesTableModelWithoutPackages
   extends ClassTableModel
{
   /**
    * These are indexes into a column-name array of length L_COLUMN_COUNT, so they must stay
    * distinct and below that count.
    */
   protected static final int L_INDEX_CLASS_NAME_COLUMN = 1;
   protected static final int L_INDEX_CONTAINER_NAME_COLUMN = 2;
   protected static final int L_INDEX_FILE_SIZE = 3;

   private final static int L_COLUMN_COUNT = 4;

   public ClassesTableModelWithoutPackages( TableDisplayOptions options, ClassesSearchResult result )
   {
      super( options, result );
   }

   public Object getValueAt( int rowIndex, int columnIndex )
   {
      ClassInformation classInfo = getAllVisibleClasses()[rowIndex];
      switch ( columnIndex )
      {
         case INDEX_ICON_COLUMN:
            return (imageProvider().getIconFor( classInfo ));
         case L_INDEX_CLASS_NAME_COLUMN:
            return (classInfo.getName());
         case L_INDEX_CONTAINER_NAME_COLUMN:
            return (classInfo.getContainerName());
         case L_INDEX_FILE_SIZE:
            return classInfo.getFileSize();
      }
      // Any column index not handled above yields null.
      return (null);
   }

   protected void initColumns( )
   {
      setColumnNames( new String[L_COLUMN_COUNT] );
      getColumnNames()[INDEX_ICON_COLUMN] = getText( "text.label.Type" );
      getColumnNames()[L_INDEX_CLASS_NAME_COLUMN] = getText( "text.label.Class" );
      getColumnNames()[L_INDEX_CONTAINER_NAME_COLUMN] = getText( "text.label.Container" );
      getColumnNames()[L_INDEX_FILE_SIZE] = getText( "text.label.FileSize" );
   }

   protected void initSortCriteriaData( )
   {
      // Only two sort criteria are offered, and file size is not among them.
      getSortCriteriaData().add( "text.label.Class", "sort.by.classname" );
      getSortCriteriaData().add( "text.label.Container", "sort.by.container" );
   }
}
