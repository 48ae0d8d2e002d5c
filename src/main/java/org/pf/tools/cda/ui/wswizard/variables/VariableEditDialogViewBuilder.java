package org.pf.tools.cda.ui.wswizard.variables;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pf.model.ObservableModel;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;
import org.pf.util.NamedText;
import org.pf.util.NamedTextList;

/**
 * Dialog view with a header and two labelled fields, variable name and value, connected through an
 * ObservableVariable.
 */
public class VariableEditDialogViewBuilder extends InputDialogViewBuilder {

//**************************************************************************************
//*** Constructors
//**************************************************************************************

	public VariableEditDialogViewBuilder(VariableEditDialogController ctrl) {
		super(ctrl);
	}

//**************************************************************************************
//*** Methods implementing abstract super methods
//**************************************************************************************

	/**
	 * Create the dialog panel.
	 * @param parameter  The data to be displayed by the dialog panel (here: a NamedText
	 *                   instance which defines a variable name and value pair).
	 */
	@Override
	protected JPanel createInputPanel(Object parameter) 
	{
		// Display the variable name-value pair
		return buildDataPanel((NamedText) parameter);
	}

	/**
	 * Build the panel which displays the given data.
	 */
	protected JPanel buildDataPanel(NamedText varDef) {
		// Edits reach varDef through this wrapper, which turns backslashes in the value into
		// forward slashes.
		ObservableVariable         varWrapper = new ObservableVariable(varDef);
		NamedTextList content = new NamedTextList();

		content.add("text.label.VariableName",  ObservableVariable.ATTR_NAME_NAME);
		content.add("text.label.VariableValue", ObservableVariable.ATTR_NAME_VALUE);

		return buildDataPanel("text.label.VariableDefinition", content, varWrapper);
	}

	/** 
	 * Assemble and return a panel which displays the given data objects.
	 * @param headerId  Text identifier of the text to be used/displayed as area header.
	 * @param list      A list of label texts and data object attribute names (represented by
	 *                  NamedTextList objects). The retrieved values are displayed in text
	 *                  fields next to the given labels.
	 * @param model     Data model providing the data objects which shall be displayed.
	 */
	protected JPanel buildDataPanel(String headerId, NamedTextList list, ObservableModel model) 
	{
		CellConstraints   cc = new CellConstraints();
		// The outer layout has an 8dlu border column and row, with the header on row 2 and the
		// data panel on row 4.
		FormLayout     layout = new FormLayout("8dlu," +                // left: window border
				                                   "left:pref:grow",          // varying contents
				                                   "8dlu,"  +                 // top: window border
				                                   "pref,"  + "4dlu,"  +      // row 1: header label
				                                   "pref");                   // row 2: panel
		JPanel       panel = new JPanel(layout);
		String       rowSpec = "";
		
		// Define the area header
		panel.add(createHeaderLabel(headerId), cc.xy(2, 2));
		
		// Create the row specification (e.g. pref, 2dlu,...,pref)
		for (int i=0; i<list.size(); i++) {
			// Two entries give "pref, 2dlu,pref, 2dlu,pref": five rows, with fields on rows 3 and
			// 5 and row 1 left empty.
			rowSpec += "pref, 2dlu,";
		}
		rowSpec += "pref";
		
		// Create data panel using the created row specification
		layout    = new FormLayout("left:pref, 2dlu, "            +  // label part
		                           (getDialogWindowWidth()-150) + "px:grow", // contents part
		                           rowSpec);                       // rows
	  // With the 550 px width, the contents column starts at 550-150 = 400px and may grow.
	  PanelBuilder builder = new PanelBuilder(layout);
	  
	  // Loop over all given data fields
	  int row = 3;  // current row
		
		// Row 3 is the first field row. Stepping by 2 skips the 2dlu gap rows.
		for (int i=0; i<list.size(); i++) {
			builder.add(createLabel(list.nameAt(i)), cc.xy(1, row));
			
			JTextField textField = createInputTextField();
			TextModelAdaptor.connectString(model, list.textAt(i), textField);
			builder.add(textField, cc.xy(3, row));
			row += 2;
		}
	  
	  panel.add(builder.getPanel(), cc.xy(2, 4));
	  return panel;
	}

	/** 
	 * Create and configure the input text field.
	 */
	@Override
	protected JTextField createInputTextField() 
	{
		JTextField field = new JTextField();
		
		field.setEditable(true);
		field.setFont(getTextFont());
		return field;
	}

	/** 
	 * Retrieve the text identifier for the dialog title.
	 */
	@Override
	protected String getTitleTextId() {
		return "window.title.VariableEditor";  // Variable Editor
	}

	/** 
	 * Retrieve the required dialog window width.
	 */
	@Override
	protected int getDialogWindowWidth()  {
		// The contents column width is derived from this value, so changing it also resizes the
		// text fields.
		return 550;
	}

	/** 
	 * Retrieve the required dialog window height.
	 */
	@Override
	protected int getDialogWindowHeight() {
		return 180;
	}

}
