// Stand-in for the maker's org.pf.util library (not available): an ordered list of named texts.
package org.pf.util;

/**
 * An ordered list of NamedText elements.
 */
public class NamedTextList extends NamedValueList {

    public NamedTextList(){
    }

    public void add(String name, String text){
        add(new NamedText(name, text));
    }

    public String textAt(int index){
        return namedTextAt(index).text();
    }

    public NamedText namedTextAt(int index){
        return (NamedText) get(index);
    }

    public void setNamedTextAt(int index, NamedText namedText){
        set(index, namedText);
    }

    public NamedText[] namedTextArray(){
        return toArray(new NamedText[0]);
    }

}
