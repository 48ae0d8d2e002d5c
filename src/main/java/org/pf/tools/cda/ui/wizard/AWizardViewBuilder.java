package org.pf.tools.cda.ui.wizard;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.Module;

/**
 * Builds the modal wizard dialog: the tabbed pane of pages above the Accept, Save and Cancel
 * buttons.
 */
public abstract class AWizardViewBuilder extends AbstractUIBuilder implements EditDialogViewBuilder {

	public AWizardViewBuilder(AWizardDialogController ctrl) {
		super(ctrl);
	}

	protected abstract String getTitleTextId();

	protected abstract JTabbedPane createTabbedPane();

	public JDialog buildDialog(Frame owner, Object parameter) {
		JDialog dialog = new JDialog(owner, getText(getTitleTextId()), true);
		JPanel panel = new JPanel(new FormLayout("10px,fill:pref:grow,10px", "10px,fill:pref:grow,10px,pref,10px"));
		panel.add(createTabbedPane(), xy(2, 2));
		panel.add(createButtons(), xy(2, 4));
		dialog.getContentPane().add(panel);
		// Page buttons can be wider than the pages allow for, so the dialog is never narrower than its content.
		dialog.setSize(Math.max(getDialogWindowWidth(), panel.getPreferredSize().width), getDialogWindowHeight());
		centerWindow(dialog);
		return dialog;
	}

	public JComponent getFocusComponent() {
		return null;
	}

	protected JPanel createButtons() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		panel.add(findAction(Module.ACT_ACCEPT).createButton(getText(Module.TXT_AL_ACCEPT)));
		if (getWizardController().supportsSaveAction()) {
			panel.add(findAction(Module.ACT_SAVE).createButton(getText(Module.TXT_AL_SAVE)));
		}
		panel.add(findAction("edit.dialog.action.cancel").createButton(getText(Module.TXT_AL_CANCEL)));
		return panel;
	}

	/**
	 * Returns the space a page gets inside the dialog.
	 */
	protected Dimension getContentDimension() {
		return new Dimension(getDialogWindowWidth() - 30, getDialogWindowHeight() - 100 - 20);
	}

	protected int getDialogWindowWidth() {
		return Global.getWorksetWizardWidth();
	}

	protected int getDialogWindowHeight() {
		return Global.getWorksetWizardHeight();
	}

	protected AWizardDialogController getWizardController() {
		return (AWizardDialogController) getController();
	}

}
