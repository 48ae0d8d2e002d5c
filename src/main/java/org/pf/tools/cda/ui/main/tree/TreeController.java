/*
 * Keeps a tree of worksets in sync with the user's selection and turns tree commands into
 * searches, analyses and result windows. Each workset gets a node under one root node, and the
 * controller listens to every added workset for its "dirty" property and to workset initialisation
 * events. Expanding a workset node is vetoed until its containers are scanned, and
 * POST_CONTAINER_SCANNING then performs the expansion it remembered. Action ids are bound to
 * methods by name, and actionAboutToBeExecuted blocks the ones that need a fully resolved workset.
 * Long-running commands start a background thread with a progress dialog and this controller as
 * result handler; the handler callbacks build search results or cache dependency results and ask
 * the main controller to show them. Search specifications live in each workset's
 * "cache.section.searching" cache section, so every workset keeps its own search state.
 */
package org.pf.tools.cda.ui.main.tree;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

import org.pf.gui.action.DynamicAction;
import org.pf.gui.action.IActionExecutionPreProcessor;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.dependency.analyzer.CircularDependenciesDetector;
import org.pf.tools.cda.dependency.analyzer.ClassDependantsDetector;
import org.pf.tools.cda.dependency.analyzer.ClassDuplicatesDetector;
import org.pf.tools.cda.dependency.analyzer.ContainerDependantsDetector;
import org.pf.tools.cda.dependency.analyzer.DependencyAnalyzer;
import org.pf.tools.cda.dependency.analyzer.DependencyAnalyzerThread;
import org.pf.tools.cda.dependency.analyzer.IAnalysisResultHandler;
import org.pf.tools.cda.dependency.analyzer.InterfaceImplementorsDetector;
import org.pf.tools.cda.dependency.analyzer.MainClassDetector;
import org.pf.tools.cda.dependency.analyzer.MonitoredDependencyAnalyzer;
import org.pf.tools.cda.dependency.analyzer.PackageDependantsDetector;
import org.pf.tools.cda.dependency.analyzer.model.ASearchResult;
import org.pf.tools.cda.dependency.analyzer.model.ClassesSearchResult;
import org.pf.tools.cda.dependency.analyzer.model.ContainerSearchResult;
import org.pf.tools.cda.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.dependency.analyzer.model.FindImplementorsOfResult;
import org.pf.tools.cda.dependency.analyzer.model.PackagesSearchResult;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.processing.IMutableClassContainerProcessor;
import org.pf.tools.cda.model.processing.IMutableClassInformationProcessor;
import org.pf.tools.cda.model.processing.IMutableClassPackageProcessor;
import org.pf.tools.cda.model.util.SearchSpecification;
import org.pf.tools.cda.model.workset.IWorksetInitializationListener;
import org.pf.tools.cda.processing.AllClassesProcessingThread;
import org.pf.tools.cda.processing.ClassesProcessingThread;
import org.pf.tools.cda.processing.ContainersProcessingThread;
import org.pf.tools.cda.processing.IElementsProcessingResultHandler;
import org.pf.tools.cda.processing.IProgressMonitor;
import org.pf.tools.cda.processing.PackagesProcessingThread;
import org.pf.tools.cda.processing.ProcessingResult;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.plugin.export.spi.AModelExporterUIPlugin;
import org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin;
import org.pf.tools.cda.ui.tree.CDATreeController;
import org.pf.tools.cda.ui.tree.TreePopupMenuBuilder;
import org.pf.tools.cda.ui.tree.model.CDATreeNode;
import org.pf.tools.cda.ui.tree.model.ClassContainerTreeNode;
import org.pf.tools.cda.ui.tree.model.RootTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;
import org.pf.tools.cda.ui.xpi.IPluginActionInfo;

/**
 * Controller for the CDATree component.
 */
public class TreeController extends CDATreeController implements TreeWillExpandListener,
        IAnalysisResultHandler, IWorksetInitializationListener,
        IElementsProcessingResultHandler, IActionExecutionPreProcessor, PropertyChangeListener
{
    /**
     * CONTEXT_ID is the context passed to the action configurer in getActionConfigurer. CONTEXT
     * prefixes every action id below, so ACT_EDIT_WORKSET becomes "tree.actEditWorkset".
     */
    private static final String CONTEXT_ID = "tree";
    private static final String CONTEXT = CONTEXT_ID + ".";

    protected static final String ACT_EDIT_WORKSET = CONTEXT + "actEditWorkset";
    protected static final String ACT_CLOSE_WORKSET = CONTEXT + "actCloseWorkset";
    protected static final String ACT_EDIT_WORKSET_COMPONENTS = CONTEXT + "actEditWorksetComponents";
    protected static final String ACT_ANALYZE_ELEMENT = CONTEXT + "actAnalyzeElement";
    protected static final String ACT_FIND_CLASS = CONTEXT + "actFindClass";
    protected static final String ACT_REPEAT_LAST_SEARCH = CONTEXT + "actRepeatLastSearch";
    protected static final String ACT_FIND_PACKAGE = CONTEXT + "actFindPackage";
    protected static final String ACT_SAVE_WORKSET = CONTEXT + "actSaveWorkset";
    protected static final String ACT_SAVE_WORKSET_AS = CONTEXT + "actSaveWorksetAs";
    protected static final String ACT_NAVIGATE_BACKWARD = CONTEXT + "actBackNavigation";
    protected static final String ACT_NAVIGATE_FORWARD = CONTEXT + "actForwardNavigation";
    protected static final String ACT_OPEN_GRAPH_VIEW = CONTEXT + "actOpenGraphViewOnElement";
    protected static final String ACT_OPEN_CHILDREN_GRAPH_VIEW = CONTEXT + "actOpenGraphViewOnChildren";
    protected static final String ACT_OPEN_GRAPH_DEPENDENCY_VIEW = CONTEXT + "actOpenGraphDependencyViewOnElement";
    protected static final String ACT_OPEN_GRAPH_HIERARCHY_VIEW = CONTEXT + "actOpenGraphHierarchyViewOnElement";
    protected static final String ACT_FIND_DIRECT_IMPLEMENTORS = CONTEXT + "actFindDirectImplementors";
    protected static final String ACT_FIND_ALL_IMPLEMENTORS = CONTEXT + "actFindAllImplementors";
    protected static final String ACT_FIND_DIRECT_DEPENDANTS = CONTEXT + "actFindDirectDependants";
    protected static final String ACT_FIND_ALL_DEPENDANTS = CONTEXT + "actFindAllDependants";
    protected static final String ACT_FIND_DUPLICATE_CLASSES = CONTEXT + "actFindDuplicateClasses";
    protected static final String ACT_FIND_ALL_MAIN_CLASSES = CONTEXT + "actFindAllMainClasses";
    protected static final String ACT_TOGGLE_VIEW_FILTER = CONTEXT + "actToggleViewFilter";
    protected static final String ACT_REFRESH_SELECTED_ELEMENT = CONTEXT + "actRefresh";
    /**
     * Prefix only: createSubWindowPluginActionId appends a plugin id after the dash, so plugin id
     * "x" yields "tree.actLaunchSubWindow-x".
     */
    protected static final String ACT_LAUNCH_SUB_WINDOW = CONTEXT + "actLaunchSubWindow-";
    protected static final String ACT_DETECT_CIRCULAR_CLASS_DEPENDENCIES = CONTEXT + "actDetectCircularDependencies";
    protected static final String ACT_TOGGLE_THIRD_PARTY_MARKER = CONTEXT + "actToggleThirdPartyLibrary";

    // these are exactly the actions which depend on the "resolved" state of the workset
    protected static final String[] ACTIONS_DEPENDING_ON_RESOLVED_WORKSET = {
        ACT_ANALYZE_ELEMENT,
        ACT_OPEN_GRAPH_VIEW,
        ACT_OPEN_CHILDREN_GRAPH_VIEW,
        ACT_OPEN_GRAPH_DEPENDENCY_VIEW,
        ACT_OPEN_GRAPH_HIERARCHY_VIEW,
        ACT_FIND_DIRECT_IMPLEMENTORS,
        ACT_FIND_ALL_IMPLEMENTORS,
        ACT_FIND_DIRECT_DEPENDANTS,
        ACT_FIND_ALL_DEPENDANTS,
        ACT_FIND_DUPLICATE_CLASSES,
        ACT_DETECT_CIRCULAR_CLASS_DEPENDENCIES,
        ACT_EDIT_WORKSET_COMPONENTS,
        ACT_FIND_ALL_MAIN_CLASSES
    };

    // cache keys
    private static final String CK_CLASS_SEARCH_SPEC = "class.search.specification";
    /**
     * Keys within the workset's "cache.section.searching" section. The last-search key is
     * rewritten by every setSearchSpec call, so it always points at whichever class, package or
     * container spec was stored most recently.
     */
    private static final String CK_PACKAGE_SEARCH_SPEC = "package.search.specification";
    private static final String CK_CONTAINER_SEARCH_SPEC = "container.search.specification";
    private static final String CK_LAST_SEARCH_SPEC = "last.search.specification";

    // processing types
    private static final String PT_FIND_ALL_IMPLEMENTORS = "findImplementorsOfInterface";
    /**
     * Processing types name the job handed to a processing thread and come back as the type
     * argument of handleElementsProcessingResult, where they pick the result window title. They
     * are also the first half of createSearchId, so each type and element pair maps to one window
     * id.
     */
    private static final String PT_FIND_DIRECT_IMPLEMENTORS = "findDirectImplementorsOfInterface";
    private static final String PT_FIND_DIRECT_DEPENDANTS = "findDirectDependants";
    private static final String PT_FIND_ALL_DEPENDANTS = "findAllDependants";
    private static final String PT_FIND_DUPLICATE_CLASSES = "findDuplicateClasses";
    private static final String PT_FIND_ALL_MAIN_CLASSES = "findAllMainClasses";

    /**
     * Name handed to the cycle detection options dialog controller in detectCircularDependencies.
     */
    final private static String TEMP_DIALOG = "TemporaryDialog";

    /**
     * Formats the resolved percentage with at most one fraction digit, e.g. 42.37 gives "42.4" and
     * 25.0 gives "25".
     */
    private static final DecimalFormat DEC_FORMATTER = new DecimalFormat("###.#");


    /**
     * Divider position of the main split pane, recorded in analyzeCurrentElement before an
     * analysis starts and written back in handleResultOfAnalyzer once the result for the
     * still-selected element is shown.
     */
    private int lastDividerLocation;


    public int getLastDividerLocation()
    {
        return lastDividerLocation;
    }


    protected void setLastDividerLocation(int newValue)
    {
        lastDividerLocation = newValue;
        return;
    }


    /**
     * A null workset is ignored. The new node is appended under the root and the root path is
     * expanded so the workset row shows. Registering as property listener here is what lets
     * propertyChange refresh the row when the dirty flag changes; removeWorkset unregisters it
     * again.
     */
    public void addWorksetToTree(Workset workset)
    {
        if (workset != null) {
            WorksetTreeNode worksetTreeNode;
            TreePath path;

            worksetTreeNode = new WorksetTreeNode(workset);
            getRootTreeNode().addNewSubNode(worksetTreeNode);
            path = new TreePath(getRootTreeNode());
            getTreeView().expandPath(path);
            workset.addPropertyChangeListener(this);
        }

        return;
    }


    /**
     * The workset node is found by identity among the root's children; a workset not in the tree
     * leaves everything unchanged. The listener is removed before the node is detached, the
     * selection is cleared, and the node is released before its navigation state is used to update
     * the back and forward actions.
     */
    public void removeWorkset(Workset workset)
    {
        WorksetTreeNode wsNode;

        wsNode = findWorksetTreeNode(workset);
        if (wsNode != null) {
            workset.removePropertyChangeListener(this);
            getTreeModel().removeNodeFromParent(wsNode);
            setSelectedElementPath(null);
            wsNode.release();
            updateNavigationActions(wsNode);
        }

        return;
    }


    /**
     * Rebuilds the view of one workset after its contents changed: the current selection is
     * dropped, the workset path collapsed and its node reset, then the whole tree model is
     * replaced from the root before the workset path is selected again, which runs
     * postSelectionChangedProcessing for it. Nothing happens if the workset has no node in the
     * tree.
     */
    public void selectWorksetAfterChanges(Workset workset)
    {
        WorksetTreeNode worksetTreeNode;
        TreePath path;

        path = getRootTreeNode().pathToUserObject(workset);
        if (path != null) {
            unselect();
            getTreeView().collapsePath(path);
            worksetTreeNode = (WorksetTreeNode)path.getLastPathComponent();
            worksetTreeNode.reset();
            updateNavigationActions(worksetTreeNode);
            enableWorksetActions(workset);
            getTreeView().setModel(getRootTreeNode().newTreeModel());
            getTreeView().setSelectionPath(path);
        }

        return;
    }


    /**
     * The workset whose node is the first workset node on the selected path; null when nothing is
     * selected or the path holds no workset node.
     */
    public Workset getSelectedWorkset()
    {
        return getWorksetFromPath(getSelectedElementPath());
    }


    /**
     * Casts the base class's selected object to AModelObject, so every selectable node is expected
     * to carry a model object as user object.
     */
    public AModelObject getSelectedModelObject()
    {
        return (AModelObject)getSelectedObject();
    }


    public void treeWillCollapse(TreeExpansionEvent event)
        throws ExpandVetoException
    {
        // never veto collapsing
        return;
    }


    /**
     * For a workset node whose containers are not all initialised, the expansion is vetoed, the UI
     * is set busy and the node remembers the wish to expand; initializationEvent later ends the
     * busy state and expands it. Other nodes and ready workset nodes expand normally after
     * hasChildren has run.
     */
    public void treeWillExpand(TreeExpansionEvent event)
        throws ExpandVetoException
    {
        TreePath path;
        CDATreeNode node;

        path = event.getPath();
        node = (CDATreeNode)path.getLastPathComponent();
        if (node.isWorksetNode()) {
            WorksetTreeNode worksetTreeNode;

            // ensure that if we expand a workset node all containers are really initialized
            worksetTreeNode = (WorksetTreeNode)node;
            if (!worksetTreeNode.areAllContainersInitialized()) {
                // Paired with the beReady in initializationEvent for POST_CONTAINER_SCANNING;
                // until that event the UI stays busy.
                beBusy();
                // remember that this node wants to expand
                worksetTreeNode.wantsToExpand(true);
                throw new ExpandVetoException(event, "Containers of workset not yet fully scanned.");
            }
        }

        node.hasChildren(); // force loading of node if it has children to list

        return;
    }


    /**
     * Called after the tree selection changes. A change whose path ends at the previously selected
     * node counts as an unselect and clears both the status line and the main controller's
     * selected element. Otherwise the status line shows the element name and, unless the element
     * is a workset still being scanned, the selection is recorded in the workset's history, a
     * class is loaded, the main controller is told, and the workset actions are enabled or
     * disabled.
     */
    protected void postSelectionChangedProcessing(
        TreeSelectionEvent event,
        CDATreeNode previousSelectedNode)
    {
        CDATreeNode node;
        WorksetTreeNode worksetNode;
        boolean isUnselect;

        // True when the event's path ends at the node that was selected before, i.e. the event
        // removed that node from the selection.
        isUnselect = (previousSelectedNode == event.getPath().getLastPathComponent());
        if (isUnselect) {
            getStatusLine().setText("");
            getMainController().setSelectedElement(null);
            return;
        }

        node = getSelectedTreeNode();
        if (node != null) {
            AModelObject element = (AModelObject) node.getUserObject();
            getStatusLine().setText(element.getName());

            // A workset that is still scanning returns early, so its name is shown but no history
            // entry, main controller update or action change happens for it.
            if (node.isWorksetNode()) {
                WorksetTreeNode worksetTreeNode;

                worksetTreeNode = (WorksetTreeNode)node;
                if (!worksetTreeNode.areAllContainersInitialized()) {
                    // the containers of the workset are not yet fully scanned
                    return;
                }
            }

            // The selection is stored in the workset node's history before the back and forward
            // actions are recomputed from that same node, so their enabled state includes this
            // step.
            worksetNode = node.getWorksetNode();
            worksetNode.rememberSelection(node);
            updateNavigationActions(worksetNode);
            // Runs before the main controller receives the element, so a class element is loaded
            // when others look at it; non-class elements are left as they are.
            loadClassFileIfNecessary(element);
            getMainController().setSelectedElement(element);

            // Only a selected workset enables the workset actions; any other element disables
            // them, so they follow the kind of element selected.
            if (element instanceof Workset) {
                worksetSelected((Workset)element);
            }
            else {
                disableWorksetActions();
            }
        }

        return;
    }


    /**
     * Repeats the last search, starting at the currently selected element.
     */
    public void repeatLastSearch()
    {
        // The search starts at the current selection path and findElementByName selects what it
        // finds, so repeated calls walk on from one match to the next. Without a selected workset
        // or a stored last spec this does nothing.
        if (getSelectedWorkset() != null) {
            SearchSpecification searchSpec;

            searchSpec = getLastSearchSpec();
            if (searchSpec != null) {
                TreePath path;

                path = getSelectedElementPath();
                findElementByName(path, searchSpec);
            }
        }

        return;
    }


    /**
     * Go to the tree node associated with the given element.
     *
     * @param  element a model element
     */
    public void gotoElement(IAnalyzableElement element)
    {
        // The lookup runs under the busy cursor and the finally block restores the ready state
        // even if the lookup throws. A null path means the element was not found, and then neither
        // the window nor the selection changes.
        TreeGotoEngine gotoEngine;
        TreePath elementTreePath;

        beBusy();
        try {
            gotoEngine = new TreeGotoEngine(getRootTreeNode());
            elementTreePath = gotoEngine.lookup(element);
        } finally {
            beReady();
        }

        if (elementTreePath != null) {
            getMainController().toFront();
            select(elementTreePath);
        }

        return;
    }


    /**
     * The dialog edits a copy of the workset's cached class spec, so the cached spec only changes
     * when the dialog hands its result to acceptNewClassSearchSpec, the method named here. The
     * selected-workset check means getFindClassSpec finds a workset and returns a spec, creating a
     * default one when none is cached.
     */
    public void findClassByName()
    {
        if (getSelectedWorkset() != null) {
            SearchSpecification searchSpec;
            SearchSpecDialogController dialogController;

            searchSpec = getFindClassSpec().copy();
            dialogController = new SearchSpecDialogController(SearchSpecDialogController.FIND_CLASS, searchSpec);
            launchModalDialog(dialogController, "acceptNewClassSearchSpec");
        }

        return;
    }


    /**
     * Same flow as findClassByName for packages; the dialog result goes to
     * acceptNewPackageSearchSpec.
     */
    public void findPackageByName()
    {
        if (getSelectedWorkset() != null) {
            SearchSpecification searchSpec;
            SearchSpecDialogController dialogController;

            searchSpec = getFindPackageSpec().copy();
            dialogController = new SearchSpecDialogController(SearchSpecDialogController.FIND_PACKAGE, searchSpec);
            launchModalDialog(dialogController,"acceptNewPackageSearchSpec");
        }

        return;
    }


    /**
     * Same flow as findClassByName for containers; the dialog result goes to
     * acceptNewContainerSearchSpec.
     */
    public void findContainerByName()
    {
        if (getSelectedWorkset() != null) {
            SearchSpecification searchSpec;
            SearchSpecDialogController dialogController;

            searchSpec = getFindContainerSpec().copy();
            dialogController = new SearchSpecDialogController(SearchSpecDialogController.FIND_CONTAINER, searchSpec);
            launchModalDialog(dialogController, "acceptNewContainerSearchSpec");
        }

        return;
    }


    /**
     * A null name is ignored. The new class spec replaces the cached one and the search starts at
     * determineCurrentRoot, so it covers the selected workset or, with no workset selected, the
     * whole tree.
     */
    public void findClassNamed(String name)
    {
        if (name != null) {
            setFindClassSpec(SearchSpecification.newClassSearch(name, true));
            TreePath start = new TreePath(determineCurrentRoot());
            findElementByName(start, getFindClassSpec());
        }

        return;
    }


    /**
     * Package counterpart of findClassNamed, storing the new spec as both package spec and last
     * spec before searching.
     */
    public void findPackageNamed(String name)
    {
        if (name != null) {
            setFindPackageSpec(SearchSpecification.newPackageSearch(name, true));
            TreePath start = new TreePath(determineCurrentRoot());
            findElementByName(start, getFindPackageSpec());
        }

        return;
    }


    /**
     * Container counterpart of findClassNamed, storing the new spec as both container spec and
     * last spec before searching.
     */
    public void findContainerNamed(String name)
    {
        if (name != null) {
            setFindContainerSpec(SearchSpecification.newContainerSearch(name, true));
            TreePath start = new TreePath(determineCurrentRoot());
            findElementByName(start, getFindContainerSpec());
        }

        return;
    }


    /**
     * A fresh TreeSearchEngine over the whole root finds the next match after start. The busy
     * state is always reset by the finally block, and null is returned when nothing matches.
     */
    public TreePath findElement(TreePath start, SearchSpecification searchSpec)
    {
        TreePath element;
        TreeSearchEngine searchEngine;

        beBusy();
        try {
            searchEngine = new TreeSearchEngine(getRootTreeNode());
            element = searchEngine.findNext(start, searchSpec);
        } finally {
            beReady();
        }

        return element;
    }


    /**
     * Returns the worksets in the order of their nodes under the root; the array is empty when no
     * workset is open.
     */
    public Workset[] getAllWorksets()
    {
        Workset[] worksets;
        WorksetTreeNode[] worksetNodes;

        worksetNodes = getRootTreeNode().getWorksetNodes();
        worksets = new Workset[ worksetNodes.length ];
        for (int i = 0; i < worksetNodes.length; i++) {
            worksets[i] = worksetNodes[i].getWorkset();
        }

        return worksets;
    }


    /**
     * @return The treePath to element - null if not found
     */
    public TreePath findAndSelectElementByName(TreePath start, SearchSpecification searchSpec)
    {
        // Selection only changes on a match, so a failed search leaves the current selection as it
        // was.
        TreePath element;

        element = findElement(start, searchSpec);
        if (element == null) {
            return null;
        }

        select(element);

        return element;
    }


    /**
     * Analyze computes dependencies between classes. This method is the user
     * command frontend for this functionality.
     */
    public boolean analyzeAndShowDependencies(IAnalysisResultHandler extraResultHandler)
    {
        // Dependency results are cached per workset under the analysed element. A cached result is
        // shown at once and false is returned; without one an analysis thread starts and true is
        // returned, meaning the result will arrive later through handleDependencyAnalysisResult.
        // False is also returned when no analysable element is selected or it cannot be analysed.
        IAnalyzableElement elementToAnalyze;

        elementToAnalyze = getSelectedAnalyzableElement();
        if ((elementToAnalyze != null) && elementToAnalyze.canBeAnalyzedForDependencies()) {
            Workset workset;
            DependencyInfo dependencyInfo;

            workset = getSelectedWorkset();
            // Looked up in the selected workset; handleResultOfAnalyzer stores results in the
            // analysed element's own workset under the same section, so a second request for the
            // same element hits the cache.
            dependencyInfo = (DependencyInfo)workset.findInCache("cache.section.dependencies.result", elementToAnalyze);
            if (dependencyInfo == null) {
                // The busy state ends in handleResultOfAnalyzer or, on cancellation, in
                // handleDependencyAnalysisCancellation.
                beBusy();
                analyzeCurrentElement(workset, elementToAnalyze, extraResultHandler);
                return true;
            }
            else {
                showDependencies(dependencyInfo);
            }
        }

        return false;
    }

    /**
     * Some actions can't be used before the whole workset is
     * resolved. This method checks whether the given action is involved and
     * triggers the necessary error message in this case.
     * @return true if action may be executed now; otherwise false
     */
    public boolean actionAboutToBeExecuted(DynamicAction action, Object parameter)
    {
        // Only ids listed in ACTIONS_DEPENDING_ON_RESOLVED_WORKSET are checked. With no workset
        // selected the action is allowed; with an unresolved workset the user gets the progress
        // message and false vetoes the action.
        if (str().contains(ACTIONS_DEPENDING_ON_RESOLVED_WORKSET, action.getId())) {
            Workset workset;

            workset = getSelectedWorkset();
            if ((workset != null) && !workset.areAllDependenciesResolved()) {
                displayWorksetNotResolved(workset);
                return false;
            }
        }

        return true;
    }


    /**
     * Called when the processing thread has finished.
     */
    public void handleElementsProcessingResult(
        String type,
        IAnalyzableElement startElement,
        ProcessingResult result)
    {
        // Dispatches on the start element's type in this order; a start element matching none of
        // the four types produces no window.
        if (startElement instanceof ClassInformation) {
            handleClassProcessingResult((ClassInformation)startElement, type, result);
        }
        else if (startElement instanceof ClassPackage) {
            handlePackageProcessingResult((ClassPackage)startElement, type, result);
        }
        else if (startElement instanceof GenericClassContainer) {
            handleContainerProcessingResult((GenericClassContainer)startElement, type, result);
        }
        else if (startElement instanceof Workset) {
            handleWorksetProcessingResult((Workset)startElement, type, result);
        }
        return;
    }

    /**
     * Called when the processing thread has been aborted abruptly (e.g.
     * canceled by the user).
     */
    public void handleElementsProcessingCancellation(
        String type,
        IAnalyzableElement startElement)
    {
        // Only the busy state is reset; no result window is opened for a cancelled job.
        beReady();
        return;
    }

    /**
     * Called by workset during initialization of classes at various stages.
     */
    public void initializationEvent(
        IWorksetInitializationListener.EventType type,
        Workset workset)
    {
        // Only POST_CONTAINER_SCANNING is handled. It ends the busy state begun by treeWillExpand
        // and, if a vetoed expansion was recorded, expands the workset node now and clears the
        // flag so later scans do not expand it again.
        WorksetTreeNode worksetTreeNode;
        TreePath path;

        switch (type) {
            case POST_CONTAINER_SCANNING:
                beReady();
                worksetTreeNode = findWorksetTreeNode(workset);
                if (worksetTreeNode.wantsToExpand()) {
                    path = new TreePath(worksetTreeNode.getPath());
                    getTreeView().expandPath(path);
                    worksetTreeNode.wantsToExpand(false);
                }
                break;
            default:
                break;
        }

        return;
    }

    /**
     * Called when the analysis thread has finished.
     */
    public void handleDependencyAnalysisResult(MonitoredDependencyAnalyzer dependencyAnalyzer)
    {
        // Plain dependency analysis fills the dependency view, cycle detection opens a graph view;
        // any other analyzer type is ignored.
        if (dependencyAnalyzer instanceof DependencyAnalyzer) {
            handleResultOfAnalyzer((DependencyAnalyzer)dependencyAnalyzer);
        }
        else if (dependencyAnalyzer instanceof CircularDependenciesDetector) {
            handleResultOfAnalyzer((CircularDependenciesDetector)dependencyAnalyzer);
        }

        return;
    }

    /**
     * Called when the analysis thread has been aborted abruptly (e.g.
     * canceled by the user).
     */
    public void handleDependencyAnalysisCancellation(MonitoredDependencyAnalyzer dependencyAnalyzer)
    {
        // Only the busy state is reset; nothing is cached or shown for a cancelled analysis.
        beReady();
        return;
    }


    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only the workset's "dirty" property updates the workset's own row, whose label gets or
        // loses its "*" (a repaint alone would keep the old row width and cut the label).
        if ((evt.getSource() instanceof Workset) && "dirty".equals(evt.getPropertyName())) {
            TreePath path;

            // The workset's own node is the last component of the path found from the root.
            path = getRootTreeNode().pathToUserObject((Workset)evt.getSource());
            getTreeModel().nodeChanged((CDATreeNode)path.getLastPathComponent());
        }
        return;
    }


    /**
     * A null search result, as left by an unmatched type in handleClassProcessingResult, opens
     * nothing. The title is the text for textId filled with the start element's name, and the id
     * comes from createSearchId, the same id that bringWindowToFront is asked for before a search
     * starts, so a repeat request can find this window.
     */
    protected void launchResultWindow(
        String type,
        IAnalyzableElement startElement,
        ASearchResult searchResult,
        String textId)
    {
        if (searchResult != null) {
            searchResult.setTitle(getText(textId, startElement.getName()));
            searchResult.setId(createSearchId(type, startElement));
            getMainController().launchSearchResultWindow(searchResult);
        }

        return;
    }


    /**
     * Wraps the collected containers in a container search result; any type other than the
     * direct-dependants type gets the "all dependants" title.
     */
    protected void handleContainerProcessingResult(
        GenericClassContainer container,
        String type,
        ProcessingResult result)
    {
        ASearchResult searchResult;
        GenericClassContainer[] containers;
        String textId;

        containers = GenericClassContainer.collectionToArray(result.getCollectedElements());
        searchResult = new ContainerSearchResult(container, containers);
        textId = (PT_FIND_DIRECT_DEPENDANTS.equals(type) ?
            "window.title.DirectDependantsOf_0" : "window.title.AllDependantsOf_0");
        launchResultWindow(type, container, searchResult, textId);

        return;
    }


    /**
     * Wraps the collected packages in a package search result; any type other than the
     * direct-dependants type gets the "all dependants" title.
     */
    protected void handlePackageProcessingResult(
        ClassPackage classPackage,
        String type,
        ProcessingResult result)
    {
        ASearchResult searchResult;
        ClassPackage[] packages;
        String textId;

        packages = ClassPackage.collectionToArray(result.getCollectedElements());
        searchResult = new PackagesSearchResult(classPackage, packages);
        textId = (PT_FIND_DIRECT_DEPENDANTS.equals(type) ?
            "window.title.DirectDependantsOf_0" : "window.title.AllDependantsOf_0");
        launchResultWindow(type, classPackage, searchResult, textId);

        return;
    }


    /**
     * Implementor types produce an implementors result and dependant types a classes result. Any
     * other type leaves searchResult and textId null, and launchResultWindow then opens nothing.
     */
    protected void handleClassProcessingResult(
        ClassInformation classInfo,
        String type,
        ProcessingResult result)
    {
        String textId = null;
        ASearchResult searchResult = null;
        ClassInformation[] classes;

        classes = ClassInformation.collectionToArray(result.getCollectedElements());
        if (PT_FIND_ALL_IMPLEMENTORS.equals(type) || PT_FIND_DIRECT_IMPLEMENTORS.equals(type)) {
            textId = (PT_FIND_ALL_IMPLEMENTORS.equals(type) ?
                "window.title.AllImplementorsOf_0" : "window.title.DirectImplementorsOf_0");
            searchResult = new FindImplementorsOfResult(classInfo, classes);
        }
        else if (PT_FIND_DIRECT_DEPENDANTS.equals(type) || PT_FIND_ALL_DEPENDANTS.equals(type)){
            textId = (PT_FIND_DIRECT_DEPENDANTS.equals(type) ?
                "window.title.DirectDependantsOf_0" : "window.title.AllDependantsOf_0");
            searchResult = new ClassesSearchResult(classInfo, classes);
        }

        launchResultWindow(type, classInfo, searchResult, textId);

        return;
    }


    /**
     * Workset-level jobs only: duplicates come as a map from getOtherData whose list values are
     * flattened in map iteration order, and main classes come as the collected elements. Any other
     * type is ignored.
     */
    protected void handleWorksetProcessingResult(
        Workset workset,
        String type,
        ProcessingResult result)
    {
        if (PT_FIND_DUPLICATE_CLASSES.equals(type)) {
            String textId;
            Map<String, List<ClassInformation>> duplicates;
            List<ClassInformation> classList;
            Iterator<List<ClassInformation>> iter;
            ClassInformation[] classes;
            ClassesSearchResult searchResult;

            textId = "window.title.DuplicateClassesIn_0";
            duplicates = (Map<String, List<ClassInformation>>)result.getOtherData();
            // Initial capacity is twice the number of map entries, e.g. 10 duplicated names give
            // 20; the list grows if the lists hold more classes.
            classList = new ArrayList<ClassInformation>(duplicates.size() * 2);
            iter = duplicates.values().iterator();
            while (iter.hasNext()) {
                classList.addAll(iter.next());
            }
            classes = ClassInformation.collectionToArray(classList);
            searchResult = new ClassesSearchResult(workset, classes);
            // Duplicates are listed without graph view support and with packages ignored in the
            // result display.
            searchResult.setSupportsGraphView(false);
            searchResult.setIgnorePackages(true);
            launchResultWindow(type, workset, searchResult, textId);
        }
        else if (PT_FIND_ALL_MAIN_CLASSES.equals(type)) {
            String textId;
            ClassInformation[] classes;
            ClassesSearchResult searchResult;

            textId = "window.title.ListOfMainClassesIn_0";
            classes = ClassInformation.collectionToArray(result.getCollectedElements());
            searchResult = new ClassesSearchResult(workset, classes);
            searchResult.setSupportsGraphView(false);
            launchResultWindow(type, workset, searchResult, textId);
        }

        return;
    }


    /**
     * Determine the tree node that serves as the current root for a search etc.:
     * the workset node of the current selection or else the root node.
     */
    protected CDATreeNode determineCurrentRoot()
    {
        // The first workset node on the selected path, counted from the root; with no selection or
        // no workset node on the path the root node is used, so searches then cover every workset.
        TreePath current;

        current = getSelectedElementPath();
        if (current != null) {
            WorksetTreeNode worksetNode;

            worksetNode = getWorksetNodeFromPath(current);
            if (worksetNode != null) {
                return worksetNode;
            }
        }

        return getRootTreeNode();
    }


    /**
     * Bound to ACT_ANALYZE_ELEMENT; runs the analysis or shows the cached result without an extra
     * result handler.
     */
    protected void showDependencies()
    {
        analyzeAndShowDependencies(null);
        return;
    }


    protected void showDependencies(DependencyInfo dependency)
    {
        getMainController().showDependencies(dependency);
        return;
    }


    /**
     * Asks the main controller to refresh the selected model object; with no selection nothing
     * happens.
     */
    protected void refreshSelectedElement()
    {
        AModelObject modelObject;

        modelObject = getSelectedModelObject();
        if (modelObject != null) {
            getMainController().refreshElement(modelObject);
        }

        return;
    }


    /**
     * Cycle detection results go straight to a graph view; nothing is cached for them.
     */
    protected void handleResultOfAnalyzer(CircularDependenciesDetector analyzer)
    {
        getMainController().launchGraphViewOnCircularDependencies(analyzer);
        return;
    }


    /**
     * A non-null result is stored in the analysed element's workset cache, where
     * analyzeAndShowDependencies looks first. It is shown, and the divider restored, only if the
     * analysed element is still the selected one by identity, so switching elements during the
     * analysis does not replace the view. The main controller is set ready in every case.
     */
    protected void handleResultOfAnalyzer(DependencyAnalyzer analyzer)
    {
        IAnalyzableElement analyzedElement;
        IAnalyzableElement currentElement;
        DependencyInfo result;

        analyzedElement = analyzer.getAnalyzedElement();
        result = analyzer.getResult();
        if (result != null) {
            Workset workset;

            workset = analyzedElement.getWorkset();
            workset.storeInCache("cache.section.dependencies.result", analyzedElement, result);
        }

        currentElement = getSelectedAnalyzableElement();
        if (analyzedElement == currentElement) {
            showDependencies(result);
            Global.getMainSplitPane().setDividerLocation(getLastDividerLocation());
        }

        getMainController().beReady();
    }


    /**
     * Launches an analysis thread on the given analyzer.
     */
    protected void analyzeWith(
        MonitoredDependencyAnalyzer analyzer,
        IAnalysisResultHandler extraResultHandler)
    {
        // The progress dialog is sized to the analyzer's element count and attached to the
        // analyzer before the thread starts. The thread reports to this controller and
        // additionally to extraResultHandler.
        int numberOfClasses;
        IProgressMonitor monitor;
        DependencyAnalyzerThread analyzerThread;

        numberOfClasses = analyzer.getNumberOfElementsToAnalyze();
        monitor = new ProgressCounterDialog(
            "window.title.AnalyzingDependencies",
            "text.label.TotalNumberOfClasses_0",
            "text.label.AnalyzedClasses_0",
            numberOfClasses);
        analyzer.setProgressMonitor(monitor);
        analyzerThread = new DependencyAnalyzerThread(analyzer, this);
        analyzerThread.addResultHandler(extraResultHandler);
        analyzerThread.start();

        return;
    }


    /**
     * The divider position is saved before the analysis starts so handleResultOfAnalyzer can put
     * it back after showing the result.
     */
    protected void analyzeCurrentElement(
        Workset workset,
        IAnalyzableElement elementToAnalyze,
        IAnalysisResultHandler extraResultHandler)
    {
        DependencyAnalyzer analyzer;

        setLastDividerLocation(Global.getMainSplitPane().getDividerLocation());

        analyzer = new DependencyAnalyzer(elementToAnalyze);
        analyzeWith(analyzer, extraResultHandler);

        return;
    }


    protected void detectCircularDependencies()
    {
        // An already open cycle graph for the element is brought to the front instead of starting
        // a new detection. Otherwise the user edits default options in a dialog and the detector
        // runs only if the dialog was accepted.
        IAnalyzableElement elementToAnalyze;

        elementToAnalyze = getSelectedAnalyzableElement();
        if (elementToAnalyze != null) {
            String controllerId;

            controllerId = getMainController().getGraphViewOnCircularDependenciesControllerId(elementToAnalyze);
            if (!getMainController().bringWindowToFront(controllerId)) {
                CycleDetectionOptions options;
                CycleDetectionOptionsDialogController ctrl;

                options = new CycleDetectionOptions();
                if (elementToAnalyze instanceof ClassContainer) {
                    ClassContainer container;

                    container = (ClassContainer)elementToAnalyze;
                    // When the analysed container is itself a third-party library, ignoring
                    // third-party libraries would exclude the very container being checked, so
                    // that default is switched off.
                    if (container.isThirdPartyLibrary()) { // dont forget to respect third-party flag!
                        options.setIgnoreThirdPartyLibraries(false);
                    }
                }

                ctrl = new CycleDetectionOptionsDialogController(TEMP_DIALOG, options);
                // wasAccepted and the option values are read right after start returns, so the
                // detector is configured from what the dialog left in options.
                ctrl.start(); // without acceptor
                if (ctrl.wasAccepted()) {
                    CircularDependenciesDetector analyzer;

                    analyzer = new CircularDependenciesDetector(elementToAnalyze);
                    analyzer.setIgnoreCyclesInSamePackage(options.ignoreCyclesInSamePackage());
                    analyzer.setIgnoreCyclesInSamePackageBranch(options.ignoreCyclesInSamePackageBranch());
                    analyzer.setIgnoreCyclesInSameContainer(options.ignoreCyclesInSameContainer());
                    analyzer.setIgnoreThirdPartyLibraries(options.ignoreThirdPartyLibraries());

                    analyzeWith(analyzer, null);
                }
            }
        }

        return;
    }


    /**
     * Stored even if invalid, which also makes it the last spec; only a valid spec triggers
     * repeatLastSearch, which then uses this very spec from the current selection.
     */
    protected void acceptNewClassSearchSpec(SearchSpecification searchSpec)
    {
        if (searchSpec != null) {
            setFindClassSpec(searchSpec);
            if (searchSpec.isValid()) {
                repeatLastSearch();
            }
        }

        return;
    }


    /**
     * Same as acceptNewClassSearchSpec, storing the spec as package spec and last spec.
     */
    protected void acceptNewPackageSearchSpec(SearchSpecification searchSpec)
    {
        if (searchSpec != null) {
            setFindPackageSpec(searchSpec);
            if (searchSpec.isValid()) {
                repeatLastSearch();
            }
        }

        return;
    }


    /**
     * Same as acceptNewClassSearchSpec, storing the spec as container spec and last spec.
     */
    protected void acceptNewContainerSearchSpec(SearchSpecification searchSpec)
    {
        if (searchSpec != null) {
            setFindContainerSpec(searchSpec);
            if (searchSpec.isValid()) {
                repeatLastSearch();
            }
        }

        return;
    }


    protected void openGraphViewOnSelectedElement()
    {
        openGraphViewOnSelectedElement(Module.GM_STANDALONE);
        return;
    }


    protected void openGraphDependenciesViewOnSelectedElement()
    {
        openGraphViewOnSelectedElement(Module.GM_DIRECT_DEPENDENCIES);
        return;
    }


    protected void openGraphHierarchyViewOnSelectedElement()
    {
        openGraphViewOnSelectedElement(Module.GM_HIERARCHY);
        return;
    }


    /**
     * graphMode is one of the Module.GM_* modes, as passed by the three wrappers above.
     * Non-analyzable selections open nothing.
     */
    protected void openGraphViewOnSelectedElement(int graphMode)
    {
        IAnalyzableElement elementToAnalyze;

        elementToAnalyze = getSelectedAnalyzableElement();
        if (elementToAnalyze != null) {
            getMainController().launchGraphViewOn(elementToAnalyze, graphMode);
        }

        return;
    }


    /**
     * Needs only a model object, not an analysable element, so unlike the other graph views it
     * also runs for elements that cannot be analysed.
     */
    protected void openGraphViewOnChildrenOfSelectedElement()
    {
        AModelObject selectedElement;

        selectedElement = getSelectedModelObject();
        if (selectedElement != null) {
            getMainController().launchGraphViewOnChildrenOf(selectedElement);
        }
        return;
    }


    /**
     * The plugin comes from the action's parameter, as registered in
     * registerPluginSubWindowActions; nothing opens without a selection.
     */
    protected void launchPluggedInSubWindow(ASubWindowPlugin plugin)
    {
        AModelObject selectedElement;

        selectedElement = getSelectedModelObject();
        if (selectedElement != null) {
            getMainController().launchPluggedInSubWindow(plugin, selectedElement);
        }
        return;
    }


    /**
     * An open window for this workset's duplicate search is reused. Otherwise every class of the
     * workset is processed in a background thread, the progress total is the workset's class
     * count, and because the start element is the workset the result lands in
     * handleWorksetProcessingResult.
     */
    protected void findDuplicateClasses()
    {
        String id;
        Workset workset;

        workset = getSelectedWorkset();
        if (workset != null) {
            id = createSearchId(PT_FIND_DUPLICATE_CLASSES, workset);
            if (!getMainController().bringWindowToFront(id)) {
                IProgressMonitor monitor;
                ClassDuplicatesDetector detector;
                AllClassesProcessingThread thread;

                monitor = new ProgressCounterDialog(
                    getText("window.title.DuplicateClassesIn_0", workset.getName()),
                    "text.label.TotalNumberOfClasses_0",
                    "text.label.AnalyzedClasses_0",
                    workset.getNumberOfContainedClasses());
                detector = new ClassDuplicatesDetector();
                thread = new AllClassesProcessingThread(PT_FIND_DUPLICATE_CLASSES, workset, detector, monitor, this);
                thread.start();
            }
        }

        return;
    }


    /**
     * Same flow as findDuplicateClasses with the main class detector; the progress title uses
     * "FindAllMainClasses" while the result window uses "ListOfMainClassesIn_0".
     */
    protected void findAllMainClasses()
    {
        String id;
        Workset workset;

        workset = getSelectedWorkset();
        if (workset != null) {
            id = createSearchId(PT_FIND_ALL_MAIN_CLASSES, workset);
            if (!getMainController().bringWindowToFront(id)) {
                IProgressMonitor monitor;
                MainClassDetector detector;
                AllClassesProcessingThread thread;

                monitor = new ProgressCounterDialog(
                    getText("window.title.FindAllMainClasses", workset.getName()),
                    "text.label.TotalNumberOfClasses_0",
                    "text.label.AnalyzedClasses_0",
                    workset.getNumberOfContainedClasses());
                detector = new MainClassDetector();
                thread = new AllClassesProcessingThread(PT_FIND_ALL_MAIN_CLASSES, workset, detector, monitor, this);
                thread.start();
            }
        }

        return;
    }


    protected void findDirectDependantsOf()
    {
        findDependantsOf(false);
        return;
    }


    protected void findAllDependantsOf()
    {
        findDependantsOf(true);
        return;
    }


    /**
     * Selections that are not analysable are ignored. The flag picks the title and processing
     * type, which also form the window id checked with bringWindowToFront. Only class, package and
     * container elements start a search; any other analysable element, such as a workset, does
     * nothing.
     */
    protected void findDependantsOf(boolean findAll)
    {
        AModelObject selectedObject;
        String winTitleId;
        String threadId;
        String id;

        selectedObject = getSelectedModelObject();
        if (!(selectedObject instanceof IAnalyzableElement)) {
            return;
        }

        IAnalyzableElement element;

        element = (IAnalyzableElement)selectedObject;
        if (findAll) {
            winTitleId = "window.title.AllDependantsOf_0";
            threadId = PT_FIND_ALL_DEPENDANTS;
        }
        else {
            winTitleId = "window.title.DirectDependantsOf_0";
            threadId = PT_FIND_DIRECT_DEPENDANTS;
        }
        id = createSearchId(threadId, element);
        if (!getMainController().bringWindowToFront(id)) {
            if (element instanceof ClassInformation) {
                findDependantsOf((ClassInformation)element, threadId, winTitleId, findAll);
            }
            else if (selectedObject instanceof ClassPackage) {
                findDependantsOf((ClassPackage)element, threadId, winTitleId, findAll);
            }
            else if (selectedObject instanceof GenericClassContainer) {
                findDependantsOf((GenericClassContainer)element, threadId, winTitleId, findAll);
            }
        }

        return;
    }


    /**
     * Progress counts all classes of the workset, since each of them is checked against the given
     * class; findAll switches the thread to recursive processing.
     */
    protected void findDependantsOf(
        ClassInformation classInformation,
        String threadId,
        String winTitleId,
        boolean findAll)
    {
        int numberOfClasses;
        IProgressMonitor monitor;
        IMutableClassInformationProcessor processor;
        ClassesProcessingThread thread;

        numberOfClasses = classInformation.getWorkset().getNumberOfContainedClasses();
        monitor = new ProgressCounterDialog(
            getText(winTitleId, classInformation.getName()),
            "text.label.TotalNumberOfClasses_0",
            "text.label.AnalyzedClasses_0",
            numberOfClasses);
        processor = new ClassDependantsDetector(monitor, classInformation);
        thread = new ClassesProcessingThread(threadId, classInformation, processor, monitor, this);
        thread.setIsRecursiveProcessing(findAll);
        thread.start();

        return;
    }


    /**
     * Package version of the dependants search; progress counts all packages of the workset.
     */
    protected void findDependantsOf(
        ClassPackage aPackage,
        String threadId,
        String winTitleId,
        boolean findAll)
    {
        int numberOfPackages;
        IProgressMonitor monitor;
        IMutableClassPackageProcessor processor;
        PackagesProcessingThread thread;

        numberOfPackages = aPackage.getWorkset().getNumberOfContainedPackages();
        monitor = new ProgressCounterDialog(
            getText(winTitleId, aPackage.getName()),
            "text.label.TotalNumberOfPackages_0",
            "text.label.AnalyzedPackages_0",
            numberOfPackages);
        processor = new PackageDependantsDetector(monitor, aPackage);
        thread = new PackagesProcessingThread(threadId, aPackage, processor, monitor, this);
        thread.setIsRecursiveProcessing(findAll);
        thread.start();

        return;
    }


    /**
     * Container version of the dependants search; progress counts all class containers of the
     * workset.
     */
    protected void findDependantsOf(
        GenericClassContainer container,
        String threadId,
        String winTitleId,
        boolean findAll)
    {
        int numberOfContainers;
        IProgressMonitor monitor;
        IMutableClassContainerProcessor processor;
        ContainersProcessingThread thread;

        numberOfContainers = container.getWorkset().getNumberOfClassContainers();
        monitor = new ProgressCounterDialog(
            getText(winTitleId, container.getName()),
            "text.label.TotalNumberOfContainers_0",
            "text.label.AnalyzedContainers_0",
            numberOfContainers);
        processor = new ContainerDependantsDetector(monitor, container);
        thread = new ContainersProcessingThread(threadId, container, processor, monitor, this);
        thread.setIsRecursiveProcessing(findAll);
        thread.start();

        return;
    }


    /**
     * Only a selected interface starts a search; a class that is not an interface, or any other
     * element, does nothing. An open result window for the same type and interface is reused.
     */
    protected void findImplementorsOf(boolean directOnly)
    {
        AModelObject selectedObject;

        selectedObject = getSelectedModelObject();
        if (selectedObject instanceof ClassInformation) {
            ClassInformation classInfo;

            classInfo = (ClassInformation)selectedObject;
            if (classInfo.isInterface()) {
                if (directOnly) {
                    String id;

                    id = createSearchId(PT_FIND_DIRECT_IMPLEMENTORS, classInfo);
                    if (!getMainController().bringWindowToFront(id)) {
                        findDirectImplementorsOfInterface(classInfo);
                    }
                }
                else {
                    String id;

                    id = createSearchId(PT_FIND_ALL_IMPLEMENTORS, classInfo);
                    if (!getMainController().bringWindowToFront(id)) {
                        findAllImplementorsOfInterface(classInfo);
                    }
                }
            }
        }

        return;
    }


    protected void findDirectImplementorsOf()
    {
        findImplementorsOf(true);
    }


    protected void findAllImplementorsOf()
    {
        findImplementorsOf(false);
    }


    /**
     * The detector's boolean is true for the direct search, and the PT_FIND_DIRECT_IMPLEMENTORS
     * type selects the direct title in handleClassProcessingResult.
     */
    protected void findDirectImplementorsOfInterface(ClassInformation interfaceClass)
    {
        int numberOfClasses;
        IProgressMonitor monitor;
        IMutableClassInformationProcessor processor;
        ClassesProcessingThread thread;

        numberOfClasses = interfaceClass.getWorkset().getNumberOfContainedClasses();
        monitor = new ProgressCounterDialog(
            getText("window.title.FindDirectImplementorsOf_0", interfaceClass.getName()),
            "text.label.TotalNumberOfClasses_0",
            "text.label.AnalyzedClasses_0",
            numberOfClasses);
        processor = new InterfaceImplementorsDetector(monitor, interfaceClass, true);
        thread = new ClassesProcessingThread(PT_FIND_DIRECT_IMPLEMENTORS, interfaceClass, processor, monitor, this);
        thread.start();

        return;
    }


    /**
     * Same as the direct search with the detector's boolean false and the PT_FIND_ALL_IMPLEMENTORS
     * type, which selects the "all implementors" title.
     */
    protected void findAllImplementorsOfInterface(ClassInformation interfaceClass)
    {
        int numberOfClasses;
        IProgressMonitor monitor;
        IMutableClassInformationProcessor processor;
        ClassesProcessingThread thread;

        numberOfClasses = interfaceClass.getWorkset().getNumberOfContainedClasses();
        monitor = new ProgressCounterDialog(
            getText("window.title.FindAllImplementorsOf_0", interfaceClass.getName()),
            "text.label.TotalNumberOfClasses_0",
            "text.label.AnalyzedClasses_0",
            numberOfClasses);
        processor = new InterfaceImplementorsDetector(monitor, interfaceClass, false);
        thread = new ClassesProcessingThread(PT_FIND_ALL_IMPLEMENTORS, interfaceClass, processor, monitor, this);
        thread.start();

        return;
    }


    /**
     * Through this interactive command the set of components of a workset is changed.
     */
    protected void editWorksetComponents()
    {
        // Only acts when the selected node is a workset node; a selection below a workset does not
        // open the editor.
        CDATreeNode treeNode;

        treeNode = getSelectedTreeNode();
        if (treeNode instanceof WorksetTreeNode) {
            WorksetTreeNode worksetTreeNode;

            worksetTreeNode = (WorksetTreeNode)treeNode;
            getMainController().launchComponentEditorWindow(worksetTreeNode.getWorkset());
        }

        return;
    }


    protected void toggleDisplayFiltering(ClassContainerTreeNode containerNode)
    {
        // Remember whether the container path is expanded, collapse it,
        // change the filter and then re-expand the path
        TreePath path;
        boolean isExpanded;

        path = new TreePath(containerNode.getPath());
        isExpanded = getTreeView().isExpanded(path);
        if (isExpanded) {
            getTreeView().collapsePath(path);
        }
        containerNode.toggleDisplayFilterEnabled();
        // Tells the model's listeners that the node's children may differ, so the tree rebuilds
        // them under the new filter before the path is expanded again.
        getTreeModel().nodeStructureChanged(containerNode);
        if (isExpanded) {
            getTreeView().expandPath(path);
        }

        return;
    }


    /**
     * Flips the third-party flag, e.g. false becomes true; containers that are not a
     * ClassContainer are left unchanged.
     */
    protected void toggleThirdPartyLibraryMarker(ClassContainerTreeNode containerNode)
    {
        if (containerNode.getClassContainer() instanceof ClassContainer) {
            ClassContainer container;
            boolean isTPL;

            container = (ClassContainer)containerNode.getClassContainer();
            isTPL = container.isThirdPartyLibrary();
            isTPL = !isTPL;
            container.changeThirdPartyFlag(isTPL);
        }

        return;
    }


    /**
     * Only ClassInformation objects are loaded; any other object, including null, is ignored.
     */
    protected void loadClassFileIfNecessary(Object model)
    {
        if (model instanceof ClassInformation) {
            ClassInformation classInfo;

            classInfo = (ClassInformation)model;
            classInfo.loadIfNecessary();
        }

        return;
    }


    /**
     * Passes the selected workset to the main controller, null if none is selected.
     */
    protected void editWorkset()
    {
        getMainController().editWorkset(getSelectedWorkset());
        return;
    }


    /**
     * Passes the selected workset to the main controller, null if none is selected.
     */
    protected void closeWorkset()
    {
        getMainController().closeWorkset(getSelectedWorkset());
        return;
    }


    protected void saveWorkset()
    {
        saveSelectedWorkset(false);
        return;
    }


    protected void saveWorksetAs()
    {
        saveSelectedWorkset(true);
        return;
    }


    /**
     * After saving, worksetSelected recomputes the action states, so the save action follows the
     * workset's new dirty and new flags.
     */
    protected void saveSelectedWorkset(boolean withNewFilename)
    {
        Workset workset;

        workset = getSelectedWorkset();
        if (workset != null) {
            getMainController().saveWorkset(workset, withNewFilename);
            worksetSelected(workset);
        }

        return;
    }


    /**
     * Triggers the action whose id Global derives from the exporter id, passing the exporter id as
     * parameter.
     */
    protected void exportSelectedElement(String exporterId)
    {
        String actionId;

        actionId = Global.createExporterActionId(exporterId);
        triggerAction(actionId, exporterId);

        return;
    }


    /**
     * Shows a message only when nothing matched; on a match findAndSelectElementByName has already
     * selected it.
     */
    protected void findElementByName(TreePath start, SearchSpecification searchSpec)
    {
        TreePath foundElement;

        foundElement = findAndSelectElementByName(start, searchSpec);
        if (foundElement == null) {
            displayElementNotFound(searchSpec);
        }

        return;
    }


    /**
     * Clearing first leaves exactly one selected path, and scrolling makes it visible. A null path
     * changes nothing.
     */
    protected void select(TreePath element)
    {
        if (element != null) {
            getTreeView().clearSelection();
            getTreeView().addSelectionPath(element);
            getTreeView().scrollPathToVisible(element);
        }

        return;
    }


    /**
     * Each root child is cast to WorksetTreeNode and compared by identity with the workset; null
     * when none matches.
     */
    protected WorksetTreeNode findWorksetTreeNode(Workset workset)
    {
        int childCount;

        childCount = getRootTreeNode().getChildCount();
        for (int i = 0; i < childCount; i++) {
            WorksetTreeNode wsNode;

            wsNode = (WorksetTreeNode)getRootTreeNode().getChildAt(i);
            if (workset == wsNode.getWorkset()) {
                return wsNode;
            }
        }

        return null;
    }


    /**
     * Moves through the selection history of the current workset node; with no workset in scope,
     * or no earlier or later entry, nothing changes.
     */
    protected void gotoSelection(boolean previous)
    {
        CDATreeNode node;

        node = determineCurrentRoot();
        if ((node != null) && node.isWorksetNode()) {
            WorksetTreeNode worksetNode;

            worksetNode = (WorksetTreeNode)node;
            if (previous) {
                node = worksetNode.getPreviouslySelectedNode();
            }
            else {
                node = worksetNode.getNextSelectedNode();
            }

            if (node != null) {
                select(new TreePath(node.getPath()));
            }
        }

        return;
    }


    protected void gotoPreviousSelection()
    {
        gotoSelection(true);
        return;
    }


    protected void gotoNextSelection()
    {
        gotoSelection(false);
        return;
    }


    /**
     * Removing the selected path fires a selection event, so postSelectionChangedProcessing runs
     * for it.
     */
    protected void unselect()
    {
        if (getSelectedElementPath() != null) {
            getTreeView().removeSelectionPath(getSelectedElementPath());
        }

        return;
    }


    /**
     * Null when nothing is selected or the selected object is not analysable.
     */
    protected IAnalyzableElement getSelectedAnalyzableElement()
    {
        Object element;

        element = getSelectedModelObject();
        if (element instanceof IAnalyzableElement) {
            return (IAnalyzableElement)element;
        }

        return null;
    }


    protected Workset getWorksetFromPath(TreePath treePath)
    {
        WorksetTreeNode node;

        node = getWorksetNodeFromPath(treePath);
        if (node != null) {
            return node.getWorkset();
        }

        return null;
    }


    /**
     * Scans the path from the root outward and returns the first workset node, e.g. root, workset,
     * container, package, class yields the workset node. Null for a null path or one without a
     * workset node.
     */
    protected WorksetTreeNode getWorksetNodeFromPath(TreePath treePath)
    {
        if (treePath != null) {
            Object[] pathElements;

            pathElements = treePath.getPath();
            for (int i = 0; i < pathElements.length; i++) {
                CDATreeNode node;

                node = (CDATreeNode)pathElements[i];
                if (node.isWorksetNode()) {
                    return (WorksetTreeNode)node;
                }
            }

            return null;
        }

        return null;
    }


    protected void displayElementNotFound(SearchSpecification searchSpec)
    {
        // The class, package and container search types are the specs created in
        // getFindClassSpec, getFindPackageSpec and getFindContainerSpec. Any other type shows no
        // message.
        switch (searchSpec.getSearchType()) {
            case SearchSpecification.SEARCH_CLASS:
                displayElementNotFound(searchSpec.getPattern(), "msg.class_0_not_found", "window.title.FindClass");
                break;
            case SearchSpecification.SEARCH_PACKAGE:
                displayElementNotFound(searchSpec.getPattern(), "msg.package_0_not_found", "window.title.FindPackage");
                break;
            case SearchSpecification.SEARCH_CONTAINER:
                displayElementNotFound(searchSpec.getPattern(), "msg.container_0_not_found", "window.title.FindContainer");
                break;
            default:
                break;
        }

        return;
    }


    /**
     * The search pattern fills the message's first placeholder.
     */
    protected void displayElementNotFound(
        String searchPattern,
        String msgId,
        String titleId)
    {
        JOptionPane.showMessageDialog(
            getParentFrame(),
            getText(msgId, new Object[] { searchPattern }),
            getText(titleId),
            JOptionPane.INFORMATION_MESSAGE);

        return;
    }


    /**
     * Floating-point share of resolved classes, e.g. 250 of 1000 gives 25.0 and shows "25 %", 1 of
     * 3 gives 33.33 and shows "33.3 %". Being double division, a workset with no classes does not
     * throw here.
     */
    protected void displayWorksetNotResolved(Workset workset)
    {
        double percentage;
        String percentageStr;

        percentage = 100.0D * workset.getResolvedClassesCounter()
            / workset.getNumberOfContainedClasses();
        percentageStr = DEC_FORMATTER.format(percentage) + " %";
        JOptionPane.showMessageDialog(
            getParentFrame(),
            getText("msg.workset_0_not_resolved_1", new Object[] { workset.getName(), percentageStr }),
            getText("window.title.WorksetNotReady"),
            JOptionPane.INFORMATION_MESSAGE);

        return;
    }


    protected void configurePluginAction(DynamicAction action, IPluginActionInfo pluginInfo)
    {
        Global.configurePluginAction(action, pluginInfo);
    }


    /**
     * Registers one action per exporter plugin, bound to exportSelectedElement with a String
     * parameter and configured from the plugin info.
     */
    protected void registerExportActions()
    {
        IPluginActionInfo[] plugins;

        plugins = Global.getRegisteredActionPlugins(AModelExporterUIPlugin.class);
        for (int i = 0; i < plugins.length; i++) {
            String actionId;
            DynamicAction action;

            actionId = createExporterActionId(plugins[i].getPluginId());
            action = registerAction(actionId, "exportSelectedElement", String.class);
            configurePluginAction(action, plugins[i]);
        }

        return;
    }


    /**
     * Registers one action per sub-window plugin, bound to launchPluggedInSubWindow with the
     * plugin as parameter and configured from the plugin info.
     */
    protected void registerPluginSubWindowActions()
    {
        IPluginActionInfo[] plugins;

        plugins = Global.getRegisteredActionPlugins(ASubWindowPlugin.class);
        for (int i = 0; i < plugins.length; i++) {
            String actionId;
            DynamicAction action;

            actionId = createSubWindowPluginActionId(plugins[i].getPluginId());
            action = registerAction(actionId, "launchPluggedInSubWindow", ASubWindowPlugin.class);
            configurePluginAction(action, plugins[i]);
        }

        return;
    }


    /**
     * Each action id is bound to the method named beside it; the ones with a class argument also
     * take a parameter of that type. The base actions are registered first. Back and forward start
     * disabled until updateNavigationActions finds history to move through, and plugin actions are
     * added after the fixed ones.
     */
    protected void registerActions()
    {
        DynamicAction navigationAction;

        super.registerActions();
        registerAction(ACT_EDIT_WORKSET, "editWorkset");
        registerAction(ACT_EDIT_WORKSET_COMPONENTS, "editWorksetComponents");
        registerAction(ACT_CLOSE_WORKSET, "closeWorkset");
        registerAction(ACT_ANALYZE_ELEMENT, "showDependencies");
        registerAction(ACT_SAVE_WORKSET, "saveWorkset");
        registerAction(ACT_SAVE_WORKSET_AS, "saveWorksetAs");
        registerAction(ACT_FIND_CLASS, "findClassByName");
        registerAction(ACT_REPEAT_LAST_SEARCH, "repeatLastSearch");
        registerAction(ACT_FIND_PACKAGE, "findPackageByName");
        registerAction(ACT_FIND_ALL_IMPLEMENTORS, "findAllImplementorsOf");
        registerAction(ACT_FIND_DIRECT_IMPLEMENTORS, "findDirectImplementorsOf");
        registerAction(ACT_FIND_DIRECT_DEPENDANTS, "findDirectDependantsOf");
        registerAction(ACT_FIND_ALL_DEPENDANTS, "findAllDependantsOf");
        registerAction(ACT_FIND_DUPLICATE_CLASSES, "findDuplicateClasses");
        registerAction(ACT_FIND_ALL_MAIN_CLASSES, "findAllMainClasses");
        registerAction(ACT_REFRESH_SELECTED_ELEMENT, "refreshSelectedElement");
        registerAction(ACT_DETECT_CIRCULAR_CLASS_DEPENDENCIES, "detectCircularDependencies");
        registerAction(ACT_OPEN_GRAPH_VIEW, "openGraphViewOnSelectedElement");
        registerAction(ACT_OPEN_GRAPH_DEPENDENCY_VIEW, "openGraphDependenciesViewOnSelectedElement");
        registerAction(ACT_OPEN_GRAPH_HIERARCHY_VIEW, "openGraphHierarchyViewOnSelectedElement");
        registerAction(ACT_OPEN_CHILDREN_GRAPH_VIEW, "openGraphViewOnChildrenOfSelectedElement");
        registerAction(ACT_TOGGLE_VIEW_FILTER, "toggleDisplayFiltering", ClassContainerTreeNode.class);
        registerAction(ACT_TOGGLE_THIRD_PARTY_MARKER, "toggleThirdPartyLibraryMarker", ClassContainerTreeNode.class);
        navigationAction = registerAction(ACT_NAVIGATE_FORWARD, "gotoNextSelection");
        navigationAction.setEnabled(false);
        navigationAction = registerAction(ACT_NAVIGATE_BACKWARD, "gotoPreviousSelection");
        navigationAction.setEnabled(false);
        registerExportActions();
        registerPluginSubWindowActions();

        return;
    }


    /**
     * Action settings are looked up under the "tree" context, matching the CONTEXT prefix of the
     * ids.
     */
    protected IActionConfigurer getActionConfigurer()
    {
        return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_ID);
    }


    protected String createSubWindowPluginActionId(String pluginId)
    {
        return ACT_LAUNCH_SUB_WINDOW + pluginId;
    }


    /**
     * Prefixes the id from Global with "tree.", the form used when registering and looking up
     * exporter actions.
     */
    protected String createExporterActionId(String exporterId)
    {
        return CONTEXT + Global.createExporterActionId(exporterId);
    }


    protected DynamicAction findExportAction(String exporterId)
    {
        String actionId;

        actionId = createExporterActionId(exporterId);

        return findAction(actionId);
    }


    protected DynamicAction findSubWindowPluginAction(String pluginId)
    {
        String actionId;

        actionId = createSubWindowPluginActionId(pluginId);

        return findAction(actionId);
    }


    /**
     * The empty root node is set after the base initialisation; worksets are added under it by
     * addWorksetToTree.
     */
    protected void initialize()
    {
        super.initialize();

        setRootTreeNode(new RootTreeNode());

        return;
    }


    protected void initBeforeStart()
    {
        super.initBeforeStart();

        // Hotkeys are taken from the actions registered by this point, after the base class's own
        // start preparation.
        registerHotkeysFromRegisteredActions();

        return;
    }


    protected void worksetSelected(Workset workset)
    {
        enableWorksetActions(workset);
        return;
    }


    /**
     * Save is enabled only for a workset that is not new and is dirty, e.g. a new workset keeps
     * Save disabled and leaves Save As; a null workset disables it.
     */
    protected void updateSaveWorksetAction(Workset workset)
    {
        if (workset == null) {
            setEnabledStateOfAction(ACT_SAVE_WORKSET, false);
        }
        else {
            setEnabledStateOfAction(ACT_SAVE_WORKSET, (!workset.isNew() && workset.isDirty()));
        }
        return;
    }


    /**
     * Edit, close and Save As are enabled for any workset, while Save depends on
     * updateSaveWorksetAction.
     */
    protected void enableWorksetActions(Workset workset)
    {
        enableAction(ACT_EDIT_WORKSET);
        enableAction(ACT_CLOSE_WORKSET);
        enableAction(ACT_SAVE_WORKSET_AS);
        updateSaveWorksetAction(workset);
        return;
    }


    /**
     * Disables all four workset actions, including Save, whatever the workset's state.
     */
    protected void disableWorksetActions()
    {
        disableAction(ACT_EDIT_WORKSET);
        disableAction(ACT_CLOSE_WORKSET);
        disableAction(ACT_SAVE_WORKSET);
        disableAction(ACT_SAVE_WORKSET_AS);
        return;
    }


    /**
     * Each direction is enabled or disabled from the workset node's history, so both buttons
     * always match that node.
     */
    protected void updateNavigationActions(WorksetTreeNode worksetNode)
    {
        if (worksetNode.canNavigateBack()) {
            enableAction(ACT_NAVIGATE_BACKWARD);
        }
        else {
            disableAction(ACT_NAVIGATE_BACKWARD);
        }

        if (worksetNode.canNavigateForward()) {
            enableAction(ACT_NAVIGATE_FORWARD);
        }
        else {
            disableAction(ACT_NAVIGATE_FORWARD);
        }

        return;
    }


    /**
     * Created on first use and kept through the base class's setter, so later calls return the
     * same builder.
     */
    protected TreePopupMenuBuilder popupMenuBuilder()
    {
        if (getPopupMenuBuilder() == null) {
            setPopupMenuBuilder(new PopupMenuBuilder(this));
        }

        return getPopupMenuBuilder();
    }


    protected SearchSpecification getFindClassSpec()
    {
        return getSearchSpec(CK_CLASS_SEARCH_SPEC, SearchSpecification.SEARCH_CLASS);
    }


    protected SearchSpecification getFindPackageSpec()
    {
        return getSearchSpec(CK_PACKAGE_SEARCH_SPEC, SearchSpecification.SEARCH_PACKAGE);
    }


    protected SearchSpecification getFindContainerSpec()
    {
        return getSearchSpec(CK_CONTAINER_SEARCH_SPEC, SearchSpecification.SEARCH_CONTAINER);
    }


    /**
     * Type 0 means no default is created, so this returns null until some search spec has been
     * stored for the selected workset.
     */
    protected SearchSpecification getLastSearchSpec()
    {
        return getSearchSpec(CK_LAST_SEARCH_SPEC, 0);
    }


    /**
     * Returns the cached spec of the selected workset, or null without one. A missing spec with a
     * nonzero type is created and stored, which also makes this new default the last search spec.
     */
    protected SearchSpecification getSearchSpec(String cacheKey, int type)
    {
        Workset workset;

        workset = getSelectedWorkset();
        if (workset != null) {
            SearchSpecification spec;

            spec = (SearchSpecification)workset.findInCache(
                "cache.section.searching", cacheKey);
            if ((spec == null) && (type != 0)) {
                spec = new SearchSpecification(type);
                setSearchSpec(workset, spec, cacheKey);
            }

            return spec;
        }

        return null;
    }


    protected void setFindClassSpec(SearchSpecification searchSpec)
    {
        setSearchSpec(searchSpec, CK_CLASS_SEARCH_SPEC);
        return;
    }


    protected void setFindPackageSpec(SearchSpecification searchSpec)
    {
        setSearchSpec(searchSpec, CK_PACKAGE_SEARCH_SPEC);
        return;
    }


    protected void setFindContainerSpec(SearchSpecification searchSpec)
    {
        setSearchSpec(searchSpec, CK_CONTAINER_SEARCH_SPEC);
        return;
    }


    protected void setSearchSpec(SearchSpecification searchSpec, String cacheKey)
    {
        Workset workset;

        workset = getSelectedWorkset();
        setSearchSpec(workset, searchSpec, cacheKey);

        return;
    }


    protected void setSearchSpec(
        Workset workset,
        SearchSpecification searchSpec,
        String cacheKey)
    {
        // A null spec or a missing workset stores nothing.
        if ((searchSpec != null) && (workset != null)) {
            // This routine caches the special key "last spec" and the
            // specific key handed by parameter.
            workset.storeInCache("cache.section.searching", cacheKey, searchSpec);
            workset.storeInCache("cache.section.searching", CK_LAST_SEARCH_SPEC, searchSpec);
        }

        return;
    }


    /**
     * Creates a valid search id suitable for use in this frontend from an analyzable element.
     */
    protected String createSearchId(String type, IAnalyzableElement element)
    {
        // Joins type and element id with a colon, e.g. "findAllDependants:" followed by Global's
        // id for the element.
        return type + ":" + Global.createElementId(element);
    }


    protected JTextField getStatusLine()
    {
        return getMainController().getStatusLine();
    }


    /**
     * Busy and ready are delegated to the main controller, so every beBusy here needs a matching
     * beReady on the success, failure or cancel path.
     */
    protected void beBusy()
    {
        getMainController().beBusy();
        return;
    }


    protected void beReady()
    {
        getMainController().beReady();
        return;
    }
}
