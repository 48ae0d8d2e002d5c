package org.pf.tools.cda.ui.dependency;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.dependency.analyzer.model.ClassDependencyInfo;
import org.pf.tools.cda.dependency.analyzer.model.DependencyClassNode;
import org.pf.tools.cda.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.dependency.path.ClassDependencyPathTrackingSpec;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.table.AnalyzableElementTableViewController;
import org.pf.tools.cda.ui.table.TableViewBuilder;

/**
 * Table view controller for the results of a dependency analysis.
 */
public class DependencyTableViewController extends AnalyzableElementTableViewController {
    /**
     * Action id bound in registerActions to trackDependencyChain, which is called with the
     * selected ClassInformation.
     */
    protected static final String ACT_DEPENDENCY_CHAIN = "result-table.action.track.dependency.chain";


    /**
     * @return true if the current model is a {@link ClassDependencyInfo}.
     */
    @Override
    public boolean isCurrentElementClassInfo() {
        DependencyInfo info = getCurrentModel();
        return info instanceof ClassDependencyInfo;
    }


    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    protected void registerActions() {
        super.registerActions();
        // dependency table specific actions
        registerAction(ACT_DEPENDENCY_CHAIN, "trackDependencyChain", ClassInformation.class); // NON-NLS
    }


    /**
     * find the dependency chain between the currently analyzed class and
     * the given target class info.
     *
     * @param classInfo - target class info
     */
    protected void trackDependencyChain(ClassInformation classInfo) {
        // Only a class-level analysis has one analyzed class to start the chain from. For any
        // other model this call does nothing.
        DependencyInfo info = getCurrentModel();
        if (info instanceof ClassDependencyInfo) {
            DependencyClassNode classNode = ((ClassDependencyInfo) info).getAnalyzedClass();
            // trigger the search
            ClassDependencyPathTrackingSpec spec = new ClassDependencyPathTrackingSpec(classNode, classInfo);
            triggerAction(Global.actTrackDependency(), spec);
        }
    }

    protected Workset getWorkset() {
        return getCurrentModel().getWorkset();
    }

    /**
     * This controller holds no model of its own. It always reads the model of its parent, so it
     * only works once it has been added as a sub controller.
     */
    protected DependencyInfo getCurrentModel() {
        return getParent().getCurrentModel();
    }

    /**
     * The cast assumes the parent is a DependencyViewController. Any other parent throws
     * ClassCastException.
     */
    protected DependencyViewController getParent() {
        return (DependencyViewController) getParentController();
    }

    @Override
    protected TableViewBuilder createViewBuilder() {
        return new DependencyTableViewBuilder(this);
    }
}
