package org.pf.tools.cda.dependency.analyzer;

import java.util.Arrays;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.processing.IMutableClassInformationProcessor;
import org.pf.tools.cda.processing.IProgressMonitor;

/**
 * Accepts the classes (not interfaces) that implement the target interface: directly only, or
 * also through super classes and sub-interfaces.
 */
public class InterfaceImplementorsDetector implements IMutableClassInformationProcessor
{
    private ClassInformation target;
    private final boolean directOnly;

    /**
     * The progress is shown by the processing thread that feeds this detector.
     */
    public InterfaceImplementorsDetector(IProgressMonitor monitor, ClassInformation interfaceClass, boolean directOnly)
    {
        this.target = interfaceClass;
        this.directOnly = directOnly;
    }

    public boolean process(ClassInformation classInfo)
    {
        if (!classInfo.isComplete() || classInfo.isInterface() || classInfo.isAnnotation()) {
            return false;
        }
        if (directOnly) {
            return Arrays.asList(classInfo.getDirectlyImplementedInterfaces()).contains(target);
        }
        return WorksetAnalyzer.instance().isSubtypeOf(classInfo, target);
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
