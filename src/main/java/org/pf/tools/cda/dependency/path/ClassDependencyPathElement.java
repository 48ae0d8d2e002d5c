package org.pf.tools.cda.dependency.path;

import org.pf.tools.cda.model.ClassInformation;

/**
 * One class on a dependency path.
 */
public class ClassDependencyPathElement
{
    private final ClassInformation classInfo;

    public ClassDependencyPathElement(ClassInformation classInfo)
    {
        this.classInfo = classInfo;
    }

    public ClassInformation getClassInfo()
    {
        return classInfo;
    }

    /**
     * The fully qualified name of the class.
     */
    public String getNameOfClass()
    {
        return classInfo.getClassName();
    }
}
