// Stand-in for the maker's org.pf.util library (not available): boolean helpers.
package org.pf.util;

/**
 * Converts between boolean and objects.
 */
public class Bool {

    public static Boolean toBoolean(boolean value){
        return Boolean.valueOf(value);
    }

    /**
     * True for Boolean.TRUE and for the string "true" in any case.
     */
    public static boolean isTrue(Object object){
        return Boolean.TRUE.equals(object)
                || (object instanceof String && Boolean.parseBoolean((String) object));
    }

}
