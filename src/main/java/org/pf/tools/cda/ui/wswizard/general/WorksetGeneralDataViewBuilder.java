/*
 * Builds the General page of the workset wizard: a labelled text field bound to the workset's
 * "name" property, whose document reports each edit to the page controller.
 */
package org.pf.tools.cda.ui.wswizard.general;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pf.model.ObservableModelWrapper;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.Module;

class WorksetGeneralDataViewBuilder extends AbstractUIBuilder {

	WorksetGeneralDataViewBuilder(WorksetGeneralDataController ctrl) {
		super(ctrl);
	}

	JPanel buildView(Workset workset) {
		// Columns are margin, label, gap, a field taking the remaining width, and margin; the last
		// row grows so the field stays at the top.
		JPanel panel = new JPanel(new FormLayout("10px,pref,2dlu,fill:pref:grow,10px", "10px,pref,fill:10px:grow"));
		JTextField nameField = new JTextField();
		TextModelAdaptor.connectString(new ObservableModelWrapper(workset), "name", nameField);
		// Added after the field got its first value, so only the user's edits count as a change.
		nameField.getDocument().addDocumentListener((WorksetGeneralDataController) getController());
		panel.add(createLabel(Module.TXT_NAME), xy(2, 2));
		panel.add(nameField, xy(4, 2));
		return panel;
	}

}
