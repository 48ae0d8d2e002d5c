/*
 * Fills the workset wizard's tabbed pane with the General, Variables, Classpath, Filter and Ignore
 * pages, in that order, each view obtained from the wizard controller.
 */
package org.pf.tools.cda.ui.wswizard;

import java.awt.Dimension;

import javax.swing.JTabbedPane;

import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.wizard.AWizardViewBuilder;

class WorksetWizardViewBuilder extends AWizardViewBuilder {

	WorksetWizardViewBuilder(WorksetWizardController ctrl) {
		super(ctrl);
	}

	protected String getTitleTextId() {
		return Module.TXT_WT_WORKSET_WIZARD;
	}

	protected JTabbedPane createTabbedPane() {
		// Each page gets the dialog size minus margins: a 600x500 dialog leaves 570 by 380 (500 -
		// 100 - 20).
		Dimension contentSize = getContentDimension();
		WorksetWizardController ctrl = (WorksetWizardController) getController();
		JTabbedPane pane = new JTabbedPane();
		pane.setSize(contentSize);
		// The General view is built without a size, unlike the four pages after it.
		pane.addTab(getText(Module.TXT_WS_GENERAL), ctrl.getGeneralView());
		pane.addTab(getText(Module.TXT_WS_VARIABLES), ctrl.getVariablesView(contentSize));
		pane.addTab(getText(Module.TXT_WS_CLASSPATH), ctrl.getClasspathView(contentSize));
		pane.addTab(getText(Module.TXT_WS_FILTER), ctrl.getFilterView(contentSize));
		pane.addTab(getText(Module.TXT_WS_IGNORE), ctrl.getIgnoreView(contentSize));
		return pane;
	}

}
