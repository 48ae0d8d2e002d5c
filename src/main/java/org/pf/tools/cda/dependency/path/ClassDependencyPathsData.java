/*
 * Bundles the outcome of a path search between two classes: the start class, the target class and
 * the paths found, which is an empty array when the path search finds no path.
 */
package org.pf.tools.cda.dependency.path;

import org.pf.tools.cda.model.ClassInformation;

/**
 * All dependency paths from one class to another.
 */
public class ClassDependencyPathsData
{
    private final ClassInformation fromClass;
    private final ClassInformation toClass;
    private final ClassDependencyPath[] paths;

    public ClassDependencyPathsData(ClassInformation fromClass, ClassInformation toClass, ClassDependencyPath[] paths)
    {
        this.fromClass = fromClass;
        this.toClass = toClass;
        // The array is stored as given, so later changes to it by the caller show through
        // getPaths.
        this.paths = paths;
    }

    public ClassInformation getFromClass()
    {
        return fromClass;
    }

    public ClassInformation getToClass()
    {
        return toClass;
    }

    public ClassDependencyPath[] getPaths()
    {
        return paths;
    }
}
