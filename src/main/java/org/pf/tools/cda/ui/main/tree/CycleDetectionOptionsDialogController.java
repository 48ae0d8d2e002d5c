/*
 * Controls the dialog that edits a CycleDetectionOptions object. The object passed to the
 * constructor is the dialog's data model, which the view builder receives to bind its check boxes.
 * The view builder is created on first request and reused afterwards. After the inherited view
 * setup, focus is forced onto the component the builder chose, which is the accept button.
 */
package org.pf.tools.cda.ui.main.tree;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.swing.FocusEnforcer;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;

public class CycleDetectionOptionsDialogController
extends InputDialogController {

  private CycleDetectionOptionsDialogViewBuilder myViewBuilder = null;

  private CycleDetectionOptions options = null;

  protected CycleDetectionOptions getOptions() {
    return this.options;
  }

  protected void setOptions(CycleDetectionOptions newValue) {
    this.options = newValue;
  }

  public CycleDetectionOptionsDialogController(String id, CycleDetectionOptions options) {
    super(id);
    setOptions(options);
  }

  /**
   * The same options instance given to the constructor is returned, so the caller keeps the object
   * the dialog edits.
   */
  public Object getDataModel() {
    return getOptions();
  }

  protected void initView() {
    super.initView();
    FocusEnforcer.enforceFocusOn(myViewBuilder.getFocusComponent());
  }

  protected EditDialogViewBuilder getViewBuilder() {
    if (myViewBuilder == null) {
      myViewBuilder = new CycleDetectionOptionsDialogViewBuilder(this);
    }
    return myViewBuilder;
  }

}
