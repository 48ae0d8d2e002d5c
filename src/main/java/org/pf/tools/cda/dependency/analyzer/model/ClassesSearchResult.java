package org.pf.tools.cda.dependency.analyzer.model;

import java.util.Arrays;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.util.StringFilterCollection;

/**
 * Classes found by a search.
 */
public class ClassesSearchResult<T extends IAnalyzableElement> extends ASearchResult<T, ClassInformation>
{
    private boolean ignorePackages = false;

    public ClassesSearchResult(T searchInitiator, ClassInformation[] foundClasses)
    {
        super(searchInitiator, foundClasses);
    }

    /**
     * Tells whether the classes are to be listed without their packages.
     */
    public boolean ignorePackages()
    {
        return ignorePackages;
    }

    public void setIgnorePackages(boolean newValue)
    {
        ignorePackages = newValue;
    }

    /**
     * Returns a new array of the found classes whose names the display filter does not match.
     */
    public ClassInformation[] getAllClasses(StringFilterCollection displayFilter)
    {
        return Arrays.stream(getAllFoundObjects())
            .filter(c -> !displayFilter.matches(c.getName()))
            .toArray(ClassInformation[]::new);
    }
}
