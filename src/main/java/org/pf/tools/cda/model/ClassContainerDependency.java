/*
 * Links two containers as source and target. It derives the class-level dependencies by checking
 * all classes of the source container against the target container, using the helper of the
 * package dependency.
 */
package org.pf.tools.cda.model;

/**
 * The dependency of one physical container on another.
 */
public class ClassContainerDependency extends AnalyzableElementDependency<ClassContainer, ClassContainer> {

    public ClassContainerDependency(ClassContainer source, ClassContainer target){
        super(source, target);
    }

    public ClassInformationDependency[] getClassDependencies(){
        return ClassPackageDependency.classDependencies(getSourceElement().getClassInfos(), getTargetElement());
    }
}
