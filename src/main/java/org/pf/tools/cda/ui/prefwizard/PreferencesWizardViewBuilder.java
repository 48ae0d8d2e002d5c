/*
 * Builds the preferences wizard's content as a tabbed pane with one tab, which holds the graph
 * preferences page fetched from the owning PreferencesWizardController.
 */
package org.pf.tools.cda.ui.prefwizard;

import java.awt.Component;

import javax.swing.JTabbedPane;

import org.pf.tools.cda.ui.wizard.AWizardViewBuilder;

public class PreferencesWizardViewBuilder
   extends AWizardViewBuilder
{
   public PreferencesWizardViewBuilder( PreferencesWizardController ctrl )
   {
      super( ctrl );
   }

   protected String getTitleTextId( )
   {
      return ("window.title.PreferencesWizard");
   }

   protected JTabbedPane createTabbedPane( )
   {
      JTabbedPane pane = new JTabbedPane();

      // The page controller builds its view on the first request and returns the same component on
      // later ones.
      Component comp = getMyController().getGraphPreferencesView();
      pane.addTab( getText( "text.label.PreferencesGraphics" ), comp );

      return pane;
   }

   protected PreferencesWizardController getMyController( )
   {
      return (PreferencesWizardController) getController();
   }
}
