package org.pf.tools.cda.dependency.analyzer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.pf.tools.cda.dependency.analyzer.model.CircularDependenciesResult;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;

/**
 * Finds dependency cycles through the classes of an element. For each of its classes and each
 * class it refers to that lies in the same strongly connected component, the shortest way back
 * gives one cycle. Cycles within one package, one package branch or one container can be
 * ignored, as can cycles through classes of third-party libraries. Only found classes count.
 */
public class CircularDependenciesDetector extends MonitoredDependencyAnalyzer
{
    private boolean ignoreCyclesInSamePackage = true;
    private boolean ignoreCyclesInSamePackageBranch = true;
    private boolean ignoreCyclesInSameContainer = false;
    private boolean ignoreThirdPartyLibraries = true;
    private CircularDependenciesResult result = null;

    // The graph of the classes reachable from the analysed ones, by index
    private List<ClassInformation> nodes;
    private Map<ClassInformation, Integer> index;
    private int[][] referred;
    private int[][] referring;
    private int[] component;

    public CircularDependenciesDetector(IAnalyzableElement element)
    {
        super(element);
    }

    public void setIgnoreCyclesInSamePackage(boolean newValue)
    {
        ignoreCyclesInSamePackage = newValue;
    }

    public void setIgnoreCyclesInSamePackageBranch(boolean newValue)
    {
        ignoreCyclesInSamePackageBranch = newValue;
    }

    public void setIgnoreCyclesInSameContainer(boolean newValue)
    {
        ignoreCyclesInSameContainer = newValue;
    }

    public void setIgnoreThirdPartyLibraries(boolean newValue)
    {
        ignoreThirdPartyLibraries = newValue;
    }

    /**
     * The cycles found or null if cancelled.
     */
    public CircularDependenciesResult getResult()
    {
        return result;
    }

    protected boolean analyze(ClassInformation[] classes)
    {
        List<ClassInformation[]> cycles = new ArrayList<>();
        Set<String> found = new HashSet<>();

        buildGraph(classes);
        for (int i = 0; i < classes.length; i++) {
            if (!showProgress(i + 1, classes[i])) {
                return false;
            }
            if (takesPart(classes[i])) {
                for (ClassInformation[] cycle : findCyclesThrough(index.get(classes[i]))) {
                    if (!isIgnored(cycle) && found.add(key(cycle))) {
                        cycles.add(cycle);
                    }
                }
            }
        }
        result = new CircularDependenciesResult(getAnalyzedElement().getWorkset(), cycles);
        return true;
    }

    protected boolean takesPart(ClassInformation classInfo)
    {
        return classInfo.isComplete() && !(ignoreThirdPartyLibraries && classInfo.getContainer().isThirdPartyLibrary());
    }

    /**
     * Indexes every class taking part that is reachable from the given ones, with its references
     * both ways, and sorts the classes into strongly connected components.
     */
    protected void buildGraph(ClassInformation[] classes)
    {
        List<List<Integer>> referringLists = new ArrayList<>();

        nodes = new ArrayList<>();
        index = new IdentityHashMap<>();
        for (ClassInformation classInfo : classes) {
            if (takesPart(classInfo) && (index.putIfAbsent(classInfo, nodes.size()) == null)) {
                nodes.add(classInfo);
            }
        }
        List<int[]> referredList = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            referredList.add(Arrays.stream(nodes.get(i).getReferredClassesArray())
                .filter(this::takesPart)
                .mapToInt(c -> {
                    if (index.putIfAbsent(c, nodes.size()) == null) {
                        nodes.add(c);
                    }
                    return index.get(c);
                }).toArray());
            referringLists.add(new ArrayList<>());
        }
        referred = referredList.toArray(new int[nodes.size()][]);
        for (int i = 0; i < nodes.size(); i++) {
            for (int j : referred[i]) {
                referringLists.get(j).add(i);
            }
        }
        referring = referringLists.stream().map(l -> l.stream().mapToInt(Integer::intValue).toArray()).toArray(int[][]::new);
        component = stronglyConnectedComponents();
    }

    /**
     * Tarjan's algorithm without recursion.
     * @return the component number of each node
     */
    protected int[] stronglyConnectedComponents()
    {
        int n = nodes.size();
        int[] order = new int[n];
        int[] low = new int[n];
        int[] result = new int[n];
        boolean[] onStack = new boolean[n];
        int[] stack = new int[n];
        int[] callStack = new int[n];
        int[] edge = new int[n];
        int counter = 0;
        int components = 0;
        int top = 0;

        Arrays.fill(order, -1);
        for (int start = 0; start < n; start++) {
            if (order[start] >= 0) {
                continue;
            }
            int depth = 0;
            callStack[depth++] = start;
            order[start] = low[start] = counter++;
            stack[top++] = start;
            onStack[start] = true;
            edge[start] = 0;
            while (depth > 0) {
                int v = callStack[depth - 1];
                if (edge[v] < referred[v].length) {
                    int w = referred[v][edge[v]++];
                    if (order[w] < 0) {
                        order[w] = low[w] = counter++;
                        stack[top++] = w;
                        onStack[w] = true;
                        edge[w] = 0;
                        callStack[depth++] = w;
                    }
                    else if (onStack[w]) {
                        low[v] = Math.min(low[v], order[w]);
                    }
                    continue;
                }
                depth--;
                if (low[v] == order[v]) {
                    int w;
                    do {
                        w = stack[--top];
                        onStack[w] = false;
                        result[w] = components;
                    } while (w != v);
                    components++;
                }
                if (depth > 0) {
                    int u = callStack[depth - 1];
                    low[u] = Math.min(low[u], low[v]);
                }
            }
        }
        return result;
    }

    /**
     * Walks backwards from the start class through its component, remembering for each class
     * (and whether the way from it contains a class that leaves the start's package or container,
     * when the options need that) the next step towards the start. Then each class the start
     * refers to gives the cycle start -> class -> ... -> start.
     */
    protected List<ClassInformation[]> findCyclesThrough(int start)
    {
        Map<Integer, Integer> nextStep = new HashMap<>();
        Deque<Integer> todo = new ArrayDeque<>();
        List<ClassInformation[]> cycles = new ArrayList<>();

        for (int p : referring[start]) {
            addStep(start, p, -1, false, nextStep, todo);
        }
        while (!todo.isEmpty()) {
            int state = todo.poll();
            for (int p : referring[state / 2]) {
                addStep(start, p, state, (state % 2) == 1, nextStep, todo);
            }
        }
        for (int r : referred[start]) {
            Integer state = r * 2 + 1;
            if (nextStep.containsKey(state)) {
                List<ClassInformation> cycle = new ArrayList<>();
                cycle.add(nodes.get(start));
                for (int s = state; s >= 0; s = nextStep.get(s)) {
                    cycle.add(nodes.get(s / 2));
                }
                cycles.add(ClassInformation.collectionToArray(cycle));
            }
        }
        return cycles;
    }

    protected void addStep(int start, int node, int next, boolean left, Map<Integer, Integer> nextStep,
        Deque<Integer> todo)
    {
        if ((node != start) && (component[node] == component[start])) {
            int state = node * 2 + ((left || leaves(nodes.get(start), nodes.get(node))) ? 1 : 0);
            if (nextStep.putIfAbsent(state, next) == null) {
                todo.add(state);
            }
        }
    }

    /**
     * Whether a cycle through this class may be kept as far as the start class is concerned:
     * the class is outside the start's container or package if such cycles are ignored.
     */
    protected boolean leaves(ClassInformation start, ClassInformation classInfo)
    {
        if (ignoreCyclesInSameContainer) {
            return classInfo.getContainer() != start.getContainer();
        }
        if (ignoreCyclesInSamePackage || ignoreCyclesInSamePackageBranch) {
            return !classInfo.getPackageName().equals(start.getPackageName());
        }
        return true;
    }

    /**
     * A cycle is in one package branch if the common prefix of its package names is one of them.
     */
    protected boolean isIgnored(ClassInformation[] cycle)
    {
        Set<String> packages = new HashSet<>();
        Set<Object> containers = new HashSet<>();
        String branch = cycle[0].getPackageName();

        for (ClassInformation classInfo : cycle) {
            packages.add(classInfo.getPackageName());
            containers.add(classInfo.getContainer());
            while (!isInBranch(classInfo.getPackageName(), branch)) {
                branch = branch.contains(".") ? branch.substring(0, branch.lastIndexOf('.')) : "";
            }
        }
        return (ignoreCyclesInSamePackage && (packages.size() == 1))
            || (ignoreCyclesInSamePackageBranch && packages.contains(branch))
            || (ignoreCyclesInSameContainer && (containers.size() == 1));
    }

    protected boolean isInBranch(String packageName, String branch)
    {
        return packageName.equals(branch) || packageName.startsWith(branch + ".") || branch.isEmpty();
    }

    /**
     * The same for every rotation of a cycle.
     */
    protected String key(ClassInformation[] cycle)
    {
        int first = 0;
        for (int i = 1; i < cycle.length; i++) {
            if (cycle[i].getName().compareTo(cycle[first].getName()) < 0) {
                first = i;
            }
        }
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < cycle.length; i++) {
            key.append(cycle[(first + i) % cycle.length].getName()).append(' ');
        }
        return key.toString();
    }
}
