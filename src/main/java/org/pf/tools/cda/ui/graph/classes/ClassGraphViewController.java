/*
 * Controls a class graph window. Each constructor hands its input to the superclass: an id alone,
 * one class with a graph mode, several classes, class dependencies, or a search result. The
 * controller registers the actions of the general and class graph contexts and switches edges
 * between the default color and per-dependency colors. usingDefaultColoring records the current
 * coloring and drives both the toggle's starting state and each switch. supportDependencyColoring
 * only has an effect if it is set before registerActions runs, because the toggle action is
 * registered only there.
 */
package org.pf.tools.cda.ui.graph.classes;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.dependency.analyzer.model.ClassesSearchResult;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassInformationDependency;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewController;
import org.pf.tools.cda.util.CollectionUtil;

public class ClassGraphViewController extends AnalyzableElementGraphViewController {

    private static final String CONTEXT_ID = "class-graph";
    /**
     * Prefixes action ids, so ACT_TOGGLE_DEPENDENCY_COLORING is
     * "class-graph.actDependencyColoring".
     */
    private static final String CONTEXT = "class-graph.";

    // action commands on toolbars
    protected static final String ACT_TOGGLE_DEPENDENCY_COLORING = CONTEXT + "actDependencyColoring";

    /**
     * Actions are looked up in both the general graph context and this class graph context.
     */
    private static final String[] ACTION_CONTEXT_IDS = { GRAPH_CONTEXT_ID, CONTEXT_ID};

    /**
     * supportsGraphMode checks against exactly these three modes.
     */
    private static final int[] SUPPORTED_GRAPH_MODES = {Module.GM_STANDALONE, Module.GM_DIRECT_DEPENDENCIES, Module.GM_HIERARCHY};

    /**
     * True while edges use the default color; it starts true, so the graph opens with default
     * coloring.
     */
    private boolean usingDefaultColoring = true;
    private boolean supportDependencyColoring = true;

    public boolean getSupportDependencyColoring() {
        return supportDependencyColoring;
    }

    public void setSupportDependencyColoring(boolean newValue) {
        supportDependencyColoring = newValue;
    }


    /**
     * returns true, in case the passed value is a supported graph mode
     */
    public static boolean supportsGraphMode(int graphMode) {
        // For example, GM_HIERARCHY returns true, and any mode outside the three-entry array
        // returns false.
        return CollectionUtil.instance().contains(SUPPORTED_GRAPH_MODES, graphMode);
    }

    /**
     * Standard Constructor with id
     */
    public ClassGraphViewController(String id) {
        super(id);
    }

    public ClassGraphViewController(String id, ClassInformation classInfo, int graphMode) {
        super(id, classInfo, graphMode);
    }

    public ClassGraphViewController(String id, ClassInformation[] classInfos) {
        super(id, classInfos);
    }

    /**
     * Standard Constructor with id and dependency information
     */
    public ClassGraphViewController(String id, ClassInformationDependency[] classToClass) {
        super(id, classToClass);
    }

    /**
     * Standard Constructor with id and to be visualized search result
     */
    public ClassGraphViewController(String id, ClassesSearchResult classesSearchResult) {
        super(id, classesSearchResult);
    }

    /**
     * @see org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewController#registerActions()
     */
    protected void registerActions() {
        super.registerActions();
        if (getSupportDependencyColoring()) {
            // The second argument matches the name of toggleDependencyColoring below.
            DynamicAction action = registerAction(ACT_TOGGLE_DEPENDENCY_COLORING, "toggleDependencyColoring");
            // The toggle starts selected only when non-default coloring is active; since
            // usingDefaultColoring starts true, it normally starts unselected.
            action.beToggleStateAction(!usingDefaultColoring);
        }
    }

    //	-----------------------------------------------------------------------------
    // ACTIONS
    //	-----------------------------------------------------------------------------

    /**
     * Toggle dependency coloring
     */
    protected boolean toggleDependencyColoring() {
        // Flips the coloring and returns the new toggle state: the first call switches to multiple
        // colors and returns true, and the next one switches back and returns false.
        if (usingDefaultColoring) {
            getGraphManipulator().changeEdgesToMultipleColors();
            usingDefaultColoring = false;
        }
        else {
            getGraphManipulator().changeEdgesToDefaultColor();
            usingDefaultColoring = true;
        }
        return !usingDefaultColoring;
    }

    /**
     * @see org.pf.gui.controller.AbstractController#getActionContextIds
     */
    protected String[] getActionContextIds() {
        return ACTION_CONTEXT_IDS;
    }

    /**
        * get the view builder
        */
    protected ClassGraphViewBuilder getViewBuilder() {
        // The cast relies on getGraphViewBuilder returning the ClassGraphViewBuilder created by
        // newViewBuilder.
        return (ClassGraphViewBuilder) getGraphViewBuilder();
    }

    /**
     * Creates the default view builder
     */
    protected ClassGraphViewBuilder newViewBuilder() {
        return new ClassGraphViewBuilder(this);
    }
}
