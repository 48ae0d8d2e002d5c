// Stand-in for the maker's org.pf.util library (not available): a name with a text.
package org.pf.util;

/**
 * A pair of a name and a text.
 */
public class NamedText extends NamedValue {

    public NamedText(String name, String text){
        super(name, text);
    }

    public String text(){
        return (String) value();
    }

    public void text(String newText){
        value(newText);
    }

    public NamedText copy(){
        return new NamedText(name(), text());
    }

}
