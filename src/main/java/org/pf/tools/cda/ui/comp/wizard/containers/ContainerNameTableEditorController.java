/*
 * One-column table editor controller for container names that registers an extra add-containers
 * action and supplies its own view builder.
 */
package org.pf.tools.cda.ui.comp.wizard.containers;

import org.pf.tools.cda.ui.comp.wizard.SoftwareComponentDefinition;
import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorController;
import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;

public class ContainerNameTableEditorController
extends OneColumnTableEditorController
{
  static final String ACT_ADD_CONTAINERS = "action.edit.add.containers";
  
  private SoftwareComponentDefinition swComponent = null;
  
  protected SoftwareComponentDefinition getSwComponent()
  {
    return swComponent;
  }
  protected void setSwComponent(SoftwareComponentDefinition newValue)
  {
    swComponent = newValue;
  }

  
  public ContainerNameTableEditorController(String controllerId)
  {
    super(controllerId);
  }
  
  @Override
  protected void registerActions()
  {
    super.registerActions();
    
    // The second argument is the handling method's name as a string, so renaming
    // addContainerNamesFromList means changing it here too.
    registerAction(ACT_ADD_CONTAINERS, "addContainerNamesFromList");
  }
  
  protected void addContainerNamesFromList()
  {
  }

  /**
   * A new builder is created on each call.
   */
  @Override
  protected TableEditorViewBuilder builder()
  {
    return new ContainerNameTableEditorViewBuilder(this);
  }
  

} // end of class
