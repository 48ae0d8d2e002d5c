package org.pf.tools.cda.dependency.analyzer;

import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.processing.IMutableClassPackageProcessor;
import org.pf.tools.cda.processing.IProgressMonitor;

/**
 * Accepts the packages with classes that refer directly to a class of the target package.
 */
public class PackageDependantsDetector implements IMutableClassPackageProcessor
{
    private ClassPackage target;

    /**
     * The progress is shown by the processing thread that feeds this detector.
     */
    public PackageDependantsDetector(IProgressMonitor monitor, ClassPackage target)
    {
        this.target = target;
    }

    public boolean process(ClassPackage classPackage)
    {
        return (classPackage != target) && classPackage.refersTo(target);
    }

    public ClassPackage getTarget()
    {
        return target;
    }

    public void setTarget(ClassPackage newValue)
    {
        target = newValue;
    }
}
