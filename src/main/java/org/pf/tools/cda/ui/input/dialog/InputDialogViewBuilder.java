package org.pf.tools.cda.ui.input.dialog;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pf.gui.action.DynamicAction;
import org.pf.model.ObservableModel;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.util.NamedValueList;

/**
 * Builds a modal input dialog: the input panel from the subclass sits above an OK/Cancel button
 * strip.
 */
public abstract class InputDialogViewBuilder extends AbstractUIBuilder
		implements EditDialogViewBuilder {
	private JComponent focusComponent = null;

	@Override
	public JComponent getFocusComponent() {
		return focusComponent;
	}
	
	protected void setFocusComponent( JComponent newValue ) {
		this.focusComponent = newValue;
	}

	protected JButton acceptButton;
	protected JButton cancelButton;

	/**
	 * Constructor.
	 * 
	 * @param ctrl
	 */
	public InputDialogViewBuilder(InputDialogController ctrl) {
		super(ctrl);
	}

	/**
	 * Creates a modal <code>JDialog</code> that contains the input panel
	 * and the dialog buttons.
	 * 
	 * @param owner
	 * @param parameter
	 */
	@Override
	public JDialog buildDialog(Frame owner, Object parameter) {
		// The third argument makes the dialog modal.
		JDialog dialog = new JDialog(owner, getText(getTitleTextId()), true);
		dialog.setSize(getDialogWindowWidth(), getDialogWindowHeight());
		// The dialog is sized before it is centered, so the centered position uses the final size.
		centerWindow(dialog);
		dialog.getContentPane().add( buildContentPanel(parameter) );

		// Post-processing runs after the content is added, so overrides see the complete component
		// tree.
		dialogCreationPostProcessing(dialog);

		return dialog;
	}

	protected abstract JPanel createInputPanel(Object parameter);

	/**
	 * Returns the resource string id of the dialog title.
	 * @return String The requested string id or <code>null</code> if there is none.
	 */
	protected abstract String getTitleTextId();
	
	/**
	 * Carries out any additional L&F-related or control-related steps for making the dialog
	 * the best it can be.
	 * 
	 * @param dialog Dialog instance to process. Must not be <code>null</code>.
	 */
	protected void dialogCreationPostProcessing( JDialog dialog ) {
		// default implementation does nothing
	}
	
	/**
	 * Creates and returns the view's content panel.
	 * 
	 * @return Content panel
	 */
	protected JPanel buildContentPanel(Object parameter) {
		// Both columns are 10px margins. Row 1 grows with the input panel, row 3 holds the
		// buttons, and rows 2 and 4 are spacing.
		FormLayout layout = new FormLayout("10px,fill:pref:grow,10px",
				"fill:pref:grow,10px,pref,10px"); // 1st row:inputpane - 3rd row:buttons

		JPanel contentPanel = new JPanel(layout);
		contentPanel.add( createInputPanel(parameter), xy(2, 1));
		contentPanel.add(createButtons(), xy(2, 3));

		return contentPanel;
	}

	/**
	 * Creates and returns the panel containing the dialog buttons.
	 * 
	 * @return JPanel The created panel
	 */
	protected JPanel createButtons() {
		// Buttons (5 columns, 1 row)
		FormLayout layout = new FormLayout(
		// 1 2 3 4 5
				"10px,fill:max(80px;pref),10px,fill:max(80px;pref),pref",
				"top:pref");
		JPanel panel = new JPanel(layout);
		DynamicAction action = findAction("edit.dialog.action.accept");
		// The buttons are kept in fields so subclasses can reach them after the dialog is built.
		acceptButton = action.createButton(getText("action.label.Ok"));
		panel.add(acceptButton, xy(2, 1));
		action = findAction("edit.dialog.action.cancel");
		cancelButton = action.createButton(getText("action.label.Cancel"));
		panel.add(cancelButton, xy(4, 1));

		// The outer layout keeps the button strip at its preferred size, aligned top-left. The
		// growing column and row take up any extra space.
		layout = new FormLayout("left:pref,fill:pref:grow",
				"top:pref,fill:pref:grow");
		JPanel buttonPanel = new JPanel(layout);
		buttonPanel.add(panel, xy(1, 1));
		return buttonPanel;
	}

	protected JTextField createInputTextField() {
		JTextField textField = new JTextField();
		textField.setEditable(true);
		textField.setFont(getTextFont());
		return textField;
	}

	/**
	 * Adds one row per list entry. The name becomes the label in column 1. A String value is a
	 * model property name that is bound to a new text field. Any other value must be a JComponent,
	 * or the cast throws ClassCastException.
	 */
	protected JPanel buildDataPanel(NamedValueList list, ObservableModel model) {
		String rowSpec = "";
		// Each entry adds a used row plus a gap. For 2 entries this gives "pref, 2dlu,pref,
		// 2dlu,pref": rows 1 and 3 are used and the last row stays empty. An empty list gives
		// "pref".
		for (int loop = 0; loop < list.size(); loop++) {
			rowSpec += "pref, 2dlu,";
		}
		rowSpec += "pref";
		FormLayout layout = new FormLayout("left:pref, 2dlu, fill:pref:grow",
				rowSpec);
		PanelBuilder builder = new PanelBuilder(layout);

		int row = 1;
		for (int loop = 0; loop < list.size(); loop++) {
			JLabel label;
			String text = list.nameAt(loop);
			// An empty name still gets a blank label, so column 1 stays filled. A null name throws
			// NullPointerException here.
			if (text.length() == 0) {
				label = new JLabel("");
			} else {
				label = createLabel(text);
			}
			builder.add(label, xy(1, row));
			JComponent comp;

			Object value = list.valueAt(loop);
			if (value instanceof String) {
				text = (String) value;
				JTextField textField = createInputTextField();
				// The field is named after the property it is bound to.
				textField.setName(text);
				comp = textField;
				TextModelAdaptor.connectString(model, text, textField);
			} else {
				comp = (JComponent) value;
			}
			builder.add(comp, xy(3, row));

			// Skips the 2dlu gap row.
			row += 2;
		}
		return builder.getPanel();
	}

	/**
	 * Default size is 400x250 pixels. Subclasses override these to resize the dialog.
	 */
	protected int getDialogWindowWidth() {
		return (400);
	}

	protected int getDialogWindowHeight() {
		return (250);
	}

	protected InputDialogController getDialogController() {
		return (InputDialogController) getController();
	}

}
