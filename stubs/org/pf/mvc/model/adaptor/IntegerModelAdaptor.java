// Stand-in for the maker's org.pf.mvc library (not available): text component bound to an integer holder.
package org.pf.mvc.model.adaptor;

import javax.swing.text.JTextComponent;

import org.pf.model.valueholder.AbstractValueHolder;
import org.pf.model.valueholder.IntegerHolder;

/**
 * Shows the integer as text; text that is a number is written back.
 */
public class IntegerModelAdaptor extends TextModelAdaptor {

    public static ModelAdaptor connectIntegerHolder(IntegerHolder holder, JTextComponent textComponent){
        return new IntegerModelAdaptor(holder, textComponent).connect();
    }

    protected IntegerModelAdaptor(IntegerHolder holder, JTextComponent textComponent){
        super(holder, AbstractValueHolder.VALUE, textComponent);
    }

    @Override
    protected Object toModelValue(String text){
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
