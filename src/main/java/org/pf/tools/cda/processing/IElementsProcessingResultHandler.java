package org.pf.tools.cda.processing;

import org.pf.tools.cda.model.IAnalyzableElement;

/**
 * Gets the outcome of a processing thread, on the Swing event thread.
 */
public interface IElementsProcessingResultHandler
{
    /**
     * The processing of the given type, started on startElement, has finished.
     */
    void handleElementsProcessingResult(String type, IAnalyzableElement startElement, ProcessingResult result);

    /**
     * The processing of the given type, started on startElement, was cancelled.
     */
    void handleElementsProcessingCancellation(String type, IAnalyzableElement startElement);
}
