/*
 * Holds four boolean switches for cycle detection: ignore cycles within the same package, the same
 * package branch or the same container, and ignore third-party libraries. It extends
 * ObservableModel, and its public setters are what the options dialog binds check boxes to by
 * property name. All switches default to true except the same-container one.
 */
package org.pf.tools.cda.ui.main.tree;

import org.pf.model.ObservableModel;

class CycleDetectionOptions extends ObservableModel {

  private boolean ignoreCyclesInSamePackage = true;

  protected boolean ignoreCyclesInSamePackage () {
    return this.ignoreCyclesInSamePackage;
  }

  /**
   * The setters only assign the field; no change notification is raised in this class.
   */
  public void setIgnoreCyclesInSamePackage (boolean newValue) {
    this.ignoreCyclesInSamePackage = newValue;
  }

  private boolean ignoreCyclesInSamePackageBranch = true;

  protected boolean ignoreCyclesInSamePackageBranch () {
    return this.ignoreCyclesInSamePackageBranch;
  }

  public void setIgnoreCyclesInSamePackageBranch (boolean newValue) {
    this.ignoreCyclesInSamePackageBranch = newValue;
  }

  private boolean ignoreCyclesInSameContainer = false;

  protected boolean ignoreCyclesInSameContainer () {
    return this.ignoreCyclesInSameContainer;
  }

  public void setIgnoreCyclesInSameContainer (boolean newValue) {
    this.ignoreCyclesInSameContainer = newValue;
  }

  private boolean ignoreThirdPartyLibraries = true;

  protected boolean ignoreThirdPartyLibraries () {
    return this.ignoreThirdPartyLibraries;
  }

  public void setIgnoreThirdPartyLibraries (boolean newValue) {
    this.ignoreThirdPartyLibraries = newValue;
  }

  public CycleDetectionOptions() {
  }
}
