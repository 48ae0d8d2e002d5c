package org.pf.tools.cda.dependency.analyzer;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.processing.IMutableClassInformationProcessor;

/**
 * Accepts the classes with a method public static void main(String[]).
 */
public class MainClassDetector implements IMutableClassInformationProcessor
{
    public boolean process(ClassInformation classInfo)
    {
        return classInfo.hasMainMethod();
    }

    /**
     * There is no target: every class is checked on its own.
     */
    public ClassInformation getTarget()
    {
        return null;
    }

    public void setTarget(ClassInformation newValue)
    {
        // no target
    }
}
