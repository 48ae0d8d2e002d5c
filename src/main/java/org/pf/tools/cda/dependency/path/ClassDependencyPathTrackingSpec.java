package org.pf.tools.cda.dependency.path;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.pf.tools.cda.dependency.analyzer.model.DependencyClassNode;
import org.pf.tools.cda.model.ClassInformation;

/**
 * Asks for all dependency paths from an analysed class to a target class and finds them.
 */
public class ClassDependencyPathTrackingSpec
{
    /**
     * Above this number of paths the user is asked whether to show them all.
     */
    public static final int PATHS_THRESHOLD = 500;

    private final DependencyClassNode fromNode;
    private final ClassInformation toClass;

    public ClassDependencyPathTrackingSpec(DependencyClassNode fromNode, ClassInformation toClass)
    {
        this.fromNode = fromNode;
        this.toClass = toClass;
    }

    public DependencyClassNode getFromNode()
    {
        return fromNode;
    }

    public ClassInformation getToClass()
    {
        return toClass;
    }

    /**
     * Finds every path without repeated classes from the analysed class to the target class.
     * @param maxPaths the most paths wanted, 0 for no limit
     * @return the paths, or null if there are more than maxPaths
     */
    public ClassDependencyPathsData findPaths(int maxPaths)
    {
        Map<DependencyClassNode, List<DependencyClassNode>> referrers = new IdentityHashMap<>();
        Set<DependencyClassNode> leadsToTarget = Collections.newSetFromMap(new IdentityHashMap<>());
        Deque<DependencyClassNode> todo = new ArrayDeque<>();
        List<ClassDependencyPath> paths = new ArrayList<>();
        DependencyClassNode target = null;

        // Every node reachable from the start with the nodes referring to it
        referrers.put(fromNode, new ArrayList<>());
        todo.push(fromNode);
        while (!todo.isEmpty()) {
            DependencyClassNode node = todo.pop();
            if (node.getClassInfo() == toClass) {
                target = node;
            }
            for (DependencyClassNode next : node.getReferredNodes()) {
                if (!referrers.containsKey(next)) {
                    referrers.put(next, new ArrayList<>());
                    todo.push(next);
                }
                referrers.get(next).add(node);
            }
        }
        if (target != null) {
            // Only nodes from which the target can be reached are worth walking through
            leadsToTarget.add(target);
            todo.push(target);
            while (!todo.isEmpty()) {
                for (DependencyClassNode node : referrers.get(todo.pop())) {
                    if (leadsToTarget.add(node)) {
                        todo.push(node);
                    }
                }
            }
            if (!collectPaths(target, leadsToTarget, maxPaths, paths)) {
                return null;
            }
        }
        return new ClassDependencyPathsData(fromNode.getClassInfo(), toClass,
            paths.toArray(new ClassDependencyPath[paths.size()]));
    }

    /**
     * Depth-first walk along the current path, kept in a stack to allow long chains.
     * @return false if more than maxPaths were found
     */
    protected boolean collectPaths(DependencyClassNode target, Set<DependencyClassNode> leadsToTarget,
        int maxPaths, List<ClassDependencyPath> paths)
    {
        Deque<DependencyClassNode> path = new ArrayDeque<>();
        Deque<Iterator<DependencyClassNode>> iterators = new ArrayDeque<>();
        Set<DependencyClassNode> onPath = Collections.newSetFromMap(new IdentityHashMap<>());

        path.push(fromNode);
        onPath.add(fromNode);
        iterators.push(fromNode.getReferredNodes().iterator());
        while (!iterators.isEmpty()) {
            if (!iterators.peek().hasNext()) {
                iterators.pop();
                onPath.remove(path.pop());
                continue;
            }
            DependencyClassNode next = iterators.peek().next();
            if (next == target) {
                List<ClassDependencyPathElement> elements = new ArrayList<>();
                path.descendingIterator().forEachRemaining(n -> elements.add(new ClassDependencyPathElement(n.getClassInfo())));
                elements.add(new ClassDependencyPathElement(target.getClassInfo()));
                paths.add(new ClassDependencyPath(elements.toArray(new ClassDependencyPathElement[elements.size()])));
                if ((maxPaths > 0) && (paths.size() > maxPaths)) {
                    return false;
                }
            }
            else if (leadsToTarget.contains(next) && onPath.add(next)) {
                path.push(next);
                iterators.push(next.getReferredNodes().iterator());
            }
        }
        return true;
    }
}
