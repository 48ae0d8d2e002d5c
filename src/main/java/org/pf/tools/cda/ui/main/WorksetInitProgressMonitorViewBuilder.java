/*
 * Builds the frame of the workset initialization progress window: a bold header naming the
 * workset, a grid with one row per step, and a cancel button. For each step it creates a marker
 * icon label, a gray numbered description and an empty progress label. It stores them in the
 * controller's stepWidgets array at the step's index, which is the only link the controller has to
 * them. The header reads the workset from the controller's initializer, so a workset must be
 * present there when the view is built.
 */
package org.pf.tools.cda.ui.main;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;

class WorksetInitProgressMonitorViewBuilder
extends AbstractUIBuilder {

  WorksetInitProgressMonitorViewBuilder (WorksetInitProgressMonitor ctrl) {
    super(ctrl);
  }

  public JFrame buildView(WorksetInitStepWidgets[] stepWidgets) {
    JFrame frame = null;

    frame = new JFrame();
    // The size is set before centering so that centering uses the final 700 by 200 size.
    frame.setSize(getWindowWidth(), getWindowHeight());
    swing().centerFrame(frame);
    frame.setIconImage(ImageProvider.instance().getProgramIcon().getImage());
    frame.setTitle(Global.getProgSignature());
    frame.getContentPane().add(createPanel(stepWidgets));
    return frame;
  }

  protected JPanel createPanel(WorksetInitStepWidgets [] stepWidgets) {
    // One growing column between 8dlu margins; the header, step panel and button panel go into
    // rows 2, 4 and 6, with 8dlu gaps around them.
    FormLayout layout = new FormLayout (
        "8dlu, fill:pref:grow, 8dlu" ,
        "8dlu, pref, 8dlu, pref, " +
        "8dlu, pref, 8dlu");

    JPanel panel = new JPanel(layout);
    JLabel header = new JLabel (getText("text.label.initializing.workset_0", getWorkset().getName()));
    // The header uses the text font in bold, two points larger than the normal text size.
    Font font = new Font (getTextFontName(), Font.BOLD, getTextFontSize()+2);
    header.setFont(font);

    panel.add(header, xy(2, 2));

    panel.add(createStepTracingPanel(stepWidgets), xy(2, 4));
    panel.add(createButtonPanel(), xy(2, 6));
    return panel;
  }

  protected JPanel createStepTracingPanel (WorksetInitStepWidgets [] stepWidgets) {
    // Content rows 2, 4, 6 and 8 are separated by 4dlu gaps, and step n goes into row 2n, so steps
    // 1 to 3 use rows 2, 4 and 6 and row 8 stays empty. Column 2 holds the marker, column 4 the
    // description and the growing column 6 the progress text.
    FormLayout layout = new FormLayout (
        "8dlu, pref, 4dlu, pref, 4dlu, fill:pref:grow, 8dlu" ,
        "8dlu, pref, 4dlu, pref, " +
        "4dlu, pref, 4dlu, pref");

    JPanel panel = new JPanel(layout);

    stepWidgets[WorksetInitProgressMonitor.CONTAINER_LOOKUP_STEP] = addWidgets(panel, WorksetInitProgressMonitor.CONTAINER_LOOKUP_STEP, "text.label.workset.init.container.lookup");
    stepWidgets[WorksetInitProgressMonitor.CONTAINER_SCANNING_STEP] = addWidgets(panel, WorksetInitProgressMonitor.CONTAINER_SCANNING_STEP, "text.label.workset.init.container.scanning");
    stepWidgets[WorksetInitProgressMonitor.DEPENDENCY_RESOLVING_STEP] = addWidgets(panel, WorksetInitProgressMonitor.DEPENDENCY_RESOLVING_STEP, "text.label.workset.init.dependency.resolving");
    return panel;
  }

  protected WorksetInitStepWidgets addWidgets(JPanel panel, int step, String textId) {
    // Maps a step onto the layout's content rows, e.g. scanning step 2 goes to row 4.
    int row = step * 2;
    WorksetInitStepWidgets widgets = new WorksetInitStepWidgets();

    // The blank icon holds the marker's place until the controller swaps in the arrow and later
    // the ok icon.
    widgets.marker = new JLabel(ImageProvider.instance().getBlankIcon());
    widgets.description = createStepLabel(step, textId);
    // Starts empty; the controller later writes container names, a container count or percentages
    // here.
    widgets.progress = createLabel("");
    panel.add(widgets.marker, xy(2, row));
    panel.add(widgets.description, xy(4, row));
    panel.add(widgets.progress, xy(6, row));
    return widgets;
  }

  protected JLabel createStepLabel(int step, String textId) {
    // A blank text id yields a single-space label without a step number.
    if (str().isNullOrBlank(textId)) {
      return createInfoText(" ");
    } else {
      // Step 2 gives "2. " followed by the text and ": ", in gray until the controller turns it
      // black when the step is reached.
      JLabel label = createInfoText(Integer.toString(step) + ". " + getText(textId) + ": ");
      label.setForeground(Color.GRAY);
      return label;
    }
  }

  protected JPanel createButtonPanel() {
    FormLayout layout = new FormLayout (
        "8dlu, pref, fill:pref:grow" ,
        "8dlu, pref, 8dlu");

    JPanel panel = new JPanel(layout);
    panel.add (createActionButton (WorksetInitProgressMonitor.ACT_CANCEL_INITIALIZATION,
                                   getText("action.label.Cancel")), xy(2, 2));
    return panel;
  }

  protected int getWindowWidth() {
    return 700;
  }

  protected int getWindowHeight() {
    return 200;
  }

  protected Workset getWorkset () {
    return myController().getWorkset();
  }

  protected WorksetInitProgressMonitor myController () {
    return (WorksetInitProgressMonitor)getController();
  }
}
