/*
 * Wizard page controller for graph preferences that builds its view lazily: the first getView call
 * creates the panel through GraphPreferencesPageViewBuilder and keeps it as the associated view.
 */
package org.pf.tools.cda.ui.prefwizard.graph;

import java.awt.Component;

import org.pf.tools.cda.ui.wizard.AWizardPageController;

public class GraphPreferencesPageController
   extends AWizardPageController
{
   public GraphPreferencesPageController( String id )
   {
      super( id );
   }

   public Component getView( GraphicsPreferences preferences )
   {
      // Later calls return the kept view and ignore the preferences passed in, so the object given
      // on the first call stays bound.
      if ( getAssociatedView() == null )
      {
         setAssociatedView( createView( preferences ) );
      }

      return (getAssociatedView());
   }

   protected Component createView( GraphicsPreferences preferences )
   {
      GraphPreferencesPageViewBuilder builder = new GraphPreferencesPageViewBuilder( this );
      return builder.buildView( preferences );
   }
}
