/*
 * Working copy of a software component that the wizard edits. It takes name, workset, description
 * and namespace patterns from a SoftwareComponent, and assignTo writes name, description and
 * patterns back. A dirty flag records whether the model changed.
 */
package org.pf.tools.cda.ui.comp.wizard;

import org.pf.text.StringPatternCollection;
import org.pf.tools.cda.model.SoftwareComponent;
import org.pf.tools.cda.model.Workset;

public class SoftwareComponentDefinition
{
  private Workset workset = null;
  
  protected Workset getWorkset()
  {
    return workset;
  }
  protected void setWorkset(Workset newValue)
  {
    workset = newValue;
  }
  
  private String name = null;
  
  public String getName()
  {
    return name;
  }
  protected void setName(String newValue)
  {
    name = newValue;
  }
  
  private String description = null;
  
  public String getDescription()
  {
    return description;
  }
  public void setDescription(String newValue)
  {
    description = newValue;
  }
  
  /**
   * Starts as an empty collection, so a definition made from a name and workset alone has patterns
   * to edit.
   */
  private StringPatternCollection packagePatterns = new StringPatternCollection();
  
  public StringPatternCollection getPackagePatterns()
  {
    return packagePatterns;
  }
  public void setPackagePatterns(StringPatternCollection newValue)
  {
    packagePatterns = newValue;
  }
  
  private boolean isDirty = false;
  
  public boolean isDirty()
  {
    return isDirty;
  }
  protected void isDirty(boolean newValue)
  {
    isDirty = newValue;
  }
  
  
  public SoftwareComponentDefinition(String aName, Workset aWorkset)
  {
    setName(aName);
    setWorkset(aWorkset);
  }
  
  public SoftwareComponentDefinition(SoftwareComponent swComponent)
  {
    // Name and workset come through the other constructor; initFrom then copies the rest.
    this(swComponent.getName(), swComponent.getWorkset());
    initFrom(swComponent);
  }
 
  public void assignTo(SoftwareComponent swComponent)
  {
    // The workset is not written back, only name, description and patterns.
    swComponent.setName(getName());
    swComponent.setDescription(getDescription());
    swComponent.setPackagePatterns(getPackagePatterns());
  }
  
  protected void initFrom(SoftwareComponent swComponent)
  {
    setDescription(swComponent.getDescription());
    // Builds a new collection from the component's namespace patterns rather than keeping the
    // component's object.
    setPackagePatterns(
      new StringPatternCollection(swComponent.getNamespacePatterns()));
  }
  
} // end of class
