/*
 * Editable copy of the graph settings for the preferences wizard, seeded from the current global
 * grid size. Any attribute change posted through postAttributeChanged marks the object dirty.
 * storeToGlobalPreferences writes the grid size to the preferences store only when it differs from
 * the current global value.
 */
package org.pf.tools.cda.ui.prefwizard.graph;

import org.pf.model.ObservableModel;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.global.Preferences;

public class GraphicsPreferences
   extends ObservableModel
{
   /**
    * The page builder binds its spinner to gridSize through this attribute name.
    */
   public final static String ATTR_GRID_SIZE = "gridSize";

   private boolean isDirty = false;

   public boolean isDirty( )
   {
      return (isDirty);
   }

   public void setIsDirty( boolean newValue )
   {
      isDirty = newValue;
   }

   /**
    * Type-safe accessor
    */
   private int gridSize = 0;

   protected int getGridSize( )
   {
      return gridSize;
   }

   protected void setGridSize( int newValue )
   {
      gridSize = newValue;
   }

   public GraphicsPreferences( )
   {
      initFromCurrentSettings();
   }

   public void storeToGlobalPreferences( )
   {
      // For example, with a global size of 11 and gridSize 11 nothing is written; with gridSize 20
      // the setting becomes "20".
      if ( getGridSize() != Global.getGraphGridSize() )
      {
         getPreferences().setSetting( "ui.graph.grid.size", Integer.toString( getGridSize() ) );
      }
   }

   protected void postAttributeChanged( String name, Object value )
   {
      // The flag is set before observers are notified, so they already see the object as dirty.
      setIsDirty( true );
      super.postAttributeChanged( name, value );
   }

   protected void initFromCurrentSettings( )
   {
      setGridSize( Global.getGraphGridSize() );
   }

   protected Preferences getPreferences( )
   {
      return (Preferences.instance());
   }
}
