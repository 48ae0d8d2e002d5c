package org.pf.tools.cda.dependency.analyzer;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.processing.IMutableClassInformationProcessor;
import org.pf.tools.cda.processing.IProgressMonitor;

/**
 * Accepts the classes that refer directly to the target class.
 */
public class ClassDependantsDetector implements IMutableClassInformationProcessor
{
    private ClassInformation target;

    /**
     * The progress is shown by the processing thread that feeds this detector.
     */
    public ClassDependantsDetector(IProgressMonitor monitor, ClassInformation target)
    {
        this.target = target;
    }

    public boolean process(ClassInformation classInfo)
    {
        return (classInfo != target) && classInfo.refersTo(target);
    }

    public ClassInformation getTarget()
    {
        return target;
    }

    public void setTarget(ClassInformation newValue)
    {
        target = newValue;
    }
}
