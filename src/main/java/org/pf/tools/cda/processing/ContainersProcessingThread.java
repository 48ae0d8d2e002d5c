/*
 * Lets the base thread run a container processor over every container in the start container's
 * workset. One processor instance serves all checks; it is re-aimed at the current target before
 * each candidate is judged.
 */
package org.pf.tools.cda.processing;

import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.processing.IMutableClassContainerProcessor;

/**
 * Feeds all containers of the start container's workset to a container processor.
 */
public class ContainersProcessingThread extends AElementsProcessingThread<GenericClassContainer>
{
    private final GenericClassContainer startContainer;
    private final IMutableClassContainerProcessor processor;

    public ContainersProcessingThread(String type, GenericClassContainer startContainer,
        IMutableClassContainerProcessor processor, IProgressMonitor monitor, IElementsProcessingResultHandler resultHandler)
    {
        super(type, startContainer, monitor, resultHandler);
        this.startContainer = startContainer;
        this.processor = processor;
    }

    protected GenericClassContainer[] elementsToProcess()
    {
        // Containers come from the workset's own list, not from the classes or packages.
        return startContainer.getWorkset().getClassContainers();
    }

    protected boolean process(GenericClassContainer element, IAnalyzableElement target)
    {
        // Must come first: during recursion the target changes between rounds. The cast works
        // because each target is the start container or a container collected from this array.
        processor.setTarget((GenericClassContainer)target);
        return processor.process(element);
    }
}
