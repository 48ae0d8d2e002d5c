/*
 * Lays out the component wizard as two tabs, general data and package patterns, whose views come
 * from ComponentWizardController.
 */
package org.pf.tools.cda.ui.comp.wizard;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTabbedPane;

import org.pf.tools.cda.ui.wizard.AWizardViewBuilder;

class ComponentWizardViewBuilder
extends AWizardViewBuilder
{
  public ComponentWizardViewBuilder(ComponentWizardController ctrl)
  {
    super(ctrl);
  }
  
  protected String getTitleTextId()
  {
    return "window.title.ComponentWizard";
  }

 
  protected JTabbedPane createTabbedPane()
  {
    // The content size is set on the tab pane and also passed to the package editor; the general
    // tab gets no size.
    Dimension contentSize = getContentDimension();
    JTabbedPane pane = new JTabbedPane();
    pane.setSize(contentSize);
    pane.addTab(getText("text.label.WorksetGeneral"), getMyController().getEditGeneralView());
    Component comp = getMyController().getPackagePatternsEditorView(contentSize);
    pane.addTab(getText("text.label.PackagePatterns"), comp);
    
    return pane;
  }
  
  protected ComponentWizardController getMyController()
  {
    return (ComponentWizardController) getController();
  }

} // end of class
