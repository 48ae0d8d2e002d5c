/*
 * Holds the containers a search found and the element that started it; all behaviour comes from
 * ASearchResult, with the found type fixed to GenericClassContainer.
 */
package org.pf.tools.cda.dependency.analyzer.model;

import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;

/**
 * Containers found by a search.
 */
public class ContainerSearchResult<T extends IAnalyzableElement> extends ASearchResult<T, GenericClassContainer>
{
    public ContainerSearchResult(T searchInitiator, GenericClassContainer[] foundContainers)
    {
        super(searchInitiator, foundContainers);
    }
}
