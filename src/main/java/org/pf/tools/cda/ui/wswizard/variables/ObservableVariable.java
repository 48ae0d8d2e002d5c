package org.pf.tools.cda.ui.wswizard.variables;

import org.pf.model.ObservableModelWrapper;
import org.pf.util.NamedText;

/**
 * Exposes a NamedText as an observable model with two attributes, "name" and "text" (the variable
 * value).
 */
public class ObservableVariable extends ObservableModelWrapper {

//**************************************************************************************
//*** Constants
//**************************************************************************************

	public static final String ATTR_NAME_NAME  = "name";
	public static final String ATTR_NAME_VALUE = "text";
	
//**************************************************************************************
//*** Constructor
//**************************************************************************************

	public ObservableVariable(NamedText varDef) {
		super(varDef);
	}

//**************************************************************************************
//*** Methods implementing abstract super methods
//**************************************************************************************

	/**
	 * Retrieve the value of the specified attribute.
	 */
	public Object getAttributeValue(String name) throws NoSuchFieldException 
	{
		// Unknown attribute names return null. NoSuchFieldException is never thrown here.
		if      (ATTR_NAME_NAME.equals(name))  return variable().name();
		else if (ATTR_NAME_VALUE.equals(name)) return variable().text();
		else                                   return null;
	}
	
	/**
	 * Set the given value as new value of the specified model attribute.
	 */
	public void setAttributeValue(String name, Object value) throws NoSuchFieldException 
	{
		// Set the corresponding attribute value
		if (ATTR_NAME_NAME.equals(name)) {
			variable().name((String) value);
		}
		if (ATTR_NAME_VALUE.equals(name)) {
			// Backslashes in the value part are replaced by forward slashes
			String text = (String) value;

			// For example, "C:\lib\a.jar" becomes "C:/lib/a.jar". Only the value is converted,
			// never the name.
			text = text.replace('\\', '/');
			variable().text(text);
		}
	}
	
	protected boolean modelSupportsChangeState() {return false;}
	
//**************************************************************************************
//*** Miscellaneous accessor methods
//**************************************************************************************

	protected NamedText variable() {
		return (NamedText) getModel();
	}
	
}
