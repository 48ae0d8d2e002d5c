/*
 * Builds the input panel of the cycle detection options dialog: a single column of four check
 * boxes, each tied by BooleanModelAdaptor to a named boolean property of the options object. The
 * panel is wrapped in a StandardView that is registered as the build view. The accept button is
 * picked as focus component after the dialog is created, and the title text id and a 190 pixel
 * height are supplied to the inherited dialog builder.
 */
package org.pf.tools.cda.ui.main.tree;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.pf.mvc.model.adaptor.BooleanModelAdaptor;
import org.pf.tools.cda.ui.StandardView;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;

class CycleDetectionOptionsDialogViewBuilder
extends InputDialogViewBuilder {

  CycleDetectionOptionsDialogViewBuilder(CycleDetectionOptionsDialogController ctrl) {
    super(ctrl);
  }

  protected JPanel createInputPanel(Object parameter) {
    // The parameter must be the controller's CycleDetectionOptions data model, otherwise this cast
    // fails.
    CycleDetectionOptions options = (CycleDetectionOptions)parameter;

    FormLayout layout = new FormLayout(
        "10px, fill:pref:grow, 10px, left:pref",
        "10px, top:pref, 4dlu, top:pref");

    StandardView inputPanel = new StandardView(layout);
    this.setBuildView(inputPanel);

    JPanel panel = buildCheckBoxPanel(options);
    inputPanel.add(panel, xy(2, 2));

    return inputPanel;
  }

  protected JPanel buildCheckBoxPanel(CycleDetectionOptions options) {
    FormLayout layout = new FormLayout(
        "5px, fill:pref:grow, 5px",
        "top:pref, 4dlu, top:pref, 4dlu, top:pref, 4dlu, top:pref");

    JPanel panel = new JPanel(layout);

    JCheckBox checkBox = new JCheckBox();
    checkBox.setText(getText("text.label.IgnoreCyclesInSamePackage"));
    // The property name string is the only link to the options object and matches its field and
    // setter names; renaming one side without the other breaks the binding.
    BooleanModelAdaptor.connectBoolean(options, "ignoreCyclesInSamePackage", checkBox);
    panel.add(checkBox, xy(2, 1));

    checkBox = new JCheckBox();
    checkBox.setText(getText("text.label.IgnoreCyclesInSamePackageBranch"));
    BooleanModelAdaptor.connectBoolean(options, "ignoreCyclesInSamePackageBranch", checkBox);
    panel.add(checkBox, xy(2, 3));

    checkBox = new JCheckBox();
    checkBox.setText(getText("text.label.IgnoreCyclesInSameContainer"));
    BooleanModelAdaptor.connectBoolean(options, "ignoreCyclesInSameContainer", checkBox);
    panel.add(checkBox, xy(2, 5));

    checkBox = new JCheckBox();
    checkBox.setText(getText("text.label.IgnoreCyclesInThirdPartyLibraries"));
    BooleanModelAdaptor.connectBoolean(options, "ignoreThirdPartyLibraries", checkBox);
    panel.add(checkBox, xy(2, 7));

    return panel;
  }

  protected void dialogCreationPostProcessing(JDialog dialog) {
    // acceptButton is available here because the dialog has already been created; the controller
    // later forces focus onto it.
    setFocusComponent(acceptButton);
  }

  protected String getTitleTextId() {
    return "window.title.Options";
  }

  protected int getDialogWindowHeight() {
    return 190;
  }

}
