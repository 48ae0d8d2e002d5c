package org.pf.tools.cda.ui.main;

import java.text.MessageFormat;

import javax.swing.JTextField;

import org.pf.tools.cda.processing.IProgressMonitor;

/**
 * Implements the {@link IProgressMonitor} interface. The instance uses a
 * text field component to display the progress information which has been
 * provided through a <code>MessageFormat</code> object.
 */
public class TextFieldProgressMonitor implements IProgressMonitor {
	private JTextField textField;
	protected JTextField getTextField() {
		return textField;
	}
	protected void setTextField( JTextField newValue ) {
		this.textField = newValue;
	}

	private MessageFormat message = null;
	protected MessageFormat getMessage() {
		return message;
	}
	protected void setMessage( MessageFormat newValue ) {
		this.message = newValue;
	}

	/**
	 * Must not be 0, because showProgress divides by it and 0 throws ArithmeticException.
	 */
	private int maximum = 0;

	/**
	 * Constructor.
	 * 
	 * @param displayField Text field that has to display the progress information. 
	 * @param msg Message text to display while progress is shown. Commonly, the
	 * 			text will contain place holders that are to be replaced by progress 
	 * 			information during runtime of the progress operation.
	 * @param max Maximum value expected for the value to display as progress information.
	 * 			It is used to calculate a percentage of completion.
	 */
	public TextFieldProgressMonitor(JTextField displayField, String msg, int max) {
		setTextField( displayField );
		setMessage( new MessageFormat(msg) );
		this.maximum = max;
	}

	/**
	 * Implements the <code>showProgress</code> method as specified by
	 * the <code>IProgressMonitor</code> interface. Here it updates a
	 * text field instead of a progress bar as you'd typically expect it. The
	 * text is provided by means of a {@link MessageFormat} object. The
	 * percentage of completion is automatically provided as first parameter
	 * in addition to the custom information.
	 * 
	 * @param value User defined value that represents the progress state.
	 * 		In direct combination with the maximum value provided on
	 * 		construction of the instance it is possible to calculate a
	 * 		percentage number that will also be made displayable to the
	 * 		user.
	 * @param info User defined parameter list, see description of 
	 * 		{@link MessageFormat#format(Object[])} for more information.
	 */
	public boolean showProgress(int value, Object[] info) {
		int percentage;
		String text;

		// Integer percentage, truncated. Example: value 37 with maximum 120 gives 3700 / 120 = 30.
		// value * 100 overflows int for values above about 21 million.
		percentage = (value * 100) / this.maximum;
		// The constructor always sets a message, so this branch is reached only after
		// setMessage(null).
		if( getMessage()==null ) {
			if( isNullOrEmpty(info) ) {
				text = Integer.toString(percentage);
			} else {
				// Without a message, the first info element is shown instead of the percentage.
				text = info[0].toString();
			}
		} else {
			// The percentage becomes {0} and info[i] becomes {i+1}. info must not be null here.
			// Example: "{0}% - {1}" with info {"Foo"} and 30 percent gives "30% - Foo".
			Object[] data = new Object[info.length + 1];
			// The percentage is passed as a String, so MessageFormat shows plain digits with no
			// locale grouping.
			data[0] = Integer.toString(percentage);
			System.arraycopy(info, 0, data, 1, info.length);
			text = getMessage().format(data);
		}
		setText(text);

		// This monitor never requests to abort the operation.
		return (true);
	}

	/**
	 * The <code>startProgressMonitor</code> method initially clears the 
	 * display text.
	 */
	@Override
	public void startProgressMonitor() {
		setText("");
	}

	/**
	 * The <code>terminateProgressMonitor</code> method clears the display
	 * text.
	 */
	@Override
	public void terminateProgressMonitor() {
		setText("");
	}
	
	protected void setText( String text ) {
		// The text field must have been set, or this throws NullPointerException.
		getTextField().setText( text );
	}

	/**
	 * Checks if the the array provided contains any data.
	 * 
	 * @param objects Array to check.
	 * @return boolean Indicates if the array is <code>null</code> or does not
	 * 		contain any elements.
	 */
	protected boolean isNullOrEmpty( Object[] objects ) {
		if( objects==null || objects.length==0 ) {
			return( true );
		} else {
			return( false );
		}
	}

}
