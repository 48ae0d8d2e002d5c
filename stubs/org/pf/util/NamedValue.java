// Stand-in for the maker's org.pf.util library (not available): a name with a value.
package org.pf.util;

/**
 * A pair of a name and a value.
 */
public class NamedValue {

    private String name;
    private Object value;

    public NamedValue(String name, Object value){
        this.name = name;
        this.value = value;
    }

    public String name(){
        return name;
    }

    public void name(String newName){
        name = newName;
    }

    public Object value(){
        return value;
    }

    public void value(Object newValue){
        value = newValue;
    }

    @Override
    public String toString(){
        return name + "=" + value;
    }

}
