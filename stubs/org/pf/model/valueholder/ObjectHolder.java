// Stand-in for the maker's org.pf.model library (not available): observable holder of any object.
package org.pf.model.valueholder;

public class ObjectHolder extends AbstractValueHolder {

    public ObjectHolder(){
    }

}
