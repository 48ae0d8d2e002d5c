/*
 * Supplies the wizard page that edits a component's general data, building its view once and then
 * reusing it.
 */
package org.pf.tools.cda.ui.comp.wizard;

import java.awt.Component;

import org.pf.tools.cda.ui.wizard.AWizardPageController;

public class ComponentGeneralDataController
extends AWizardPageController
{
  public ComponentGeneralDataController(String id)
  {
    super(id);
  }
  
  protected Component getView(SoftwareComponentDefinition swComponent)
  {
    // Only the first call's swComponent is used; later calls return the cached view even if
    // another definition is passed.
    if (getAssociatedView() == null)
    {
      setAssociatedView(createView(swComponent));
    }
    return getAssociatedView();
  }
  
  protected Component createView(SoftwareComponentDefinition swComponent)
  {
    ComponentGeneralDataViewBuilder builder = new ComponentGeneralDataViewBuilder(this);
    return builder.buildView(swComponent);
  }

  
} // end of class
