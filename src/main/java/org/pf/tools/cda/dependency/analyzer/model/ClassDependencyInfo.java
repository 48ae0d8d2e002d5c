package org.pf.tools.cda.dependency.analyzer.model;

import org.pf.tools.cda.model.ClassInformation;

/**
 * The dependencies of one class, with the dependency graph starting at it so that the
 * dependency paths to any referred class can be tracked.
 */
public class ClassDependencyInfo extends DependencyInfo
{
    private final DependencyClassNode analyzedClass;

    public ClassDependencyInfo(DependencyClassNode analyzedClass, ClassInformation[] directClasses,
        ClassInformation[] indirectClasses)
    {
        super(analyzedClass.getClassInfo(), directClasses, indirectClasses);
        this.analyzedClass = analyzedClass;
    }

    public DependencyClassNode getAnalyzedClass()
    {
        return analyzedClass;
    }
}
