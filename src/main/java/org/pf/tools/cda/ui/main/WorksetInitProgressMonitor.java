/*
 * Shows a progress window while a workset is initialized, following three steps in order:
 * container lookup, container scanning and dependency resolving. The initializer reports each
 * step's lifecycle through initializationEvent, which sets currentStep, resets the counters and
 * swaps the step's marker icon. Per-item callbacks arrive through showProgress, which writes
 * either the current container name or a rising percentage into that step's progress label. The
 * widgets it updates are held in stepWidgets, which the view builder fills when the view is built.
 * The window opens on PRE_CONTAINER_LOOKUP and closes after dependency resolving or on ABORTED.
 */
package org.pf.tools.cda.ui.main;

import java.awt.Color;

import org.pf.mvc.control.FrameController;
import org.pf.tools.cda.core.init.WorksetInitializer;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.workset.IWorksetInitializationListener;
import org.pf.tools.cda.processing.IProgressMonitor;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.Module;

class WorksetInitProgressMonitor
extends FrameController
implements IProgressMonitor, IWorksetInitializationListener {

  /**
   * Step numbers serve as indices into stepWidgets and as the numbers shown in the step labels;
   * the view builder also places each step in grid row twice its number.
   */
  static final int CONTAINER_LOOKUP_STEP = 1;

  static final int CONTAINER_SCANNING_STEP = 2;

  static final int DEPENDENCY_RESOLVING_STEP = 3;

  static final String ACT_CANCEL_INITIALIZATION = "actCancelInitialization";

  private WorksetInitializer wsInitializer = null;

  protected WorksetInitializer getWsInitializer () {
    return wsInitializer;
  }

  protected void setWsInitializer (WorksetInitializer newValue) {
    wsInitializer = newValue;
  }

  private int currentStep = 0;

  private int percentage = 0;

  private int maximum = 0;

  private int counter = 0;

  /**
   * Four slots so the step constants 1 to 3 can index it directly; slot 0 is never filled. The
   * view builder writes the widgets into this same array during initView.
   */
  WorksetInitStepWidgets [] stepWidgets = new WorksetInitStepWidgets[4];

  /**
   * Registering as listener is what delivers initializationEvent; the progress callback is handed
   * over separately in startInitialization.
   */
  public WorksetInitProgressMonitor (WorksetInitializer initializer) {
    super();
    setWsInitializer(initializer);
    initializer.addListener(this);
  }

  public void startInitialization () {
    getWsInitializer().initializeWorkset(this);
  }

  /**
   * In the lookup step info[0] must be a GenericClassContainer, whose name is shown. In the two
   * later steps each call counts one item, and the label is rewritten only when the whole
   * percentage rises: with maximum 250, calls 1 and 2 give 0 and change nothing, call 3 gives 1 %.
   * When currentStep is 0 nothing happens, and the method returns true in every case.
   */
  public boolean showProgress (int value, Object[] info) {
    switch (currentStep) {
      case CONTAINER_LOOKUP_STEP:
        GenericClassContainer element = (GenericClassContainer)info[0];
        stepWidgets[currentStep].progress.setText(element.getName());
        break;

      case CONTAINER_SCANNING_STEP:
      case DEPENDENCY_RESOLVING_STEP:
        counter++;
        // Multiplying before dividing keeps integer precision, e.g. 37 of 80 items gives 3700 / 80
        // = 46.
        int newPercentage = counter * 100 / maximum;
        if (newPercentage > percentage) {
          percentage = newPercentage;
          String text = Integer.toString(percentage) + " %";
          stepWidgets[currentStep].progress.setText(text);
        }
        break;
    }
    return true;
  }

  public void startProgressMonitor () {
  }

  public void terminateProgressMonitor() {
  }

  /**
   * The last statement turns the current step's description from gray to black. Because the PRE
   * events of scanning and resolving switch currentStep first, each later step's label turns black
   * as soon as its PRE event arrives.
   */
  public void initializationEvent(EventType type, Workset theWorkset) {
    switch (type) {
      case PRE_CONTAINER_LOOKUP:
        currentStep = CONTAINER_LOOKUP_STEP;
        // start() opens the window, and the view built there fills stepWidgets before the STARTED
        // event uses it.
        start();
        break;

      case CONTAINER_LOOKUP_STARTED:
      case CONTAINER_SCANNING_STARTED:
      case DEPENDENCY_RESOLVING_STARTED:
        stepWidgets[currentStep].marker.setIcon(ImageProvider.instance().getArrowRightIcon());
        break;

      case POST_CONTAINER_LOOKUP:
        // Replaces the last container name written by showProgress with the total number of
        // containers found.
        String text = Integer.toString(getWorkset().getNumberOfClassContainers()) +
                      " " +
                      Module.getText("text.label.Containers");
        stepWidgets[CONTAINER_LOOKUP_STEP].progress.setText(text);
        stepWidgets[currentStep].marker.setIcon(ImageProvider.instance().getOkIcon());
        break;

      case PRE_CONTAINER_SCANNING:
        currentStep = CONTAINER_SCANNING_STEP;
        percentage = 0;
        counter = 0;
        // Each step measures against its own total, the container count for scanning and the class
        // count for resolving. Counter and percentage are zeroed so that the new step starts from
        // 0 %.
        maximum = getWorkset().getNumberOfClassContainers();
        break;

      case POST_CONTAINER_SCANNING:
        stepWidgets[currentStep].marker.setIcon(ImageProvider.instance().getOkIcon());
        break;

      case PRE_DEPENDENCY_RESOLVING:
        currentStep = DEPENDENCY_RESOLVING_STEP;
        percentage = 0;
        counter = 0;
        maximum = getWorkset().getNumberOfContainedClasses();
        break;

      case POST_DEPENDENCY_RESOLVING:
        stepWidgets[currentStep].marker.setIcon(ImageProvider.instance().getOkIcon());
        close();
        break;

      case ABORTED:
        close();
        break;
    }

    stepWidgets[currentStep].description.setForeground (Color.BLACK);
  }

  protected void basicStart() {
    getView();
    super.basicStart();
  }

  protected void initView() {
    WorksetInitProgressMonitorViewBuilder viewBuilder = new WorksetInitProgressMonitorViewBuilder(this);
    // buildView stores each step's widgets into the passed array as a side effect, which is how
    // this controller reaches them.
    setFrame(viewBuilder.buildView(stepWidgets));
  }

  protected void registerActions() {
    super.registerActions();
    // Binds the cancel button's action id to the cancelInitialization method by name.
    registerAction(ACT_CANCEL_INITIALIZATION, "cancelInitialization");
  }

  protected void cancelInitialization() {
    // The cancel request runs on its own new thread rather than on the thread that invoked the
    // action.
    Thread thread = new Thread () {
      public void run () {
        getWsInitializer().cancel();
      }
    };
    thread.start();
  }

  protected void close() {
    handleWindowCloseRequest();
  }

  protected Workset getWorkset() {
    return getWsInitializer().getWorkset();
  }
}
