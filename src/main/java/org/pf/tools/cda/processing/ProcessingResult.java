package org.pf.tools.cda.processing;

import java.util.Collection;

import org.pf.tools.cda.model.IAnalyzableElement;

/**
 * The elements a processing thread collected plus any other data its processor delivers.
 */
public class ProcessingResult
{
    private final Collection<IAnalyzableElement> collectedElements;
    private final Object otherData;

    public ProcessingResult(Collection<IAnalyzableElement> collectedElements, Object otherData)
    {
        this.collectedElements = collectedElements;
        this.otherData = otherData;
    }

    /**
     * The collected elements, all of the start element's kind, without the start element.
     */
    public Collection<IAnalyzableElement> getCollectedElements()
    {
        return collectedElements;
    }

    /**
     * Extra data from the processor (the duplicates map) or null.
     */
    public Object getOtherData()
    {
        return otherData;
    }
}
