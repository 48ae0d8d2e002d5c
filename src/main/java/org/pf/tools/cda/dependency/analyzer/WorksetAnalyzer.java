package org.pf.tools.cda.dependency.analyzer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.pf.tools.cda.model.ClassInformation;

/**
 * Answers questions about the type hierarchy of the classes in a workset.
 */
public class WorksetAnalyzer
{
    private static final WorksetAnalyzer SOLE_INSTANCE = new WorksetAnalyzer();

    public static WorksetAnalyzer instance()
    {
        return SOLE_INSTANCE;
    }

    protected WorksetAnalyzer()
    {
        super();
    }

    /**
     * All super classes and interfaces of the class upwards and all classes and interfaces of the
     * workset that extend or implement it, directly or not; not the class itself, which the
     * caller already shows.
     */
    public ClassInformation[] findWholeHierarchy(ClassInformation classInfo)
    {
        Set<ClassInformation> result = new LinkedHashSet<>(supertypesOf(classInfo));

        result.remove(classInfo);
        for (ClassInformation candidate : classInfo.getWorkset().getAllClasses()) {
            if (isSubtypeOf(candidate, classInfo)) {
                result.add(candidate);
            }
        }
        return ClassInformation.collectionToArray(result);
    }

    /**
     * True if the class extends or implements the given type, directly or through others.
     */
    public boolean isSubtypeOf(ClassInformation classInfo, ClassInformation type)
    {
        return (classInfo != type) && supertypesOf(classInfo).contains(type);
    }

    /**
     * The class with all its super classes and interfaces.
     */
    protected Set<ClassInformation> supertypesOf(ClassInformation classInfo)
    {
        Set<ClassInformation> result = Collections.newSetFromMap(new IdentityHashMap<>());
        List<ClassInformation> todo = new ArrayList<>();

        todo.add(classInfo);
        while (!todo.isEmpty()) {
            ClassInformation current = todo.remove(todo.size() - 1);
            if (result.add(current)) {
                if (current.getSuperClass() != null) {
                    todo.add(current.getSuperClass());
                }
                Collections.addAll(todo, current.getDirectlyImplementedInterfaces());
            }
        }
        return result;
    }
}
