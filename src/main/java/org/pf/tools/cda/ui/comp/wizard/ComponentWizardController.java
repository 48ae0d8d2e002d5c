/*
 * Drives the dialog that edits one software component definition. It keeps the definition and the
 * list of packages not yet assigned. It registers two page sub-controllers under fixed ids and
 * hands each tab its view on request. It marks the definition dirty on any model change and turns
 * off saving from this dialog.
 */
package org.pf.tools.cda.ui.comp.wizard;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import org.pf.mvc.control.Controller;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.ui.comp.wizard.packages.PackagePatternsEditorController;
import org.pf.tools.cda.ui.wizard.AWizardDialogController;
import org.pf.tools.cda.ui.wizard.AWizardViewBuilder;

public class ComponentWizardController
extends AWizardDialogController
{
  /**
   * Ids under which the sub-controllers are added and later looked up; the casts in the getters
   * below rely on the classes added in initialize.
   */
  private static final String CTRL_GENERAL_DATA_EDIT = "ctrl.general.data.edit";
  private static final String CTRL_PACKAGE_PATTERNS_EDIT = "ctrl.package.patterns.edit";
  
  private SoftwareComponentDefinition swComponent = null;
  
  protected SoftwareComponentDefinition getSwComponent()
  {
    return swComponent;
  }
  protected void setSwComponent(SoftwareComponentDefinition newValue)
  {
    swComponent = newValue;
  }
  
  private List<ClassPackage> notYetAssignedPackages = null;
  
  protected List<ClassPackage> getNotYetAssignedPackages()
  {
    return notYetAssignedPackages;
  }
  protected void setNotYetAssignedPackages(List<ClassPackage> newValue)
  {
    notYetAssignedPackages = newValue;
  }
  
  
  public ComponentWizardController(
    String id, SoftwareComponentDefinition component, List<ClassPackage> packages)
  {
    super(id);
    
    setSwComponent(component);
    setNotYetAssignedPackages(packages);
  }

  /**
   * Both sub-controllers must be added here before either tab view is requested, since the views
   * fetch them by id.
   */
  protected void initialize()
  {
    super.initialize();
    
    Controller controller = new ComponentGeneralDataController(CTRL_GENERAL_DATA_EDIT);
    addSubController(controller);
 
    controller = new PackagePatternsEditorController(CTRL_PACKAGE_PATTERNS_EDIT);
    addSubController(controller);
  }
  
  protected Component getPackagePatternsEditorView(Dimension availableSpace)
  {
    PackagePatternsEditorController ctrl = getPackagePatternsEditorController();
    // Runs on each request, so the editor is pointed at the current definition and package list
    // before its view is built.
    ctrl.workOnDefinitions(getSwComponent(), getNotYetAssignedPackages());
    
    return ctrl.getView(availableSpace);
  }
  

  protected AWizardViewBuilder getWizardViewBuilder()
  {
    return new ComponentWizardViewBuilder(this);
  }
 
  /**
   * The definition is flagged dirty before the base class handles the change.
   */
  protected void modelChanged()
  {
    getSwComponent().isDirty(true);
    
    super.modelChanged();
  }
  
  
  protected boolean supportsSaveAction()
  {
    return false;
  }
  
  protected Component getEditGeneralView()
  {
    return getGeneralDataController().getView(getSwComponent());
  }
  protected ComponentGeneralDataController getGeneralDataController()
  {
    return (ComponentGeneralDataController) getSubControllerById(CTRL_GENERAL_DATA_EDIT);
  } 
  
  
  protected PackagePatternsEditorController getPackagePatternsEditorController()
  {
    return (PackagePatternsEditorController) getSubControllerById(CTRL_PACKAGE_PATTERNS_EDIT);
  } 
  
  

} // end of class
