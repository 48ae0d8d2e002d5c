/*
 * Builds the Swing form for a component's name and description. Each field is bound to the
 * property of the same name on the definition through an observable wrapper, and the page
 * controller is also registered as a document listener on both fields.
 */
package org.pf.tools.cda.ui.comp.wizard;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.pf.model.ObservableModelWrapper;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.tools.cda.ui.AbstractUIBuilder;

class ComponentGeneralDataViewBuilder
extends AbstractUIBuilder
{
  protected ComponentGeneralDataViewBuilder(ComponentGeneralDataController ctrl)
  {
    super(ctrl);
  }

  protected JPanel buildView(SoftwareComponentDefinition swComponent)
  {
    CellConstraints cc = new CellConstraints(); 
    // Columns are a 10px margin, the labels, a gap, the growing fields and a 10px margin; rows are
    // a margin, name, gap, growing description, gap, a pref row that nothing here fills, and a
    // margin.
    FormLayout layout = new FormLayout(
      "10px,pref,2dlu,fill:pref:grow,10px",
      "10px,pref,4dlu,fill:pref:grow,4dlu,pref,10px");
    
    JPanel panel = new JPanel(layout);
    JTextField nameField = new JTextField();
    TextModelAdaptor.connectString(
      new ObservableModelWrapper(swComponent),
      "name",
      nameField);
    // Passing the controller here requires it to be a DocumentListener, so it hears every edit
    // besides the model binding.
    nameField.getDocument().addDocumentListener(getMyController());
    panel.add(createLabel("text.label.Name"), cc.xy(2, 2));
    panel.add(nameField, cc.xy(4, 2));
    
    JTextArea descriptionField = new JTextArea();
    TextModelAdaptor.connectString(
      new ObservableModelWrapper(swComponent),
      "description",
      descriptionField);
    descriptionField.getDocument().addDocumentListener(getMyController());
    // Aligning left and top keeps the label at the top of the tall description row.
    panel.add(createLabel("text.label.Description"), cc.xy(2, 4, "left,top"));
    descriptionField.setBorder(new LineBorder(Color.gray));
    panel.add(descriptionField, cc.xy(4, 4));

    return panel;
  }
  
  protected ComponentGeneralDataController getMyController()
  {
    return (ComponentGeneralDataController) getController();
  }

  
} // end of class
