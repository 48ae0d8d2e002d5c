package org.pf.tools.cda.dependency.analyzer.model;

import java.util.List;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.Workset;

/**
 * The dependency cycles found. Each cycle is a chain of classes in which every class refers to
 * the next one and the last refers back to the first.
 */
public class CircularDependenciesResult
{
    private final Workset workset;
    private final List<ClassInformation[]> cycles;

    public CircularDependenciesResult(Workset workset, List<ClassInformation[]> cycles)
    {
        this.workset = workset;
        this.cycles = cycles;
    }

    public Workset getWorkset()
    {
        return workset;
    }

    public int numberOfCycles()
    {
        return cycles.size();
    }

    public ClassInformation[] getCycleAt(int index)
    {
        return cycles.get(index);
    }

    /**
     * All cycles in the order of getCycleAt().
     */
    public List<ClassInformation[]> getDependencyPaths()
    {
        return cycles;
    }

    public boolean isEmpty()
    {
        return cycles.isEmpty();
    }
}
