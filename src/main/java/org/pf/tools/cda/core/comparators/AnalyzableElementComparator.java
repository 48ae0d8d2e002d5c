package org.pf.tools.cda.core.comparators;

import java.util.Comparator;

import org.pf.model.ObservableModel;

/**
 * Sorts analyzable elements by an observable sort criteria and sort order. The tables bind
 * radio buttons to the attributes "sortOrder" and "sortCriteria" and observe the changes.
 */
@SuppressWarnings("rawtypes")
public abstract class AnalyzableElementComparator extends ObservableModel implements Comparator
{
    public static final String SORT_ASCENDING = "sort.ascending";
    public static final String SORT_DESCENDING = "sort.descending";
    public static final String SORT_BY_PACKAGE = "sort.by.package";
    public static final String SORT_BY_CLASSNAME = "sort.by.classname";
    public static final String SORT_BY_CONTAINER = "sort.by.container";

    private static final Comparator<String> NAME_ORDER =
        String.CASE_INSENSITIVE_ORDER.thenComparing(Comparator.naturalOrder());

    private String sortOrder = SORT_ASCENDING;
    private String sortCriteria;

    protected AnalyzableElementComparator(String defaultCriteria)
    {
        super();
        sortCriteria = defaultCriteria;
    }

    public String getSortOrder()
    {
        return sortOrder;
    }

    public void setSortOrder(String newValue)
    {
        sortOrder = newValue;
        postAttributeChanged("sortOrder", newValue);
    }

    public String getSortCriteria()
    {
        return sortCriteria;
    }

    public void setSortCriteria(String newValue)
    {
        sortCriteria = newValue;
        postAttributeChanged("sortCriteria", newValue);
    }

    public void setSortCriteriaToPackage()
    {
        setSortCriteria(SORT_BY_PACKAGE);
    }

    public void setSortCriteriaToClass()
    {
        setSortCriteria(SORT_BY_CLASSNAME);
    }

    public void setSortCriteriaToContainer()
    {
        setSortCriteria(SORT_BY_CONTAINER);
    }

    public void setSortOrderAscending()
    {
        setSortOrder(SORT_ASCENDING);
    }

    public void setSortOrderDescending()
    {
        setSortOrder(SORT_DESCENDING);
    }

    /**
     * Compares the sort keys of both elements one after the other, reversed when descending.
     */
    public int compare(Object element1, Object element2)
    {
        String[] keys1 = sortKeys(element1);
        String[] keys2 = sortKeys(element2);
        int result = 0;

        for (int i = 0; (result == 0) && (i < keys1.length); i++) {
            result = NAME_ORDER.compare(keys1[i], keys2[i]);
        }
        return SORT_DESCENDING.equals(getSortOrder()) ? -result : result;
    }

    /**
     * Returns the names to sort the element by, the one of the current sort criteria first.
     * Criteria that do not apply to the element kind fall back to its default order.
     */
    protected abstract String[] sortKeys(Object element);
}
