package org.pf.tools.cda.dependency.path;

/**
 * A chain of classes from the start class (first element) to the target class (last element),
 * each referring to the next one.
 */
public class ClassDependencyPath
{
    private final ClassDependencyPathElement[] pathElements;

    public ClassDependencyPath(ClassDependencyPathElement[] pathElements)
    {
        this.pathElements = pathElements;
    }

    public ClassDependencyPathElement[] getPathElements()
    {
        return pathElements;
    }
}
