package org.pf.tools.cda.processing;

import org.pf.tools.cda.dependency.analyzer.ClassDuplicatesDetector;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.processing.IMutableClassInformationProcessor;

/**
 * Feeds every class of a workset to a processor that needs no target (main classes, duplicates).
 * The duplicates found are delivered as the result's other data, a map from class name to
 * the classes of that name.
 */
public class AllClassesProcessingThread extends AElementsProcessingThread<ClassInformation>
{
    private final Workset workset;
    private final IMutableClassInformationProcessor processor;

    public AllClassesProcessingThread(String type, Workset workset, IMutableClassInformationProcessor processor,
        IProgressMonitor monitor, IElementsProcessingResultHandler resultHandler)
    {
        super(type, workset, monitor, resultHandler);
        this.workset = workset;
        this.processor = processor;
    }

    protected ClassInformation[] elementsToProcess()
    {
        return workset.getAllClasses();
    }

    protected boolean process(ClassInformation element, IAnalyzableElement target)
    {
        return processor.process(element);
    }

    protected Object getOtherData()
    {
        return (processor instanceof ClassDuplicatesDetector) ? ((ClassDuplicatesDetector)processor).getDuplicates() : null;
    }
}
