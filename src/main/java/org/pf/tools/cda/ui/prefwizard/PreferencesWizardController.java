/*
 * Runs a preferences wizard dialog for one GraphicsPreferences object, with a single page for
 * graph settings. initialize registers that page's controller under a private id. The view builder
 * later asks for the page's component, which is looked up by the same id and given the preferences
 * to edit. The save action is switched off for this dialog.
 */
package org.pf.tools.cda.ui.prefwizard;

import java.awt.Component;

import org.pf.mvc.control.Controller;
import org.pf.tools.cda.ui.prefwizard.graph.GraphPreferencesPageController;
import org.pf.tools.cda.ui.prefwizard.graph.GraphicsPreferences;
import org.pf.tools.cda.ui.wizard.AWizardDialogController;
import org.pf.tools.cda.ui.wizard.AWizardViewBuilder;

public class PreferencesWizardController
   extends AWizardDialogController
{
   /**
    * initialize registers the page under this id and getGraphPreferencesPageController looks it up
    * by it, so both uses must match.
    */
   private final static String CTRL_GRAPH_PREFERENCES = "ctrl.graph.preferences";

   /**
    * Type-safe accessor
    */
   private GraphicsPreferences preferences = null;

   protected GraphicsPreferences getPreferences( )
   {
      return preferences;
   }

   protected void setPreferences( GraphicsPreferences newValue )
   {
      preferences = newValue;
   }

   public PreferencesWizardController( String id, GraphicsPreferences preferencesToEdit )
   {
      super( id );
      setPreferences( preferencesToEdit );
   }

   protected boolean supportsSaveAction( )
   {
      return false;
   }

   protected void initialize( )
   {
      super.initialize();

      Controller controller = new GraphPreferencesPageController( CTRL_GRAPH_PREFERENCES );
      addSubController( controller );
   }

   protected AWizardViewBuilder getWizardViewBuilder( )
   {
      return new PreferencesWizardViewBuilder( this );
   }

   protected Component getGraphPreferencesView( )
   {
      // This depends on initialize having added the page controller under CTRL_GRAPH_PREFERENCES.
      return getGraphPreferencesPageController().getView( getPreferences() );
   }

   protected GraphPreferencesPageController getGraphPreferencesPageController( )
   {
      return ((GraphPreferencesPageController) getSubControllerById( CTRL_GRAPH_PREFERENCES ));
   }
}
