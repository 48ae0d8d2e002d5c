package org.pf.tools.cda.dependency.analyzer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.processing.IMutableClassInformationProcessor;

/**
 * Records every class it is given by name to find the names found more than once.
 */
public class ClassDuplicatesDetector implements IMutableClassInformationProcessor
{
    private final Map<String, List<ClassInformation>> classesByName = new LinkedHashMap<>();

    /**
     * Records the class; no class is collected.
     */
    public boolean process(ClassInformation classInfo)
    {
        classesByName.computeIfAbsent(classInfo.getClassName(), name -> new ArrayList<>()).add(classInfo);
        return false;
    }

    /**
     * Each class name found more than once with all its classes.
     */
    public Map<String, List<ClassInformation>> getDuplicates()
    {
        Map<String, List<ClassInformation>> duplicates = new LinkedHashMap<>(classesByName);
        duplicates.values().removeIf(classes -> classes.size() < 2);
        return duplicates;
    }

    /**
     * There is no target: every class is checked on its own.
     */
    public ClassInformation getTarget()
    {
        return null;
    }

    public void setTarget(ClassInformation newValue)
    {
        // no target
    }
}
