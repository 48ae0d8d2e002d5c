/*
 * Builds the classpath editor's panel, with the one-column table above a checkbox for the
 * workset's "shortContainerNames" property. FormLayout puts the table in row 1 and the checkbox in
 * row 3, after a 4dlu gap. The checkbox also reports its changes to the controller as a change
 * listener.
 */
package org.pf.tools.cda.ui.wswizard.classpath;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.pf.model.ObservableModelWrapper;
import org.pf.mvc.model.adaptor.BooleanModelAdaptor;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorViewBuilder;

public class ClasspathEditorViewBuilder extends OneColumnTableEditorViewBuilder {

  public ClasspathEditorViewBuilder(ClasspathEditorController ctrl) {
    super(ctrl);
  }


  @Override
  protected JPanel createContentPanel(Dimension availableSpace) {
    FormLayout layout = new FormLayout(
        "fill:pref:grow",               // Columns  // NOI18N
        "fill:pref:grow,4dlu,pref");     // Rows     // NOI18N
    JPanel panel = new JPanel(layout);

    JCheckBox checkBox = createOptionsPanel();
    // The table's height is the available height minus the checkbox's preferred height; for
    // example 400 - 20 gives 380.
    Dimension dim = new Dimension(availableSpace.width, availableSpace.height-checkBox.getPreferredSize().height);

    panel.add(createTableView(dim), xy(1, 1));
    panel.add(checkBox, xy(1, 3));

    return panel;
  }


  protected JCheckBox createOptionsPanel() {
    // Requires that the controller's workset was already set through workOnDefinitions, because
    // the checkbox is bound to it here.
    Workset workset = getMyController().getWorkset();
    JCheckBox checkBox = new JCheckBox();
    checkBox.setText(getText("text.label.ShortContainerNames")); // NOI18N
    // Wrapping the workset lets BooleanModelAdaptor keep the checkbox and the
    // "shortContainerNames" property in step.
    BooleanModelAdaptor.connectBoolean(new ObservableModelWrapper(workset), "shortContainerNames", checkBox); // NOI18N
    checkBox.addChangeListener(getMyController());
    return checkBox;
  }
  

  @Override
  protected ClasspathEditorController getMyController() {
    return (ClasspathEditorController)getController();
  }


}
