/*
 * Builds the top-level window for a search result: a frame with a toolbar above a scrollable
 * panel. A dynamic slot in that panel later receives the results table. The title comes from the
 * controller's search result and the size from global settings. The toolbar gets a
 * go-to-main-window button and, when that action exists, a show-in-graph button. The frame keeps
 * the table panel so that the controller can fill the slot afterwards.
 */
package org.pf.tools.cda.ui.search;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import org.pf.swing.DynamicPanel;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.table.TableContainerSubWindowController;
import org.pf.tools.cda.ui.table.TableContainerWindow;

public class SearchResultWindowBuilder
   extends AbstractUIBuilder
{
   public SearchResultWindowBuilder( SearchResultWindowController ctrl )
   {
      super( ctrl );
   }

   public TableContainerWindow buildView( )
   {
      // There is one growing column; row 1 holds the toolbar at its preferred height and row 2
      // holds the table area, which takes the remaining space.
      FormLayout layout = new FormLayout( "fill:200px:grow",
                                          "pref,fill:100px:grow" );
      TableContainerWindow frame = new TableContainerWindow();
      frame.getContentPane().setLayout( layout );
      frame.setSize( getWindowWidth(), getWindowHeight() );
      swing().centerFrame( frame );
      frame.setIconImage( ImageProvider.instance().getProgramIcon().getImage() );
      String title = getMyController().getSearchResult().getTitle();
      // An untitled result shows the program signature, while a titled one gets a "[T] " prefix,
      // so "Foo" becomes "[T] Foo".
      if ( title == null )
      {
         title = Global.getProgSignature();
      }
      else
      {
         title = "[T] " + title;
      }
      frame.setTitle( title );

      frame.getContentPane().add( createToolBar(), xy( 1, 1 ) );
      frame.getContentPane().add( buildComponents( frame ), xy( 1, 2 ) );
      return (frame);
   }

   protected JComponent buildComponents( TableContainerWindow frame )
   {
      FormLayout layout = new FormLayout( "4dlu, fill:pref:grow, 4dlu", "4dlu, fill:pref:grow, 4dlu" );

      DynamicPanel tableView = new DynamicPanel( layout );
      // The table is placed in the inner cell (2,2), inside 4dlu margins on every side.
      tableView.addDynamicSlot( TableContainerSubWindowController.TABLE_SLOT, xy( 2, 2 ) );
      // The frame keeps this panel so the controller can later put a table into this slot.
      frame.setTablePanel( tableView );

      return (new JScrollPane( tableView ));
   }

   protected JToolBar createToolBar( )
   {
      JToolBar toolBar = new JToolBar( JToolBar.HORIZONTAL );
      toolBar.setFloatable( false );
      toolBar.setRollover( true );

      JButton button = createActionButton( SubWindowController.ACT_GOTO_MAIN_WINDOW, null, null );
      toolBar.add( button );

      button = createActionButton( SearchResultWindowController.ACT_SHOW_IN_GRAPH, null, null );
      // The button is null-checked because SearchResultWindowController registers
      // ACT_SHOW_IN_GRAPH only for results that support a graph view.
      if ( button != null )
      {
         toolBar.add( button );
      }
      return (toolBar);
   }

   protected int getWindowWidth( )
   {
      // The width is the table view width plus 40 pixels, so a width of 800 gives 840.
      return (Global.getTableViewWidth() + 40);
   }

   protected int getWindowHeight( )
   {
      // The height is half the global window height, so 600 gives 300.
      return (Global.getWindowHeight() / 2);
   }

   protected SearchResultWindowController getMyController( )
   {
      return (SearchResultWindowController) getController();
   }
}
