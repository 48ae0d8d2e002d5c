package org.pf.tools.cda.model;

/**
 * A directed dependency "source needs target" between two elements of the same kind. For packages
 * and containers it sums up the class dependencies between them.
 */
public abstract class AnalyzableElementDependency<S extends IAnalyzableElement, T extends IAnalyzableElement> {

    /** Text keys of the dependency types. */
    public static final String TYPE_NEEDS = "dependency.type.needs";
    public static final String TYPE_EXTENDS = "dependency.type.extends";
    public static final String TYPE_IMPLEMENTS = "dependency.type.implements";

    private final S sourceElement;
    private final T targetElement;

    protected AnalyzableElementDependency(S source, T target){
        sourceElement = source;
        targetElement = target;
    }

    public S getSourceElement(){
        return sourceElement;
    }

    public T getTargetElement(){
        return targetElement;
    }

    /** The text key of the dependency type. */
    public String getDependencyType(){
        return TYPE_NEEDS;
    }

    /** The class-to-class dependencies behind this dependency. */
    public abstract ClassInformationDependency[] getClassDependencies();

    public String toString(){
        return sourceElement.getName() + " -> " + targetElement.getName();
    }
}
