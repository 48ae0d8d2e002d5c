package org.pf.tools.cda.dependency.analyzer;

import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.processing.IMutableClassContainerProcessor;
import org.pf.tools.cda.processing.IProgressMonitor;

/**
 * Accepts the containers with classes that refer directly to a class of the target container.
 */
public class ContainerDependantsDetector implements IMutableClassContainerProcessor
{
    private GenericClassContainer target;

    /**
     * The progress is shown by the processing thread that feeds this detector.
     */
    public ContainerDependantsDetector(IProgressMonitor monitor, GenericClassContainer target)
    {
        this.target = target;
    }

    public boolean process(GenericClassContainer container)
    {
        return (container != target) && container.refersTo(target);
    }

    public GenericClassContainer getTarget()
    {
        return target;
    }

    public void setTarget(GenericClassContainer newValue)
    {
        target = newValue;
    }
}
