// Stand-in for the maker's org.pf.util library (not available): array and collection helpers.
package org.pf.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.pf.bif.filter.IObjectFilter;

/**
 * Array and collection helpers, reached through current().
 */
public class CollectionUtil {

    private static final CollectionUtil current = new CollectionUtil();

    public static CollectionUtil current(){
        return current;
    }

    protected CollectionUtil(){
    }

    public boolean isNullOrEmpty(Object[] objects){
        return objects == null || objects.length == 0;
    }

    public boolean isNullOrEmpty(Collection<?> collection){
        return collection == null || collection.isEmpty();
    }

    /**
     * Returns the elements in an array whose component type is the most specific class common to
     * all (non-null) elements, so the result can be cast to e.g. String[].
     */
    public Object[] toArray(Collection<?> collection){
        Class<?> type = null;
        for (Object element : collection) {
            if (element != null) {
                if (type == null) {
                    type = element.getClass();
                }
                while (!type.isInstance(element)) {
                    type = type.getSuperclass();
                }
            }
        }
        Object[] array = (Object[]) Array.newInstance(type == null ? Object.class : type, collection.size());
        return collection.toArray(array);
    }

    /**
     * Returns the elements the filter matches, in an array of the same component type.
     */
    public Object[] copy(Object[] array, IObjectFilter filter){
        List<Object> result = new ArrayList<>();
        for (Object element : array) {
            if (filter.matches(element)) {
                result.add(element);
            }
        }
        return result.toArray((Object[]) Array.newInstance(array.getClass().getComponentType(), result.size()));
    }

    public <T> List<T> asList(Enumeration<T> enumeration){
        return Collections.list(enumeration);
    }

}
