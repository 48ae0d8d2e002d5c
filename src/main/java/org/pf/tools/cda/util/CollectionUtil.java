/*
 * Holds one shared instance offering an int-array membership test.
 */
package org.pf.tools.cda.util;

/**
 * Collection helpers of the program.
 */
public class CollectionUtil {

    private static final CollectionUtil SOLE_INSTANCE = new CollectionUtil();

    public static CollectionUtil instance(){
        return SOLE_INSTANCE;
    }

    /**
     * Linear scan; an empty array gives false, and a null array throws NullPointerException.
     */
    public boolean contains(int[] array, int value){
        for (int element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }
}
