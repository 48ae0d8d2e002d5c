/*
 * Observable holder for one container base name, which is its string form and is checked by
 * isValid.
 */
package org.pf.tools.cda.ui.comp.wizard.containers;

import org.pf.model.ObservableModel;
import org.pf.tools.cda.model.IStringRepresentation;

class ContainerDefinition
extends ObservableModel
implements IStringRepresentation
{
  private String containerBaseName = null;
  protected String getContainerBaseName()
  {
    return containerBaseName;
  }
  protected void setContainerBaseName(String newValue)
  {
    containerBaseName = newValue;
  }
  
  public ContainerDefinition()
  {
    // nothing special to do
  }
  
  public ContainerDefinition(String name)
  {
    setContainerBaseName(name);
  }
  
  /**
   * Also replaces the stored name with its trimmed form; null, empty or whitespace-only names such
   * as "  " are invalid.
   */
  public boolean isValid()
  {
    if (getContainerBaseName() == null)
      return false;
    
    setContainerBaseName(getContainerBaseName().trim());
    if (getContainerBaseName().length() > 0)
      return true;
    
    return false;
  }
  
  
  public String getStringRepresentation()
  {
    return getContainerBaseName();
  }

} // end of class
