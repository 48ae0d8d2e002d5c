/*
 * Classifies the dependency of one class on another once, when it is built, as extends, implements
 * or needs, and keeps that type for the getters and the is-checks. The check compares by identity
 * against the source's super class and its directly implemented interfaces. An interface that
 * lists the target among its own direct interfaces counts as extends, not implements.
 */
package org.pf.tools.cda.model;

/**
 * The dependency of one class on another; its type (extends, implements, needs) is worked out
 * from the two classes.
 */
public class ClassInformationDependency extends AnalyzableElementDependency<ClassInformation, ClassInformation> {

    private final String dependencyType;

    public ClassInformationDependency(ClassInformation source, ClassInformation target){
        super(source, target);
        // Tests the ASM access flag that marks the source class file as an interface.
        boolean sourceIsInterfaceType = (source.getAccessFlags() & org.objectweb.asm.Opcodes.ACC_INTERFACE) != 0;
        boolean inInterfaces = contains(source.getDirectlyImplementedInterfaces(), target);
        if (source.getSuperClass() == target || (sourceIsInterfaceType && inInterfaces)) {
            dependencyType = TYPE_EXTENDS;
        } else if (inInterfaces) {
            dependencyType = TYPE_IMPLEMENTS;
        } else {
            dependencyType = TYPE_NEEDS;
        }
    }

    /**
     * Compares by reference, not equals, so another object with the same class name does not
     * match; an empty array gives false.
     */
    private static boolean contains(ClassInformation[] classes, ClassInformation classInfo){
        for (ClassInformation ci : classes) {
            if (ci == classInfo) {
                return true;
            }
        }
        return false;
    }

    public ClassInformation getSource(){
        return getSourceElement();
    }

    public ClassInformation getTarget(){
        return getTargetElement();
    }

    public String getDependencyType(){
        return dependencyType;
    }

    public boolean isExtendsDependency(){
        return TYPE_EXTENDS.equals(dependencyType);
    }

    public boolean isImplementsDependency(){
        return TYPE_IMPLEMENTS.equals(dependencyType);
    }

    public ClassInformationDependency[] getClassDependencies(){
        return new ClassInformationDependency[] { this };
    }
}
