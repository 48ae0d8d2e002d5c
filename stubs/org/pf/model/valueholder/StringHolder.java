// Stand-in for the maker's org.pf.model library (not available): observable holder of a string.
package org.pf.model.valueholder;

public class StringHolder extends AbstractValueHolder {

    public StringHolder(){
    }

    public StringHolder(String initialValue){
        value(initialValue);
    }

    @Override
    public String getValue(){
        return (String) value();
    }

    public void setValue(String newValue){
        super.setValue(newValue);
    }

}
