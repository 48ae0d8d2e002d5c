/*
 * Orders packages by name, then container name; when the criteria is container the two keys swap.
 * A class-name criteria falls back to the name order.
 */
package org.pf.tools.cda.core.comparators;

import org.pf.tools.cda.model.ClassPackage;

/**
 * Sorts packages by name or container.
 */
public class ClassPackageComparator extends AnalyzableElementComparator
{
    public ClassPackageComparator()
    {
        super(SORT_BY_PACKAGE);
    }

    protected String[] sortKeys(Object element)
    {
        ClassPackage classPackage = (ClassPackage)element;

        if (SORT_BY_CONTAINER.equals(getSortCriteria())) {
            return new String[] { classPackage.getContainerName(), classPackage.getName() };
        }
        return new String[] { classPackage.getName(), classPackage.getContainerName() };
    }
}
