package org.pf.tools.cda.ui.main.tree;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.pf.gui.action.DynamicAction;
import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin;
import org.pf.tools.cda.ui.tree.TreePopupMenuBuilder;
import org.pf.tools.cda.ui.tree.model.ClassContainerTreeNode;
import org.pf.tools.cda.ui.tree.model.ClassTreeNode;
import org.pf.tools.cda.ui.tree.model.PackageTreeNode;
import org.pf.tools.cda.ui.tree.model.WorksetTreeNode;
import org.calvero.odem.IExplorableElement;
import org.calvero.odem.IExplorationModelObject;

/**
 * Builds the popup menus for the nodes of the main tree view.
 */
class PopupMenuBuilder extends TreePopupMenuBuilder {

    /**
     * Constructor
     */
    PopupMenuBuilder(ViewController aController) {
        super(aController);
    }

    /**
     * Workset menu order: refresh, workset edit/close/save, the two searches, circular detection,
     * graph on children, then export and plugin entries. It has no analyze or find-dependants
     * entries.
     */
    @Override
    protected JPopupMenu createWorksetPopupMenu(WorksetTreeNode wsTreeNode) {
        // Create the popup menu.
        JPopupMenu popup = null;

        popup = new JPopupMenu();

        // Each entry pairs an action id with a text id for its label; the builder itself holds no
        // action state.
        addActionToMenu(popup, "tree.actRefresh", "action.label.Refresh"); //$NON-NLS-1$ //$NON-NLS-2$
        popup.addSeparator();

        // ... edit the referring workset ...
        addActionToMenu(popup, "tree.actEditWorkset", "action.label.Edit"); //$NON-NLS-1$ //$NON-NLS-2$
        addActionToMenu(popup, "tree.actEditWorksetComponents", "action.label.EditComponents"); //$NON-NLS-1$ //$NON-NLS-2$

        // ... close the referring workset ...
        addActionToMenu(popup, "tree.actCloseWorkset", "action.label.Close"); //$NON-NLS-1$ //$NON-NLS-2$

        addActionToMenu(popup, "tree.actSaveWorkset", "action.label.Save"); //$NON-NLS-1$ //$NON-NLS-2$
        addActionToMenu(popup, "tree.actSaveWorksetAs", "action.label.SaveAs"); //$NON-NLS-1$ //$NON-NLS-2$

        popup.addSeparator();

        addActionToMenu(popup, "tree.actFindDuplicateClasses", "action.label.FindDuplicateClasses"); //$NON-NLS-1$ //$NON-NLS-2$
        addActionToMenu(popup, "tree.actFindAllMainClasses", "action.label.FindAllMainClasses"); //$NON-NLS-1$ //$NON-NLS-2$

        // Circular detection appears in all four menus, but for containers only when the container
        // was found.
        addDetectCircularClassDependenciesActionToPopupMenu(popup);

        // Add the generation of dependency graph ...
        popup.addSeparator();

        // The same action id "tree.actOpenGraphViewOnChildren" is reused in three menus with
        // different labels: contained containers here, contained classes for packages, contained
        // packages for containers.
        addActionToMenu(popup, "tree.actOpenGraphViewOnChildren", //$NON-NLS-1$
            "action.label.OpenDependencyGraphOnContainedContainers"); //$NON-NLS-1$

        // Add export sub-menu ...
        addSubMenuExportToPopupMenu(popup, wsTreeNode.getWorkset());

        // Add action plugin menu items (if any are available)
        addActionPluginsToPopupMenu(popup, wsTreeNode.getWorkset());

        return popup;
    }

    /**
     * Create the popup menu for nodes of type <code>ClassTreeNode</code>
     *
     * @param classTreeNode
     *        The tree node for which the context menu is required
     * @return
     *         The popup menu
     */
    @Override
    protected JPopupMenu createClassPopupMenu(ClassTreeNode classTreeNode) {
        // Create the popup menu.
        JPopupMenu popup = new JPopupMenu();

        // Class menu order: analyze, dependants, implementors (interfaces only), circular
        // detection, then graph views.
        addAnalyzeDependenciesActionToPopupMenu(popup);
        addFindDependantsActionToPopupMenu(popup);
        // Adds nothing for a class node that is not an interface.
        addFindImplementorsActionToPopupMenu(popup, classTreeNode);

        addDetectCircularClassDependenciesActionToPopupMenu(popup);

        // Add the generation of dependency graph ...
        popup.addSeparator();
        addActionToMenu(popup, "tree.actOpenGraphViewOnElement", "action.label.OpenGraphViewOnElement"); //$NON-NLS-1$ //$NON-NLS-2$
        addActionToMenu(popup, "tree.actOpenGraphDependencyViewOnElement", //$NON-NLS-1$
            "action.label.OpenGraphDependencyViewOnElement"); //$NON-NLS-1$
        addActionToMenu(popup, "tree.actOpenGraphHierarchyViewOnElement", //$NON-NLS-1$
            "action.label.OpenGraphHierarchyViewOnElement"); //$NON-NLS-1$

        // Add export sub-menu ...
        addSubMenuExportToPopupMenu(popup, classTreeNode.getClassInfo());

        // Add action plugin menu items (if any are available)
        addActionPluginsToPopupMenu(popup, classTreeNode.getClassInfo());

        return popup;
    }

    /**
     * Create the popup menu for nodes of type <code>PackageTreeNode</code>
     *
     * @param packageTreeNode
     *        The tree node for which the context menu is required
     * @return
     *         The popup menu
     */
    @Override
    protected JPopupMenu createPackagePopupMenu(PackageTreeNode packageTreeNode) {
        // Create the popup menu.
        JPopupMenu popup = null;

        popup = new JPopupMenu();
        addAnalyzeDependenciesActionToPopupMenu(popup);
        addFindDependantsActionToPopupMenu(popup);

        addDetectCircularClassDependenciesActionToPopupMenu(popup);

        // Add the generation of dependency graph ...
        popup.addSeparator();
        addActionToMenu(popup, "tree.actOpenGraphViewOnElement", "action.label.OpenGraphViewOnElement"); //$NON-NLS-1$ //$NON-NLS-2$
        addActionToMenu(popup, "tree.actOpenGraphDependencyViewOnElement", //$NON-NLS-1$
            "action.label.OpenGraphDependencyViewOnElement"); //$NON-NLS-1$
        addActionToMenu(popup, "tree.actOpenGraphViewOnChildren", //$NON-NLS-1$
            "action.label.OpenDependencyGraphOnContainedClasses"); //$NON-NLS-1$

        // Add export sub-menu ...
        addSubMenuExportToPopupMenu(popup, packageTreeNode.getPackageInfo());

        // Add action plugin menu items (if any are available)
        addActionPluginsToPopupMenu(popup, packageTreeNode.getPackageInfo());

        return popup;
    }

    /**
     * Create the popup menu for nodes of type <code>ClassContainerTreeNode</code>
     *
     * @param containerNode
     *        The tree node for which the context menu is required
     * @return
     *         The popup menu
     */
    @Override
    protected JPopupMenu createContainerPopupMenu(ClassContainerTreeNode containerNode) {
        // Fetched once and used for both the not-found test and the ClassContainer test.
        GenericClassContainer container = containerNode.getClassContainer();
        // Create the popup menu.
        JPopupMenu popup = new JPopupMenu();

        // If this is a not found container no analysis actions can be applied ...
        if (!container.isNotFoundContainer()) {
            // Only a found container gets analysis, graph and export entries. A not-found
            // container gets just the display filter toggle, the third-party toggle if it is a
            // ClassContainer, and plugin entries.
            addAnalyzeDependenciesActionToPopupMenu(popup);
            addFindDependantsActionToPopupMenu(popup);

            addDetectCircularClassDependenciesActionToPopupMenu(popup);

            // Add the generation of dependency graph ...
            popup.addSeparator();
            addActionToMenu(popup, "tree.actOpenGraphViewOnElement", "action.label.OpenGraphViewOnElement"); //$NON-NLS-1$ //$NON-NLS-2$
            addActionToMenu(popup, "tree.actOpenGraphDependencyViewOnElement", //$NON-NLS-1$
                "action.label.OpenGraphDependencyViewOnElement"); //$NON-NLS-1$
            addActionToMenu(popup, "tree.actOpenGraphViewOnChildren", //$NON-NLS-1$
                "action.label.OpenDependencyGraphOnContainedPackages"); //$NON-NLS-1$

            // Add export sub-menu ...
            addSubMenuExportToPopupMenu(popup, containerNode.getClassContainer());
            // Closes the analysis block so the toggles form their own group. A not-found container
            // has no separator, so the filter toggle is its first item.
            popup.addSeparator();
        }

        // Add action for enabling the display filter ...
        addToggleActionToMenu(popup,
            "tree.actToggleViewFilter", //$NON-NLS-1$
            "action.label.EnableDisplayFilter", //$NON-NLS-1$
            containerNode,
            containerNode.isDisplayFilterEnabled());

        // Add an action for setting the "Third party library" flag ...
        if (container instanceof ClassContainer) {
            // Only ClassContainer instances carry the third-party toggle; other
            // GenericClassContainer kinds never show it. The check state mirrors the container's
            // current flag.
            addToggleActionToMenu(popup,
                "tree.actToggleThirdPartyLibrary", //$NON-NLS-1$
                "action.label.ThirdPartyLibrary", //$NON-NLS-1$
                containerNode,
                container.isThirdPartyLibrary());
        }

        // Add action plugin menu items (if any are available)
        addActionPluginsToPopupMenu(popup, containerNode.getClassContainer());

        return popup;
    }

    /**
     * @{inheritDoc}
     */
    @Override
    protected DynamicAction findExportAction(String exporterId) {
        // Assumes the controller given to the constructor is a TreeController; any other type
        // fails here with ClassCastException.
        return ((TreeController) getController()).findExportAction(exporterId);
    }

    /**
     * Find action for SubWindow-Plugin with given Id.
     *
     * @param pluginId
     *        The id of the plugin for which action is required
     * @return
     *         Dynamic action for given plugin or <code>null</code> if none can be found
     */
    protected DynamicAction findSubWindowPluginAction(String pluginId) {
        // May return null when no action is registered for the plugin id;
        // addActionPluginsToPopupMenu skips such plugins.
        return getMyController().findSubWindowPluginAction(pluginId);
    }

    /**
     * Add action for Analyze Dependencies
     * @param aPopup the popup menu to modify
     */
    protected void addAnalyzeDependenciesActionToPopupMenu(JPopupMenu aPopup) {
        addActionToMenu(aPopup, "tree.actAnalyzeElement", "action.label.AnalyzeDependencies"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Add action for detecting circular dependencies.
     *
     * @param aPopup
     *        The popup menu to modify
     */
    protected void addDetectCircularClassDependenciesActionToPopupMenu(JPopupMenu aPopup) {
        addActionToMenu(aPopup, "tree.actDetectCircularDependencies", //$NON-NLS-1$
            "action.label.DetectCircularClassdependencies"); //$NON-NLS-1$
    }

    protected void addFindImplementorsActionToPopupMenu(JPopupMenu aPopup, ClassTreeNode classTreeNode) {
        // Implementor searches only make sense for interfaces, so other classes get neither entry.
        if (classTreeNode.isInterface()) {
            // If the class node represents an interface ...
            addActionToMenu(aPopup, "tree.actFindDirectImplementors", //$NON-NLS-1$
                "action.label.FindDirectImplementors"); //$NON-NLS-1$
            addActionToMenu(aPopup, "tree.actFindAllImplementors", //$NON-NLS-1$
                "action.label.FindAllImplementors"); //$NON-NLS-1$
        }
    }

    protected void addFindDependantsActionToPopupMenu(JPopupMenu aPopup) {
        addActionToMenu(aPopup, "tree.actFindDirectDependants", //$NON-NLS-1$
            "action.label.FindDirectDependants"); //$NON-NLS-1$
        addActionToMenu(aPopup, "tree.actFindAllDependants", //$NON-NLS-1$
            "action.label.FindAllDependants"); //$NON-NLS-1$
    }

    /**
     * Add a sub-menu for all possible export files for given element.
     *
     * @param aPopup
     *        The popup menu to modify
     * @param element
     *        The element for which export actions are required
     */
    protected void addSubMenuExportToPopupMenu(JPopupMenu aPopup, IExplorableElement element) {
        // The export submenu always gets its own leading separator.
        aPopup.addSeparator();
        aPopup.add(createSubMenuExportModel(element));
    }

    /**
     * Add menu items for all sub-window plugins that provide an action text for given element.
     *
     * @param aPopup
     *        The popup menu to modify
     * @param element
     *        The element for which plugin actions are required
     */
    protected void addActionPluginsToPopupMenu(JPopupMenu aPopup, IExplorationModelObject element) {
        JMenuItem menuItem = null;
        DynamicAction action = null;
        int counter = 0;

        ASubWindowPlugin [] pluginInfo =
            Global.getActionPluginRegistry().getPluginsOfType(ASubWindowPlugin.class);

        // With no registered sub-window plugins nothing is added, not even a separator.
        if(pluginInfo.length > 0) {
            for (int i = 0; i < pluginInfo.length; i++) {
                // A plugin without a matching action gets no menu item.
                action = findSubWindowPluginAction(pluginInfo[i].getPluginId());
                if (action != null) {
                    // A null text means the plugin offers no entry for this element, so it is
                    // skipped.
                    String text = pluginInfo[i].getActionText(Global.getLocale(), element);
                    if (text != null) {
                        // One separator goes in before the first contributed item only. If no
                        // plugin contributes, the menu ends without a trailing separator.
                        if(counter == 0) {
                            aPopup.addSeparator();
                        }
                        menuItem =  createLabeledMenuItem(text, action, pluginInfo[i]);
                        aPopup.add(menuItem);
                        counter++;
                    }
                }
            }
        }
    }

    /**
     * Provide access to the associated controller in form of actual data type
     *
     * @return
     *         A controller object with type checking done!
     */
    protected TreeController getMyController() {

        // Same cast assumption as findExportAction.
        return (TreeController) getController();
    }
}
