package org.pf.tools.cda.dependency.analyzer.model;

import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;

/**
 * The elements a search found, together with the element the search started from.
 */
public abstract class ASearchResult<I extends IAnalyzableElement, E extends IAnalyzableElement>
{
    private final I searchInitiator;
    private final E[] allFoundObjects;
    private String id = null;
    private String title = null;
    private boolean supportsGraphView = true;

    protected ASearchResult(I searchInitiator, E[] foundObjects)
    {
        this.searchInitiator = searchInitiator;
        this.allFoundObjects = foundObjects;
    }

    public I getSearchInitiator()
    {
        return searchInitiator;
    }

    /**
     * The found elements in the array given to the constructor (its runtime type is kept).
     */
    public E[] getAllFoundObjects()
    {
        return allFoundObjects;
    }

    public Workset getWorkset()
    {
        return searchInitiator.getWorkset();
    }

    public String getId()
    {
        return id;
    }

    public void setId(String newValue)
    {
        id = newValue;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String newValue)
    {
        title = newValue;
    }

    public boolean supportsGraphView()
    {
        return supportsGraphView;
    }

    public void setSupportsGraphView(boolean newValue)
    {
        supportsGraphView = newValue;
    }
}
