/*
 * Orders containers by their name alone; the sort criteria is ignored, while descending order
 * still reverses the result in the base comparator.
 */
package org.pf.tools.cda.core.comparators;

import org.pf.tools.cda.model.GenericClassContainer;

/**
 * Sorts containers by name.
 */
public class ClassContainerComparator extends AnalyzableElementComparator
{
    public ClassContainerComparator()
    {
        super(SORT_BY_CONTAINER);
    }

    protected String[] sortKeys(Object element)
    {
        return new String[] { ((GenericClassContainer)element).getName() };
    }
}
