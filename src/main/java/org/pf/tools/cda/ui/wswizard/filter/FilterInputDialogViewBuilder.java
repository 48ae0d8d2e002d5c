package org.pf.tools.cda.ui.wswizard.filter;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pf.model.ObservableModel;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;
import org.pf.util.NamedTextList;

/**
 * Input dialog for a single filter pattern. The title and instruction text depend on whether the
 * controller is in edit mode.
 */
public class FilterInputDialogViewBuilder extends InputDialogViewBuilder {

//**************************************************************************************
//*** Constructor
//**************************************************************************************

	public FilterInputDialogViewBuilder(FilterInputDialogController ctrl) {
		super(ctrl);
	}

//**************************************************************************************
//*** Methods implementing abstract methods
//**************************************************************************************

	/** 
	 * Build/create the input panel to display the specified parameter object (if any).
	 */
	@Override
	protected JPanel createInputPanel(Object parameter) {
		CellConstraints   cc = new CellConstraints();
		// Columns 1 and 3 are 10px margins, and column 2 grows with the dialog. Row 2 holds the
		// instruction and row 4 the data panel.
		FormLayout     layout = new FormLayout("10px, fill:pref:grow, 10px, left:pref",                  // columns
				"10px, top:pref, 4dlu, top:pref"); // rows
		JPanel    inputPanel = new JPanel(layout);
		
		// Display the instruction text
		String textId = (getMyController().isEditMode()
			               ? "text.instruction.EditFilterPattern"
			               : "text.instruction.EnterFilterPattern");
		inputPanel.add(createLabel(textId), cc.xy(2, 2));

		// Display the filter pattern data
		JPanel panel = buildDataPanel((FilterDefinitionData) parameter);
		inputPanel.add(panel, cc.xy(2, 4));
		
		return inputPanel;
	}

	protected JPanel buildDataPanel(FilterDefinitionData filterDef) {
		String       textId = "text.label.FilterPattern";
		NamedTextList content = new NamedTextList();  // Maps from label-textId to model-attribute-name
		
		// The only field is the model attribute "pattern", labelled with the FilterPattern text.
		content.add(textId, "pattern");
		// The FilterDefinitionData is handed over as the ObservableModel the field is connected
		// to.
		return buildDataPanel(content, filterDef);
	}
	
	protected JPanel buildDataPanel(NamedTextList list, ObservableModel model) {
		CellConstraints   cc = new CellConstraints();
		String         rowSpec = "";
		FormLayout     layout;
		PanelBuilder  builder;
		// Fields start on row 3 and step by 2, so they skip the leading empty row and every gap
		// row.
		int              row = 3;  // current row
		
		// Create the row specification (e.g. pref, 2dlu,...,pref)
		for (int i=0; i<list.size(); i++) {
			// Each entry adds a field row and a 2dlu gap, and the final "pref" closes the spec.
			// One entry gives "pref, 2dlu,pref" (three rows), so the field lands on row 3 and row
			// 1 stays an empty pref row. An empty list gives just "pref".
			rowSpec += "pref, 2dlu,";
		}
		rowSpec += "pref";
		
		// Create data panel using the created row specification
		layout  = new FormLayout("left:pref, 2dlu, fill:pref:grow",  // columns
				                     rowSpec);                           // rows
	  builder = new PanelBuilder(layout);
	  
	  // Loop over all given data fields
		for (int i=0; i<list.size(); i++) {
			builder.add(createLabel(list.nameAt(i)), cc.xy(1, row));
			
			JTextField textField = createInputTextField();
			// The text field is named after its attribute, e.g. "pattern".
			textField.setName(list.textAt(i));
			// Connects the field to the model attribute named by this entry.
			TextModelAdaptor.connectString(model, list.textAt(i), textField);
			builder.add(textField, cc.xy(3, row));
			row += 2;
		}
	  
	  return builder.getPanel();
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
		if (getMyController().isEditMode()) {
			return "window.title.EditFilter";
		}
		else return "window.title.EnterFilter";
	}

	/** 
	 * Retrieve the required dialog window width.
	 */
	@Override
	protected int getDialogWindowWidth()  {
		// The fixed window size is 500 x 140 pixels, together with the height below.
		return 500;
	}

	/** 
	 * Retrieve the required dialog window height.
	 */
	@Override
	protected int getDialogWindowHeight() {
		return 140;
	}

//**************************************************************************************
//*** Methods for accessing protected members
//**************************************************************************************

	protected FilterInputDialogController getMyController() {
		return (FilterInputDialogController) getController();
	}

}
