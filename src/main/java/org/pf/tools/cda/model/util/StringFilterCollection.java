/*
 * Keeps filters in insertion order and answers whether a name passes any of them. Each
 * StringFilter checks its own active flag, so an inactive filter never causes a match. Every
 * method that reads or changes the list locks the collection; getFilters returns a new array
 * rather than the list.
 */
package org.pf.tools.cda.model.util;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of filters; a name matches when any active filter matches it.
 */
public class StringFilterCollection implements org.pf.text.StringFilter {

    private final List<StringFilter> filters = new ArrayList<>();

    public StringFilterCollection(){
        super();
    }

    /** Creates active filters from the given patterns. */
    public StringFilterCollection(String... patterns){
        for (String pattern : patterns) {
            add(new StringFilter(pattern));
        }
    }

    /**
     * Stops at the first filter that matches. With no filters, or only inactive ones, the answer
     * is false.
     */
    public synchronized boolean matches(String name){
        for (StringFilter filter : filters) {
            if (filter.matches(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty collection therefore says true here for every name.
     */
    public boolean matchesNone(String name){
        return !matches(name);
    }

    /** A deep copy: the filters are copied too. */
    public synchronized StringFilterCollection copy(){
        StringFilterCollection result = new StringFilterCollection();
        for (StringFilter filter : filters) {
            result.add(filter.copy());
        }
        return result;
    }

    public synchronized int size(){
        return filters.size();
    }

    public synchronized StringFilter[] getFilters(){
        return filters.toArray(new StringFilter[0]);
    }

    public synchronized void setFilterAt(int index, StringFilter filter){
        filters.set(index, filter);
    }

    public synchronized void add(StringFilter filter){
        filters.add(filter);
    }

    public synchronized boolean remove(StringFilter filter){
        return filters.remove(filter);
    }
}
