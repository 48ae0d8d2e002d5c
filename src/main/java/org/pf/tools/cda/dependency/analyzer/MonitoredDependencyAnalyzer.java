package org.pf.tools.cda.dependency.analyzer;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.processing.IProgressMonitor;

/**
 * An analysis of the classes of one element that reports its progress to a monitor, one step
 * per class of the element, and stops when the monitor says so.
 */
public abstract class MonitoredDependencyAnalyzer
{
    private final IAnalyzableElement analyzedElement;
    private ClassInformation[] classesToAnalyze = null;
    private IProgressMonitor progressMonitor = null;
    private boolean cancelled = false;

    protected MonitoredDependencyAnalyzer(IAnalyzableElement analyzedElement)
    {
        this.analyzedElement = analyzedElement;
    }

    public IAnalyzableElement getAnalyzedElement()
    {
        return analyzedElement;
    }

    public int getNumberOfElementsToAnalyze()
    {
        return getClassesToAnalyze().length;
    }

    public IProgressMonitor getProgressMonitor()
    {
        return progressMonitor;
    }

    public void setProgressMonitor(IProgressMonitor monitor)
    {
        progressMonitor = monitor;
    }

    public boolean wasCancelled()
    {
        return cancelled;
    }

    /**
     * Runs the analysis.
     * @return false if it was cancelled through the progress monitor
     */
    public boolean analyze()
    {
        cancelled = !analyze(getClassesToAnalyze());
        return !cancelled;
    }

    /**
     * Analyses the given classes of the element, calling showProgress() once for each.
     * @return false if showProgress() asked to stop
     */
    protected abstract boolean analyze(ClassInformation[] classes);

    protected boolean showProgress(int counter, ClassInformation classInfo)
    {
        return (progressMonitor == null) || progressMonitor.showProgress(counter, new Object[] { classInfo.getName() });
    }

    /**
     * The classes of the analysed class, package, container or workset.
     */
    protected ClassInformation[] getClassesToAnalyze()
    {
        if (classesToAnalyze == null) {
            if (analyzedElement instanceof ClassInformation) {
                classesToAnalyze = new ClassInformation[] { (ClassInformation)analyzedElement };
            }
            else if (analyzedElement instanceof ClassPackage) {
                classesToAnalyze = ((ClassPackage)analyzedElement).getClassInfos();
            }
            else if (analyzedElement instanceof GenericClassContainer) {
                classesToAnalyze = ((GenericClassContainer)analyzedElement).getClassInfos();
            }
            else {
                classesToAnalyze = analyzedElement.getWorkset().getAllClasses();
            }
        }
        return classesToAnalyze;
    }
}
