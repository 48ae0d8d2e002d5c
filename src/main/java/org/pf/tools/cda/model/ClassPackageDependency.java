/*
 * Represents a dependency between two packages; it stores only the pair and works out the
 * class-level dependencies again on each request. The static helper classDependencies also serves
 * containers as targets: a referred class matches when its package or its container is the target
 * object.
 */
package org.pf.tools.cda.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The dependency of one package on another.
 */
public class ClassPackageDependency extends AnalyzableElementDependency<ClassPackage, ClassPackage> {

    public ClassPackageDependency(ClassPackage source, ClassPackage target){
        super(source, target);
    }

    public ClassPackage getSource(){
        return getSourceElement();
    }

    public ClassPackage getTarget(){
        return getTargetElement();
    }

    /**
     * Not cached: each call rescans the source package's classes and builds new dependency
     * objects.
     */
    public ClassInformationDependency[] getClassDependencies(){
        return classDependencies(getSource().getClassInfos(), getTarget());
    }

    /** The dependencies of the given classes on classes of the target package or container. */
    static ClassInformationDependency[] classDependencies(ClassInformation[] sourceClasses, IAnalyzableElement target){
        List<ClassInformationDependency> result = new ArrayList<>();
        for (ClassInformation ci : sourceClasses) {
            for (ClassInformation referred : ci.getReferredClassesArray()) {
                // Identity checks let the target be a package or a container. Example: if class A
                // refers to B in target q and to C in package r, only A→B is produced.
                if (referred.getClassPackage() == target || referred.getContainer() == target) {
                    // Each new dependency works out its extends, implements or needs type in its
                    // constructor.
                    result.add(new ClassInformationDependency(ci, referred));
                }
            }
        }
        return result.toArray(new ClassInformationDependency[0]);
    }
}
