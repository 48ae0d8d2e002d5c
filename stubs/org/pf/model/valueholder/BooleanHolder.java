// Stand-in for the maker's org.pf.model library (not available): observable holder of a boolean.
package org.pf.model.valueholder;

public class BooleanHolder extends AbstractValueHolder {

    public BooleanHolder(boolean initialValue){
        value(Boolean.valueOf(initialValue));
    }

    public boolean isTrue(){
        return Boolean.TRUE.equals(value());
    }

    public void setValue(boolean newValue){
        setValue(Boolean.valueOf(newValue));
    }

    public void set(boolean newValue){
        setValue(newValue);
    }

}
