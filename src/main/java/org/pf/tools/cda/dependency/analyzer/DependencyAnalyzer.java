/*
 * Walks the reference graph from each class of the analysed element, reporting progress per class
 * and stopping on request. A single node map serves as both visited set and node registry, so each
 * reached class is expanded once. At the end the reached classes are split into the direct
 * references of the element and the rest, which count as indirect.
 */
package org.pf.tools.cda.dependency.analyzer;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.pf.tools.cda.dependency.analyzer.model.ClassDependencyInfo;
import org.pf.tools.cda.dependency.analyzer.model.DependencyClassNode;
import org.pf.tools.cda.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;

/**
 * Finds the classes that the classes of an element refer to, directly and through other
 * classes, building the graph of dependency nodes on the way.
 */
public class DependencyAnalyzer extends MonitoredDependencyAnalyzer
{
    /**
     * Stays null until an analysis completes; a cancelled run leaves it null.
     */
    private DependencyInfo result = null;

    public DependencyAnalyzer(IAnalyzableElement element)
    {
        super(element);
    }

    /**
     * The dependencies found (a ClassDependencyInfo for a class) or null if cancelled.
     */
    public DependencyInfo getResult()
    {
        return result;
    }

    protected boolean analyze(ClassInformation[] classes)
    {
        Map<ClassInformation, DependencyClassNode> nodes = new LinkedHashMap<>();
        // Membership here is by identity, so only the element's own class objects are kept out of
        // the direct set.
        Set<ClassInformation> own = Collections.newSetFromMap(new IdentityHashMap<>());
        Set<ClassInformation> direct = new LinkedHashSet<>();
        Deque<DependencyClassNode> todo = new ArrayDeque<>();

        Collections.addAll(own, classes);
        for (int i = 0; i < classes.length; i++) {
            // The counter is 1-based; on a stop the method returns before any result is set.
            if (!showProgress(i + 1, classes[i])) {
                return false;
            }
            for (ClassInformation referred : classes[i].getReferredClassesArray()) {
                if (!own.contains(referred)) {
                    direct.add(referred);
                }
            }
            // A class of the element may already have a node from the walk of an earlier class.
            // Its references were then already expanded, so it is not queued again.
            if (!nodes.containsKey(classes[i])) {
                nodes.put(classes[i], new DependencyClassNode(classes[i]));
                todo.add(nodes.get(classes[i]));
            }
            // Breadth first through everything reachable from here
            while (!todo.isEmpty()) {
                DependencyClassNode node = todo.poll();
                for (ClassInformation referred : node.getClassInfo().getReferredClassesArray()) {
                    DependencyClassNode next = nodes.get(referred);
                    if (next == null) {
                        next = new DependencyClassNode(referred);
                        nodes.put(referred, next);
                        todo.add(next);
                    }
                    // The edge is added also for a node already in the map, so a cycle links back
                    // to the existing node instead of creating a second one.
                    node.getReferredNodes().add(next);
                }
            }
        }
        // Example: element A, with A referring to B, B to C and C back to A. The nodes hold A, B
        // and C, own is {A} and direct is {B}, so indirect is {C}.
        Set<ClassInformation> indirect = new LinkedHashSet<>(nodes.keySet());
        indirect.removeAll(own);
        indirect.removeAll(direct);
        ClassInformation[] directArray = ClassInformation.collectionToArray(direct);
        ClassInformation[] indirectArray = ClassInformation.collectionToArray(indirect);
        // For a single class, that class is the only entry of classes and so got its node in the
        // loop above.
        if (getAnalyzedElement() instanceof ClassInformation) {
            result = new ClassDependencyInfo(nodes.get(getAnalyzedElement()), directArray, indirectArray);
        }
        else {
            result = new DependencyInfo(getAnalyzedElement(), directArray, indirectArray);
        }
        return true;
    }
}
