// Stand-in for the maker's org.pf.six XML library (not available): one XML element with name,
// attributes, text and children.
package org.pf.six;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An XML element. Lookups that find nothing return an empty array.
 */
public class Element {

    private static final Element[] NONE = new Element[0];

    private final String name;
    private String text = null;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private final List<Element> children = new ArrayList<>();

    public Element(String name){
        this.name = name;
    }

    public Element(String name, String text){
        this(name);
        setText(text);
    }

    public String getName(){
        return name;
    }

    /**
     * Returns the text content, or null when the element has none.
     */
    public String getText(){
        return text;
    }

    public void setText(String text){
        this.text = text;
    }

    /**
     * Returns the attribute's value, or null when the element has no such attribute.
     */
    public String getAttribute(String attrName){
        return attributes.get(attrName);
    }

    public void setAttribute(String attrName, String value){
        attributes.put(attrName, value);
    }

    /**
     * The attributes in the order they were set.
     */
    public Map<String, String> getAttributes(){
        return attributes;
    }

    public void addChild(Element child){
        children.add(child);
    }

    public boolean hasChildren(){
        return !children.isEmpty();
    }

    public Element[] getChildren(){
        return children.toArray(NONE);
    }

    /**
     * The direct children with the given tag name.
     */
    public Element[] findChildren(String tagName){
        return findChildren(tagName, null);
    }

    /**
     * The direct children with the given tag name and all the given attribute values.
     */
    public Element[] findChildren(String tagName, Map attrs){
        List<Element> result = new ArrayList<>();
        for (Element child : children) {
            if (child.matches(tagName, attrs)) {
                result.add(child);
            }
        }
        return result.toArray(NONE);
    }

    /**
     * The descendants at any depth with the given tag name, in document order.
     */
    public Element[] findSubElements(String tagName){
        return findSubElements(tagName, null);
    }

    /**
     * The descendants at any depth with the given tag name and all the given attribute values.
     */
    public Element[] findSubElements(String tagName, Map attrs){
        List<Element> result = new ArrayList<>();
        collectSubElements(tagName, attrs, result);
        return result.toArray(NONE);
    }

    protected void collectSubElements(String tagName, Map attrs, List<Element> result){
        for (Element child : children) {
            if (child.matches(tagName, attrs)) {
                result.add(child);
            }
            child.collectSubElements(tagName, attrs, result);
        }
    }

    protected boolean matches(String tagName, Map attrs){
        if (!name.equals(tagName)) {
            return false;
        }
        if (attrs != null) {
            for (Object key : attrs.keySet()) {
                if (!String.valueOf(attrs.get(key)).equals(getAttribute(String.valueOf(key)))) {
                    return false;
                }
            }
        }
        return true;
    }

}
