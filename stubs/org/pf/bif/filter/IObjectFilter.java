// Stand-in for the maker's org.pf.bif.filter library (not available): a predicate on objects.
package org.pf.bif.filter;

/**
 * Decides whether an object passes a filter.
 */
public interface IObjectFilter {

    boolean matches(Object object);

}
