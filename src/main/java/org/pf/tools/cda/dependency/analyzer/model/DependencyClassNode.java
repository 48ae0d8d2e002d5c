package org.pf.tools.cda.dependency.analyzer.model;

import java.util.ArrayList;
import java.util.List;

import org.pf.tools.cda.model.ClassInformation;

/**
 * A class in the dependency graph built by a class analysis, linked to the nodes of the classes
 * it refers to directly.
 */
public class DependencyClassNode
{
    private final ClassInformation classInfo;
    private final List<DependencyClassNode> referredNodes = new ArrayList<DependencyClassNode>();

    public DependencyClassNode(ClassInformation classInfo)
    {
        this.classInfo = classInfo;
    }

    public ClassInformation getClassInfo()
    {
        return classInfo;
    }

    /**
     * The nodes of the classes this class refers to directly (live list).
     */
    public List<DependencyClassNode> getReferredNodes()
    {
        return referredNodes;
    }
}
