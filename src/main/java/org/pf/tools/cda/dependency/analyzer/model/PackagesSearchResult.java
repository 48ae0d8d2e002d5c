/*
 * Holds the result of a package search: the element of any analysable kind that started the
 * search, and the packages found for it.
 */
package org.pf.tools.cda.dependency.analyzer.model;

import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.IAnalyzableElement;

/**
 * Packages found by a search.
 */
public class PackagesSearchResult<T extends IAnalyzableElement> extends ASearchResult<T, ClassPackage>
{
    public PackagesSearchResult(T searchInitiator, ClassPackage[] foundPackages)
    {
        super(searchInitiator, foundPackages);
    }
}
