/*
 * Extends NamedValueList with three settings for a radio-button group: a label text, an
 * ObservableModel, and the name of a field in that model.
 */
package org.pf.tools.cda.ui;

import org.pf.model.ObservableModel;
import org.pf.util.NamedValueList;

public class RadioButtonGroupSpec extends NamedValueList {

	private String labelText = null;
	public String getLabelText() {
		return this.labelText;
	}
	public void setLabelText(String newValue) {
		this.labelText = newValue;
	}

	private ObservableModel model = null;
	public ObservableModel getModel() {
		return this.model;
	}
	public void setModel(ObservableModel newValue) {
		this.model = newValue;
	}

	private String fieldName = null;
	public String getFieldName() {
		return this.fieldName;
	}
	public void setFieldName(String newValue) {
		this.fieldName = newValue;
	}


	/**
	 * Leaves the label, model and field name null until their setters are called.
	 */
	public RadioButtonGroupSpec() {
	}

	public RadioButtonGroupSpec(
		String label,
		ObservableModel model,
		String fieldName) {

		setLabelText(label);
		setModel(model);
		setFieldName(fieldName);
	}

}
