/*
 * Lays out the graph preferences page as a form with a labelled grid-size spinner bound to the
 * preferences model; the page controller also listens to the spinner's changes.
 */
package org.pf.tools.cda.ui.prefwizard.graph;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.pf.mvc.model.adaptor.SpinnerModelAdaptor;
import org.pf.tools.cda.ui.AbstractUIBuilder;

public class GraphPreferencesPageViewBuilder
   extends AbstractUIBuilder
{
   public GraphPreferencesPageViewBuilder( GraphPreferencesPageController ctrl )
   {
      super( ctrl );
   }

   protected JPanel buildView( GraphicsPreferences preferences )
   {
      // The first and last columns and rows are 10px margins, so cell (2,2) holds the label and
      // (4,2) holds the spinner in the first content row.
      FormLayout layout = new FormLayout( "10px,pref,2dlu,pref,fill:pref:grow,10px", "10px,pref,4dlu,fill:pref:grow,4dlu,pref,10px" );
      JPanel panel = new JPanel( layout );

      // The spinner model starts at 11 and allows values from 5 to 100 in steps of 1.
      final JSpinner gridSizeSpinner = new JSpinner( new SpinnerNumberModel( 11, 5, 100, 1 ) );
      // The adaptor links the spinner to the gridSize attribute named by ATTR_GRID_SIZE.
      SpinnerModelAdaptor.connect( preferences, GraphicsPreferences.ATTR_GRID_SIZE, gridSizeSpinner );
      gridSizeSpinner.addChangeListener( getMyController() );

      panel.add( createLabel( "text.label.GridSize" ), xy( 2, 2 ) );
      panel.add( gridSizeSpinner, xy( 4, 2 ) );
      return (panel);
   }

   protected GraphPreferencesPageController getMyController( )
   {
      return (GraphPreferencesPageController) getController();
   }
}
