/*
 * Supplies the package case of the base thread's search. Candidates are all packages of the start
 * package's workset. Each check points the single processor at the target the base loop is
 * currently testing against, then asks whether to collect the candidate.
 */
package org.pf.tools.cda.processing;

import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.processing.IMutableClassPackageProcessor;

/**
 * Feeds all packages of the start package's workset to a package processor.
 */
public class PackagesProcessingThread extends AElementsProcessingThread<ClassPackage>
{
    private final ClassPackage startPackage;
    private final IMutableClassPackageProcessor processor;

    public PackagesProcessingThread(String type, ClassPackage startPackage, IMutableClassPackageProcessor processor,
        IProgressMonitor monitor, IElementsProcessingResultHandler resultHandler)
    {
        super(type, startPackage, monitor, resultHandler);
        this.startPackage = startPackage;
        this.processor = processor;
    }

    protected ClassPackage[] elementsToProcess()
    {
        return startPackage.getWorkset().getAllPackages();
    }

    protected boolean process(ClassPackage element, IAnalyzableElement target)
    {
        // Without this the processor would still judge against an earlier target. The cast holds
        // since targets are the start package or packages already collected.
        processor.setTarget((ClassPackage)target);
        return processor.process(element);
    }
}
