package org.pf.tools.cda.ui.dependency;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JTable;

import org.pf.gui.action.DynamicAction;
import org.pf.joi.Inspector;
import org.pf.model.valueholder.AbstractValueHolder;
import org.pf.model.valueholder.BooleanHolder;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.mvc.control.Controller;
import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.core.comparators.AnalyzableElementComparator;
import org.pf.tools.cda.dependency.analyzer.model.ClassDependencyInfo;
import org.pf.tools.cda.dependency.analyzer.model.DependencyClassNode;
import org.pf.tools.cda.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.dependency.path.ClassDependencyPathTrackingSpec;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.table.AnalyzableElementTableModel;
import org.pf.tools.cda.ui.table.CDATableModel;
import org.pf.tools.cda.ui.table.ITablePresentation;
import org.pf.tools.cda.ui.wswizard.filter.FilterEditorWindowController;

/**
 * Main controller for the dependency display with supporting interactions
 * like selecting/displaying dependencies between classes or packages.
 * <p/>
 * Owns main dependency result table view, {@link ViewController}
 *
 */
public class DependencyViewController extends ViewController implements Observer {
    /**
     * Identifier of the slot within the dependencies view. <br/>
     */
    protected static final String TABLE_SLOT = "dependency.table.slot";
    /**
     * id of context. <br/>
     */
    private static final String CONTEXT_ID = "dependency";
    /**
     * context and prefix of all context keys within {@link UserInterfaceConfigurer}. <br/>
     */
    private static final String CONTEXT = CONTEXT_ID + ".";
    /**
     * (Configurable) action name id to switch filter state on/off. <br/>
     *
     * @see UserInterfaceConfigurer
     */
    protected static final String ACT_TOGGLE_DISPLAY_FILTER = CONTEXT + "actToggleFilter";
    /**
     * (Configurable) action name id to edit display filter (aka dependency view
     * patterns). <br/>
     *
     * @see UserInterfaceConfigurer
     */
    protected static final String ACT_EDIT_DISPLAY_FILTER = CONTEXT + "actEditDisplayFilter";
    /**
     * analyzed dependencies which are subject of displaying (package/class/..
     * based) results
     */
    private DependencyInfo currentModel;
    /**
     * display options, concerning the visualization of current module aspects<br>
     */
    private DependencyTableDisplayOptions displayOptions;
    /**
     * Table results view controller.
     */
    private DependencyTableViewController tableViewController;

    protected DependencyInfo getCurrentModel() {
        return currentModel;
    }

    protected void setCurrentModel(DependencyInfo newValue) {
        currentModel = newValue;
    }

    protected DependencyTableDisplayOptions getDisplayOptions() {
        return displayOptions;
    }

    protected void setDisplayOptions(DependencyTableDisplayOptions newValue) {
        displayOptions = newValue;
    }

    protected DependencyTableViewController getTableViewController() {
        return tableViewController;
    }

    protected void setTableViewController(DependencyTableViewController newValue) {
        tableViewController = newValue;
    }

    /**
     * filter editor frame for setting the display filter patterns
     */
    private FilterEditorWindowController filterEditor = null;

    protected FilterEditorWindowController getFilterEditor() {
        return filterEditor;
    }

    protected void setFilterEditor(FilterEditorWindowController newValue) {
        filterEditor = newValue;
    }

    /**
     * The model is set before initView, because the frame title and the first table are built from
     * it. A null dependencyInfo fails in initView.
     */
    public DependencyViewController(DependencyInfo dependencyInfo) {
        super();
        setCurrentModel(dependencyInfo);
        initView();
    }


    public ITablePresentation getTablePresentation() {
        return new ITablePresentation() {
            // Each call reads the table shown right now, so this presentation stays usable after
            // the table is rebuilt.
            public CDATableModel getTableModel() {
                return getCurrentTableModel();
            }

            public JTable getJTable() {
                return getTableViewController().getJTable();
            }

            // Any level not listed falls back to class level, and so does the sort field below.
            public void setAggregationLevel(AggregationLevel level) {
                switch (level) {
                    case PACKAGE:
                        getDisplayOptions().setViewLevelPackage();
                        break;
                    case CONTAINER:
                        getDisplayOptions().setViewLevelContainer();
                        break;
                    case CLASS:
                    default:
                        getDisplayOptions().setViewLevelClass();
                }
            }

            public void setDependencyLevel(DependencyLevel level) {
                DependencyTableDisplayOptions options = getDisplayOptions();
                switch (level) {
                    case DIRECT:
                        options.setDisplayScopeDirect();
                        break;
                    case INDIRECT:
                        options.setDisplayScopeIndirect();
                        break;
                    case ALL:
                    default:
                        options.setDisplayScopeAll();
                        break;
                }
            }

            public void setSortField(SortField field) {
                AnalyzableElementComparator comparator = getSortComparator();
                switch (field) {
                    case PACKAGE:
                        comparator.setSortCriteriaToPackage();
                        break;
                    case CONTAINER:
                        comparator.setSortCriteriaToContainer();
                        break;
                    case CLASS:
                    default:
                        comparator.setSortCriteriaToClass();
                }
            }

            public void setSortOrder(SortOrder order) {
                AnalyzableElementComparator comparator = getSortComparator();
                switch (order) {
                    case DESCENDING:
                        comparator.setSortOrderDescending();
                        break;
                    case ASCENDING:
                    default:
                        comparator.setSortOrderAscending();
                }
            }

            protected AnalyzableElementComparator getSortComparator() {
                // The cast holds for the package, container and class models built in
                // updateDependenciesTableView, since all of them are AnalyzableElementTableModels.
                AnalyzableElementTableModel model = (AnalyzableElementTableModel) this.getTableModel();
                return model.getSortComparator();
            }
        };
    }

    public CDATableModel getCurrentTableModel() {
        JTable jTable = getTableViewController().getJTable();
        return (CDATableModel) jTable.getModel();
    }

    public DependencyInfoView getDependencyInfoView() {
        return (DependencyInfoView) getView();
    }

    public JTable getDependencyTableView() {
        return getTableViewController().getJTable();
    }


    @Override
    public void subControllerClosed(Controller controller) {
        // Only the closing of the filter editor is handled here. If the filter is on, the new
        // patterns apply at once. If it is off and the patterns changed, the filter is switched
        // on. If it is off and nothing changed, the display stays as it is.
        if (controller == getFilterEditor()) {
            if (getDisplayOptions().isDisplayFilterOn()) {
                // update direct
                getDisplayOptions().filterPatternsChanged();
            } else if (getFilterEditor().hasDataChanged()) {
                // activate filter and thereby update the display
                toggleDisplayFilter();
            }
            // Clearing the reference lets editDisplayFilter open a fresh editor next time, instead
            // of bringing a closed one to front.
            setFilterEditor(null);
        }
        super.subControllerClosed(controller);
    }

    public void update(Observable observable, Object obj) {
        // Only changes of this controller's own display options rebuild the table.
        if (observable == getDisplayOptions()) {
            updateDependenciesTableView();
        }
    }

    /**
     * Removes the hotkey of the toggle filter action.
     */
    public void stop() {
        // This undoes the hotkey registration made in initBeforeStart. A missing action or an
        // action without a hotkey is skipped.
        DynamicAction action = findAction(ACT_TOGGLE_DISPLAY_FILTER);
        if (action != null && action.getHotkey() != null) {
            removeHotkeyAction(action.getHotkey());
        }
    }

    /**
     * Initialize the enviroment<br>
     */
    @Override
    protected void initialize() {
        // The display options must exist before initView, because updateDependenciesTableView
        // reads them to choose and build the table.
        super.initialize();

        // initialize display options
        setDisplayOptions(new DependencyTableDisplayOptions());
        // The initial filter state comes from the global default, not from any earlier view.
        getDisplayOptions().activateDisplayFilter(Global.isDependencyDisplayFilterByDefaultOn());
        getDisplayOptions().addObserver(this);
    }

    /**
     * initialize before starting the main frame<br>
     */
    @Override
    protected void initBeforeStart() {
        super.initBeforeStart();
        registerHotkeysFromRegisteredActions();
    }


    protected void initView() {
        // The table controller reads its model through its parent. It is therefore added as a sub
        // controller before any table is built.
        setTableViewController(new DependencyTableViewController());
        addSubController(getTableViewController());

        DependencyInfoViewBuilder builder = getDependencyInfoViewBuilder();

        DependencyInfoView infoView = builder.buildDependencyFrame(getCurrentModel().getName());
        this.setAssociatedView(infoView);

        // The first table is built only after the frame exists, because it is placed into the
        // frame's TABLE_SLOT.
        updateDependenciesTableView();
    }

    /**
     * Register actions<br>
     */
    @Override
    protected void registerActions() {
        super.registerActions();
        registerAction(ACT_TOGGLE_DISPLAY_FILTER, "toggleDisplayFilter"); // NON-NLS
        registerAction(ACT_EDIT_DISPLAY_FILTER, "editDisplayFilter"); // NON-NLS
    }

    protected IActionConfigurer getActionConfigurer() {
        return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_ID);
    }

    protected void localDispose() {
        this.stop();
    }


    /**
     * Set the display filter (accessed from action mapping in config) off/on
     * toggle display filter button.<br>
     */
    protected void toggleDisplayFilter() {
        // This flips the current state through the value holder. The existing comment in
        // subControllerClosed relies on this to update the display.
        boolean on = getDisplayOptions().isDisplayFilterOn();
        getDisplayOptions().getApplyDisplayFilter().set(!on);
    }

    /**
     * opens the filter editor<br>
     */
    protected void editDisplayFilter() {
        // Only one filter editor is open at a time. A second request brings the open one to front.
        if (getFilterEditor() == null) {
            FilterEditorWindowController ctrl = new FilterEditorWindowController(getWorkset());
            // It is registered as a sub controller so that its closing reaches
            // subControllerClosed, which applies the patterns and clears the reference.
            addSubController(ctrl);
            setFilterEditor(ctrl);
            ctrl.start();
        } else {
            getFilterEditor().toFront();
        }
    }

    /**
     * search for the class of the given class information by its name<br>
     *
     * @param classInfo - given class information, which should be found by its class name
     */
    protected void findSelectedClassInTree(ClassInformation classInfo) {
        // trigger the search
        triggerAction(Global.actFindNamedClass(), classInfo.getClassName());
    }

    /**
     * find the dependency chain between the currently analyzed class and
     * the given target class info.
     *
     * @param classInfo - target class info
     */
    protected void trackDependencyChain(ClassInformation classInfo) {
        // Only a class-level analysis has one analyzed class to start from. Package or container
        // models make this a no-op.
        DependencyInfo info = getCurrentModel();
        if (info instanceof ClassDependencyInfo) {
            DependencyClassNode classNode = ((ClassDependencyInfo) info).getAnalyzedClass();
            // trigger the search
            ClassDependencyPathTrackingSpec spec = new ClassDependencyPathTrackingSpec(classNode, classInfo);
            triggerAction(Global.actTrackDependency(), spec);
        }
    }

    /**
     * trigger the inspector tool on the given class information<br>
     */
    protected void inspectSelectedElement(ClassInformation classInfo) {
        Inspector.inspect("ClassInfo", classInfo);
    }

    /**
     * @return true if the current model is a {@link ClassDependencyInfo}.
     */
    protected boolean isCurrentElementClassInfo() {
        DependencyInfo info = getCurrentModel();
        return info instanceof ClassDependencyInfo;
    }



    /**
     * refresh current dependencies table view<br>
     */
    protected void updateDependenciesTableView() {
        AnalyzableElementTableModel tableModel = null;
        DependencyInfo dependency = getCurrentModel();
        DependencyTableDisplayOptions options = getDisplayOptions();
        // All observers are dropped before this controller is re-added, so each rebuild leaves
        // exactly one registration. Observers added elsewhere are removed too.
        options.deleteObservers();
        options.addObserver(this);

        // Package view takes precedence over container view. Every other level shows class rows.
        if (options.isPackageLevelView()) {
            tableModel = new PackageTableModel(dependency, options);
        } else if (options.isContainerLevelView()) {
            tableModel = new ContainerTableModel(dependency, options);
        } else if (tableModel == null) {
            tableModel = new ClassTableModel(dependency, options);
        }
        if (tableModel != null) {
            // The new table panel replaces whatever the slot held before.
            JPanel tableView = getTableViewController().buildTableViewOn(tableModel);
            getDependencyInfoView().setSlot(TABLE_SLOT, tableView);
        }
    }

    protected AbstractValueHolder getDependencyViewLevel() {
        return getDisplayOptions().getViewLevel();
    }

    protected AbstractValueHolder getDisplayScope() {
        return getDisplayOptions().getDisplayScope();
    }

    protected BooleanHolder getApplyDisplayFilter() {
        return getDisplayOptions().getApplyDisplayFilter();
    }

    protected Workset getWorkset() {
        return getCurrentModel().getWorkset();
    }

    /**
     * return a new instance of the {@link DependencyInfoViewBuilder} which builds the
     * main dependency information frame<br>
     */
    protected DependencyInfoViewBuilder getDependencyInfoViewBuilder() {
        return new DependencyInfoViewBuilder(this);
    }
}
