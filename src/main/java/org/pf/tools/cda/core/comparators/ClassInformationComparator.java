/*
 * Orders classes by three keys whose sequence follows the sort criteria: package, class name,
 * container by default, or class name first, or container first.
 */
package org.pf.tools.cda.core.comparators;

import org.pf.tools.cda.model.ClassInformation;

/**
 * Sorts classes by package, class name or container.
 */
public class ClassInformationComparator extends AnalyzableElementComparator
{
    public ClassInformationComparator()
    {
        super(SORT_BY_PACKAGE);
    }

    protected String[] sortKeys(Object element)
    {
        ClassInformation classInfo = (ClassInformation)element;
        String pack = classInfo.getPackageName();
        String name = classInfo.getJustClassName();
        String container = classInfo.getContainerName();

        // Any criteria other than class name or container, even null, ends in the package order at
        // the bottom.
        if (SORT_BY_CLASSNAME.equals(getSortCriteria())) {
            return new String[] { name, pack, container };
        }
        if (SORT_BY_CONTAINER.equals(getSortCriteria())) {
            return new String[] { container, pack, name };
        }
        return new String[] { pack, name, container };
    }
}
