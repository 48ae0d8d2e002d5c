package org.pf.tools.cda.model;

import org.calvero.odem.IExplorableElement;
import org.calvero.odem.IExplorationModelObject;

/**
 * Common base of workset, containers, packages and classes. Equality is identity; the natural
 * order is by name, then by the container name.
 */
public abstract class AModelObject implements IExplorableElement, IExplorationModelObject, Comparable<Object> {

    public abstract String getName();

    public abstract Workset getWorkset();

    public int compareTo(Object obj){
        AModelObject other = (AModelObject)obj;
        int result = getName().compareTo(other.getName());
        return result != 0 ? result : getSecondarySortKey().compareTo(other.getSecondarySortKey());
    }

    protected String getSecondarySortKey(){
        return "";
    }

    public String toString(){
        return getName();
    }
}
