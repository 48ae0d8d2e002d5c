// Stand-in for the maker's org.pf.text library (not available): a predicate on strings.
package org.pf.text;

/**
 * Decides whether a string passes a filter.
 */
public interface StringFilter {

    boolean matches(String string);

}
