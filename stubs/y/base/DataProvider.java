// Stand-in for the commercial yFiles graph library (not available): values per graph element for the layouters.
package y.base;

/**
 * Delivers a value for a graph element (node or edge).
 */
public interface DataProvider {

    Object get(Object element);

    boolean getBool(Object element);
}
