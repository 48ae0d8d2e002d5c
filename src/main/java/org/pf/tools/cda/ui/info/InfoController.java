/*
 * Switches a single panel slot between info views for worksets and for analyzable elements, and
 * hooks dependency results into those views. Per-element views are built on first request and kept
 * in the element's workset cache under the section "cache.section.info.views". Each cache entry
 * also holds the element's dependency controller once one exists. Showing an entry stops and
 * detaches the previously active dependency controller and starts the entry's own, so at most one
 * runs as a sub-controller. Registered actions map action ids to methods of this class that
 * forward tree navigation and dependency analysis to global actions.
 */
package org.pf.tools.cda.ui.info;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.pf.application.ApplicationContext;
import org.pf.file.FileUtil;
import org.pf.gui.action.DynamicAction;
import org.pf.logging.Logger;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.mvc.control.ViewController;
import org.pf.swing.DynamicPanelSlot;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.dependency.DependencyViewController;
import org.pf.tools.cda.ui.table.ITablePresentation;

public class InfoController extends ViewController{
    //Constants
    private final static String CONTEXT_ID = "info";

    protected static final String ACT_GOTO_THIS_CLASS_IN_TREE = "actGotoThisClassInTree";
    protected static final String ACT_GOTO_THIS_PACKAGE_IN_TREE = "actGotoThisPackageInTree";
    protected static final String ACT_GOTO_THIS_CONTAINER_IN_TREE = "actGotoThisContainerInTree";
    /**
     * Bound in registerActions to analyzeAndShowDependenciesOfCurrentElement, and looked up by
     * InfoViewBuilder to run when the user clicks an empty dependency tab.
     */
    protected static final String ACT_ANALYZE_DEPENDENCIES = "actInvokeDependencyAnalysis";

    //dependency views and controller
    private DependencyViewController dependencyController;
    protected DependencyViewController getDependencyController(){
        return dependencyController;
    }
    protected void setDependencyController(DependencyViewController newValue){
        dependencyController = newValue;
    }


    private IAnalyzableElement analyzableElement = null;
    protected IAnalyzableElement getAnalyzableElement(){
        return analyzableElement;
    }
    protected void setAnalyzableElement(IAnalyzableElement newValue){
        this.analyzableElement = newValue;
    }
    private Workset workset = null;
    protected Workset getWorkset(){
        return workset;
    }
    protected void setWorkset(Workset newValue){
        this.workset = newValue;
    }

    /**
     * Shows information for whole workset
     *
     * @param aWorkset the workset.
     */
    public void showInfoFor(Workset aWorkset){
        setWorkset(aWorkset);
        // Workset overviews are built fresh on every call and are not cached, unlike element
        // views.
        JPanel infoPanel = getOverviewViewBuilder().buildOverviewPanel(aWorkset);
        getPanelContainer().setPanel(infoPanel);
    }

    /**
     * Shows information for a single element
     *
     * @param element the element
     */
    public void showInfoFor(IAnalyzableElement element){
        setAnalyzableElement(element);
        // The element must not be null here, since its workset is read directly.
        setWorkset(element.getWorkset());
        InfoViewCacheEntry cacheEntry = getFromCache(element);
        // First request for this element: build the view and store it, so later calls reuse the
        // same panel and its dependency state.
        if (cacheEntry == null){
            AnalyzableElementInfoView infoView = createInfoViewFor(element);
            cacheEntry = putInfoViewToCache(element, infoView);
        }
        showCacheEntry(cacheEntry);
    }

    /**
     * Shows the dependencies for the given element
     *
     * @param dependency the dependency info to be displayed
     */
    public void showDependencies(DependencyInfo dependency){
        // Sets the element before delegating, so the current element follows the dependency being
        // shown.
        setAnalyzableElement(dependency.getAnalyzedElement());
        showDependenciesView(dependency);
    }

    /**
     * The View container to place the <code>InfoPanels</code> in.
     *
     * @return the container panel slot
     */
    public DynamicPanelSlot getPanelContainer(){
        // The associated view is the slot set in initialize through setPanelContainer.
        return (DynamicPanelSlot) getAssociatedView();
    }

    public JTable getVisibleTableView(IAnalyzableElement element){
        InfoViewCacheEntry cacheEntry = getFromCache(element);
        if (cacheEntry == null){
            return null;
        }

        // Only the dependency tab offers a table; with the overview tab selected the result is
        // null.
        if (cacheEntry.getInfoView().isDependencyTabSelected()){
            return cacheEntry.getDependencyViewController().getDependencyTableView();
        }

        return null;
    }

    public ITablePresentation getTablePresentation(IAnalyzableElement element){
        InfoViewCacheEntry cacheEntry = getFromCache(element);
        if (cacheEntry == null){
            return null;
        }

        // Follows getVisibleTableView: a presentation is returned only while the dependency tab is
        // selected.
        if (cacheEntry.getInfoView().isDependencyTabSelected()){
            return cacheEntry.getDependencyViewController().getTablePresentation();
        }

        return null;
    }


    // ---------------------------------- controller initialisation ----------------------------------------------------
    protected void initialize() {
        super.initialize();
        // The container must exist before any showInfoFor call, because those calls set panels
        // into it.
        setPanelContainer(getInfoViewBuilder().createInfoContainerPanel());
    }

    protected void registerActions() {
        super.registerActions();
        //goto in tree component
        registerActionWithIcon(ACT_GOTO_THIS_CLASS_IN_TREE, "gotoClassInTree", ClassInformation.class, ImageProvider.instance().getFindInTreeIcon());
        registerActionWithIcon(ACT_GOTO_THIS_PACKAGE_IN_TREE, "gotoPackageInTree", ClassPackage.class, ImageProvider.instance().getFindInTreeIcon());
        registerActionWithIcon(ACT_GOTO_THIS_CONTAINER_IN_TREE, "gotoContainerInTree", GenericClassContainer.class, ImageProvider.instance().getFindInTreeIcon());
        //first occurrence dependency analysis
        registerAction(ACT_ANALYZE_DEPENDENCIES, "analyzeAndShowDependenciesOfCurrentElement");
    }

    protected IActionConfigurer getActionConfigurer() {
        return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_ID);
    }

    protected DynamicAction registerActionWithIcon(String actionId, String methodName, Class argType, ImageIcon icon){
        DynamicAction action = registerAction(actionId, methodName, argType);
        // If the action or the icon is missing, the action stays as registered, without an icon.
        if (action != null && icon != null){
            action.setIcon(icon);
        }
        return action;
    }

    protected void initBeforeStart(){
        super.initBeforeStart();
    }


    protected AnalyzableElementInfoView createInfoViewFor(IAnalyzableElement element){
        return getInfoViewBuilder().buildInfoViewFor(element);
    }

    protected void showCacheEntry(InfoViewCacheEntry cacheEntry){
        // The old controller is stopped and detached first, so the sub-controller list never holds
        // two dependency controllers.
        if (getDependencyController() != null){
            getDependencyController().stop();
            removeSubController(getDependencyController());
        }
        // Entries without dependency data start nothing, but their info view still replaces
        // whatever the slot showed.
        if (cacheEntry.hasDependencyController()){
            //we need to start the controller also
            setDependencyController(cacheEntry.getDependencyViewController());
            addSubController(getDependencyController());
            getDependencyController().start();
        }

        //set the view we have undet this key
        getPanelContainer().setPanel(cacheEntry.getInfoView());

    }

    /**
     * Show dependency data for a single element whose info view is cached. If the cached entry has no
     * dependency view yet, it is created. The info view is switched to the dependency tab afterwards.
     * @param dependency the dependency info record to analyze and display afterwards
     */
    protected void showDependenciesView(DependencyInfo dependency){
        //check if workset has an information view
        IAnalyzableElement element = dependency.getAnalyzedElement();
        // Dependency records with no analyzed element are ignored.
        if (element != null){
            //ATTENTION: we should NOT SET THE ELEMENT AS CURRENTLY ANALYZED HERE
            //ONLY THE WORKSET IS IMPORTANT
            setWorkset(element.getWorkset());
            //look up for info view
            InfoViewCacheEntry cacheEntry = getFromCache(element);
            // Nothing is shown unless the element's info view is already cached, for example
            // through showInfoFor(IAnalyzableElement).
            if (cacheEntry != null){
                AnalyzableElementInfoView infoView = cacheEntry.getInfoView();
                // The dependency controller is created once per cached entry; later calls reuse it
                // and ignore the new dependency record.
                if (! cacheEntry.hasDependencyController()){// first time opened
                    //create new dependency controller
                    DependencyViewController depController  = new DependencyViewController(dependency);
                    // Setting the view also enables the dependency tab, which selectDependencyTab
                    // below needs before it can switch to it.
                    infoView.setDependencyView(depController.getDependencyInfoView());
                    cacheEntry.setDependencyViewController(depController);
                }
                // Runs after the controller is attached to the entry, so showCacheEntry starts it.
                showCacheEntry(cacheEntry);
                infoView.selectDependencyTab();
            }

        }
    }

    // --------------------------------------- actions -----------------------------------------------------------------

    //Action handling
    protected void findClassInTree(ClassInformation classInfo) {
        triggerAction(Global.actFindNamedClass(), classInfo.getClassName());
    }

     // ------------------------------------ logic --------------------------------------------------------------------

    /**
     * Goto this class in tree
     *
     * @param classInfo the class information object
     */
    protected void gotoClassInTree(ClassInformation classInfo) {
        triggerAction(Global.actGotoElementInTree(), classInfo);
    }
    /**
     * Goto this package in tree
     *
     * @param classPackage the package
     */
    protected void gotoPackageInTree(ClassPackage classPackage) {
        triggerAction(Global.actGotoElementInTree(), classPackage);
    }
    /**
     * Goto this container in tree
     *
     * @param classContainer the container
     */
    protected void gotoContainerInTree(GenericClassContainer classContainer) {
        triggerAction(Global.actGotoElementInTree(), classContainer);
    }

    protected void analyzeAndShowDependenciesOfCurrentElement(){
        // Delegates to the global handler and passes null as the argument.
        Global.getGlobalActionHandler().analyzeAndShowDependencies(null);
    }

    // ---------------------------------------- cache --------------------------------------------------------------------
    protected InfoViewCacheEntry getFromCache(IAnalyzableElement element){
        if (element != null){
            Workset aWorkset = element.getWorkset();
            // showInfoFor treats a null result as a miss and builds the view.
            return (InfoViewCacheEntry)aWorkset.findInCache("cache.section.info.views", element);
        }
        // A null element has no cache entry.
        return null;
    }
    protected InfoViewCacheEntry putInfoViewToCache(IAnalyzableElement element, AnalyzableElementInfoView infoView){
        // The new entry starts without a dependency controller; showDependenciesView adds one
        // later.
        InfoViewCacheEntry cacheEntry = new InfoViewCacheEntry(infoView);
        element.getWorkset().storeInCache("cache.section.info.views", element, cacheEntry);
        return cacheEntry;
    }

    // ---------------------------------- misc helpers for sub-classes ---------------------------------------------------
    protected void setPanelContainer(DynamicPanelSlot newValue){
        setAssociatedView(newValue);
    }

    protected InfoViewBuilder getInfoViewBuilder(){
        // A new builder bound to this controller is made on every call.
        return new InfoViewBuilder(this);
    }
    protected OverviewInfoViewBuilder getOverviewViewBuilder(){
        return new OverviewInfoViewBuilder(this);
    }

    protected Logger getLogger(){
        return ApplicationContext.current().getLogger();
    }
    protected FileUtil fileUtil(){
        return FileUtil.current();
    }

}
