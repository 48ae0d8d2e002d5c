// Stand-in for the maker's org.pf.model library (not available): observable holder of an int.
package org.pf.model.valueholder;

public class IntegerHolder extends AbstractValueHolder {

    public IntegerHolder(int initialValue){
        value(Integer.valueOf(initialValue));
    }

    public void set(int newValue){
        setValue(Integer.valueOf(newValue));
    }

}
