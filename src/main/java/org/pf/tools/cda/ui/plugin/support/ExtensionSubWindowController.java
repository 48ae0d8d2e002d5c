/*
 * Hosts a plugin-supplied window for one model element inside the sub-window framework. The
 * constructor passes the element's workset to the base controller and hands itself to the plugin
 * as its integration service. Through that service the plugin can reach the exploration context,
 * which is the workset, and can ask for the window to close when it has finished. The plugin
 * builds the frame in initView, and it is disposed before the base close handling runs.
 */
package org.pf.tools.cda.ui.plugin.support;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin;
import org.pf.tools.cda.xpi.IIntegrationService;
import org.calvero.odem.IExplorationContext;

public class ExtensionSubWindowController
   extends SubWindowController implements IIntegrationService
{
   /**
    * Type-safe accessor
    */
   private ASubWindowPlugin plugin = null;

   protected ASubWindowPlugin getPlugin( )
   {
      return (plugin);
   }

   protected void setPlugin( ASubWindowPlugin newValue )
   {
      plugin = newValue;
   }

   /**
    * Type-safe accessor
    */
   private AModelObject modelElement = null;

   protected AModelObject getModelElement( )
   {
      return (modelElement);
   }

   protected void setModelElement( AModelObject newValue )
   {
      modelElement = newValue;
   }

   public ExtensionSubWindowController( String controllerId, MainController parent,
                                        AModelObject element, ASubWindowPlugin aPlugin )
   {
      // The element must not be null, because its workset is read before anything is stored.
      super( controllerId, parent, element.getWorkset() );
      setModelElement( element );
      setPlugin( aPlugin );
      // This must come after setPlugin, since getPlugin reads the field that was just set.
      getPlugin().setIntegrationService( this );
   }

   public IExplorationContext getExplorationContext( )
   {
      return (getWorkset());
   }

   public void executionFinished( )
   {
      close();
   }

   protected void initView( )
   {
      try
      {
         setFrame( getPlugin().createFrame( getModelElement() ) );
      }
      catch ( Exception e )
      {
         // A failure inside the plugin is only printed, so in that case setFrame is never called.
         e.printStackTrace();
      }
   }

   protected void acceptWindowCloseRequest( )
   {
      if ( getPlugin() != null )
      {
         getPlugin().dispose();
      }
      super.acceptWindowCloseRequest();
   }
}
