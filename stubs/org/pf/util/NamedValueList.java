// Stand-in for the maker's org.pf.util library (not available): an ordered list of named values.
package org.pf.util;

import java.util.ArrayList;

/**
 * An ordered list of NamedValue elements; names may repeat.
 */
public class NamedValueList extends ArrayList<NamedValue> {

    public NamedValueList(){
    }

    public void add(String name, Object value){
        add(new NamedValue(name, value));
    }

    public String nameAt(int index){
        return get(index).name();
    }

    public Object valueAt(int index){
        return get(index).value();
    }

}
