/*
 * Plugs a class processor into the generic search of its base thread. The candidates are all
 * classes of the start class's workset. Each check first points the shared processor at the
 * current target, then asks it about the candidate.
 */
package org.pf.tools.cda.processing;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.processing.IMutableClassInformationProcessor;

/**
 * Feeds all classes of the start class's workset to a class processor.
 */
public class ClassesProcessingThread extends AElementsProcessingThread<ClassInformation>
{
    private final ClassInformation startClass;
    private final IMutableClassInformationProcessor processor;

    public ClassesProcessingThread(String type, ClassInformation startClass, IMutableClassInformationProcessor processor,
        IProgressMonitor monitor, IElementsProcessingResultHandler resultHandler)
    {
        super(type, startClass, monitor, resultHandler);
        this.startClass = startClass;
        this.processor = processor;
    }

    protected ClassInformation[] elementsToProcess()
    {
        return startClass.getWorkset().getAllClasses();
    }

    protected boolean process(ClassInformation element, IAnalyzableElement target)
    {
        // Set before every call because recursive rounds swap targets. The cast holds because
        // targets are the start class or classes found in the same array.
        processor.setTarget((ClassInformation)target);
        return processor.process(element);
    }
}
