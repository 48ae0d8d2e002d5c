/*
 * Controls a window that shows one search result as a table. The constructor registers the
 * show-in-graph action only when the result supports a graph view. initialize creates display
 * options that this controller observes. initView adds the table sub-controller, builds the frame,
 * registers hotkeys and fills the table. Whenever the display options change, updateTableView
 * picks a table model by the result's type and puts a freshly built table into the frame's table
 * slot.
 */
package org.pf.tools.cda.ui.search;

import java.awt.Frame;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

import org.pf.mvc.action.IActionConfigurer;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.dependency.analyzer.model.ASearchResult;
import org.pf.tools.cda.dependency.analyzer.model.ClassesSearchResult;
import org.pf.tools.cda.dependency.analyzer.model.ContainerSearchResult;
import org.pf.tools.cda.dependency.analyzer.model.PackagesSearchResult;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.table.AnalyzableElementTableModel;
import org.pf.tools.cda.ui.table.TableContainerSubWindowController;
import org.pf.tools.cda.ui.table.TableDisplayOptions;

public class SearchResultWindowController
   extends TableContainerSubWindowController implements Observer
{
   private final static String CONTEXT_ID = "search";
   private final static String CONTEXT_PREFIX = CONTEXT_ID + ".";
   /**
    * Action ids carry the context prefix, so this one reads "search.actShowAsGraph".
    */
   protected final static String ACT_SHOW_IN_GRAPH = CONTEXT_PREFIX + "actShowAsGraph";

   /**
    * The action configurer receives both this window's context and the general sub-window context.
    */
   private final static String[] CONTEXT_IDS =
      new String[]{
         CONTEXT_ID,
         SUB_WINDOW_CONTEXT_ID
      };


   private ASearchResult searchResult = null;

   protected ASearchResult getSearchResult( )
   {
      return searchResult;
   }

   protected void setSearchResult( ASearchResult newValue )
   {
      searchResult = newValue;
   }

   private TableDisplayOptions displayOptions;

   protected TableDisplayOptions getDisplayOptions( )
   {
      return displayOptions;
   }

   protected void setDisplayOptions( TableDisplayOptions newValue )
   {
      displayOptions = newValue;
   }

   /**
    * Type-safe accessor
    */
   private SearchResultTableViewController tableViewController;

   protected SearchResultTableViewController getTableViewController( )
   {
      return (tableViewController);
   }

   protected void setTableViewController( SearchResultTableViewController newValue )
   {
      tableViewController = newValue;
   }

   public SearchResultWindowController( MainController controller, ASearchResult searchResult )
   {
      // The result's id becomes the controller id, and its workset becomes the controller's
      // workset.
      super( searchResult.getId(), controller, searchResult.getWorkset() );
      setSearchResult( searchResult );
      // This runs after setSearchResult because it asks the stored result whether a graph view is
      // supported.
      registerActionsAfterInit();
   }

   public void update( Observable observable, Object obj )
   {
      // Only notifications from the current display options rebuild the table; notifications from
      // other observables are ignored.
      if ( observable == getDisplayOptions() )
      {
         updateTableView();
      }
   }

   protected void initialize( )
   {
      super.initialize();
      setDisplayOptions( new TableDisplayOptions() );
      // Whether the display filter starts on is taken from the global default.
      getDisplayOptions().activateDisplayFilter( Global.isDependencyDisplayFilterByDefaultOn() );
      getDisplayOptions().addObserver( this );
   }

   protected void initView( )
   {
      setTableViewController( new SearchResultTableViewController() );
      addSubController( getTableViewController() );

      SearchResultWindowBuilder builder = getSearchResultViewBuilder();
      Frame aFrame = builder.buildView();
      setFrame( aFrame );
      registerHotkeysFromRegisteredActions();
      // The first table is built only once the frame and its table slot exist.
      updateTableView();
   }

   protected void updateTableView( )
   {
      AnalyzableElementTableModel tableModel = null;
      Workset currentWorkset = getWorkset();

      TableDisplayOptions options = getDisplayOptions();
      // Clearing the observers and adding this controller again leaves it as the only observer of
      // the options each time the table is rebuilt.
      options.deleteObservers();
      options.addObserver( this );

      // The checks run in this order: packages, then containers, then classes. A class result that
      // ignores packages gets the four-column variant.
      if ( getSearchResult() instanceof PackagesSearchResult )
      {
         tableModel = new PackageTableModel( currentWorkset, options, (PackagesSearchResult) getSearchResult() );
      }
      else if ( getSearchResult() instanceof ContainerSearchResult )
      {
         tableModel = new ContainerTableModel( currentWorkset, options, (ContainerSearchResult) getSearchResult() );
      }
      else if ( getSearchResult() instanceof ClassesSearchResult )
      {
         ClassesSearchResult result = (ClassesSearchResult) getSearchResult();
         if ( result.ignorePackages() )
         {
            tableModel = new ClassesTableModelWithoutPackages( options, result );
         }
         else
         {
            tableModel = new ClassTableModel( options, result );
         }
      }

      // A result of any other type builds no model and leaves the current table in place.
      if ( tableModel != null )
      {
         JPanel tableView = getTableViewController().buildTableViewOn( tableModel );
         // Fills the slot defined by SearchResultWindowBuilder.
         getTableArea().setSlot( TABLE_SLOT, tableView );
      }
   }

   /**
    * registerActionsAfterInit binds this method to ACT_SHOW_IN_GRAPH by its name as a string, so
    * renaming the method also requires changing that string.
    */
   protected void launchGraphViewOnSearchResult( )
   {
      getMainController().launchGraphViewOnSearchResult( getSearchResult() );
   }

   protected void registerActionsAfterInit( )
   {
      if ( getSearchResult().supportsGraphView() )
      {
         registerAction( ACT_SHOW_IN_GRAPH, "launchGraphViewOnSearchResult" );
      }
   }

   protected IActionConfigurer getActionConfigurer( )
   {
      return (UserInterfaceConfigurer.instance().getActionConfigurer( CONTEXT_IDS ));
   }

   protected SearchResultWindowBuilder getSearchResultViewBuilder( )
   {
      return new SearchResultWindowBuilder( this );
   }
}
