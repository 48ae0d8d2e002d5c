// Stand-in for the maker's org.pf.model library (not available): an observable single value.
package org.pf.model.valueholder;

import org.pf.model.ObservableModel;

/**
 * Holds one value. value()/value(x) access it silently; setValue() reports the change to the
 * observers under the attribute name VALUE.
 */
public abstract class AbstractValueHolder extends ObservableModel {

    public static final String VALUE = "value";

    private Object value = null;

    public Object getValue(){
        return value();
    }

    public void setValue(Object newValue){
        value(newValue);
        postAttributeChanged(VALUE, newValue);
    }

    @Override
    public Object getAttributeValue(String name) throws NoSuchFieldException {
        return getValue();
    }

    @Override
    public void setAttributeValue(String name, Object newValue) throws NoSuchFieldException {
        setValue(newValue);
    }

    protected Object value(){
        return value;
    }

    protected void value(Object newValue){
        value = newValue;
    }

}
