/*
 * Builds the context menus for a package dependency graph and supplies the packages that a node
 * could still reveal. An edge's menu has a details submenu with a table item and a graph item,
 * each bound to that edge's dependency. The constructor registers the two actions those items use,
 * under the same ids, so each item can reach showClassDependenciesInTable or
 * showClassDependenciesInGraph by method name. Those two methods pass the dependency to the global
 * action handler, which opens the matching details window.
 */
package org.pf.tools.cda.ui.graph.packages;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.pf.gui.action.DynamicAction;
import org.pf.text.StringFilter;
import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.ClassPackageDependency;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementPopupMode;

import y.base.Edge;

public class PackagePopupMode extends AnalyzableElementPopupMode {

	protected static final String ACT_SHOW_CLASS_DETAILS_TABLE = "actShowClassDetailsTable";
	protected static final String ACT_SHOW_CLASS_DETAILS_GRAPH = "actShowClassDetailsGraph";

	public PackagePopupMode(Graph2DViewManipulator manipulator, PackageGraphViewBuilder builder) {
		super(manipulator, builder);
		initActions();
	}

	/**
	 * Assumes every edge in this graph carries an AnalyzableElementDependencyEdgeRealizer; any
	 * other realizer makes the cast throw a ClassCastException.
	 */
	public JPopupMenu getEdgePopup(Edge edge) {
		AnalyzableElementDependencyEdgeRealizer realizer = 
			(AnalyzableElementDependencyEdgeRealizer)getGraph().getRealizer(edge);
		AnalyzableElementDependency dependency = realizer.getDependency();

		JPopupMenu popup = new JPopupMenu();
		JMenu subMenu = new JMenu(getText("action.label.ShowDetails"));
		// The edge's dependency becomes the action argument, so it must be a
		// ClassPackageDependency for the registered actions to accept it.
		addMenuItemForAction(subMenu, ACT_SHOW_CLASS_DETAILS_TABLE,
				getText("action.label.ShowClassDetailsTable"), dependency);
		addMenuItemForAction(subMenu, ACT_SHOW_CLASS_DETAILS_GRAPH,
				getText("action.label.ShowClassDetailsGraph"), dependency);
		popup.add(subMenu);
		return popup;
	}

	/* (non-Javadoc)
	 * @see org.pf.tools.cda.ui.graph.anel.AnalyzableElementPopupMode#getNotYetVisibleReferredObjects(org.pf.tools.cda.model.IAnalyzableElement)
	 */
	protected IAnalyzableElement[] getNotYetVisibleReferredObjects(IAnalyzableElement element) {
		ClassPackage classPackage = (ClassPackage)element;
		ClassPackage[] refPackages = classPackage.getDirectReferredPackages();
		// Returns the shared empty array when the package refers to nothing, so the filter is
		// never looked up.
		if (coll().isNullOrEmpty(refPackages)) {
			return ClassPackage.EMPTY_ARRAY;
		}
		StringFilter filter = element.getWorkset().getViewFilters();
		List result = new ArrayList(refPackages.length);
		for (int i = 0; i < refPackages.length; i++) {
			// A package stays out if its name matches the workset's view filters or if it already
			// has a node; only the rest can be added.
			if (!filter.matches(refPackages[i].getName()) && notYetInGraph(refPackages[i])) {
				result.add(refPackages[i]);
			}
		}
		return ClassPackage.collectionToArray(result);
	}

	/**
	 * Must run before any edge popup is built, because the menu items look these actions up by
	 * their ids; the constructor calls it right after super.
	 */
	protected void initActions() {
		DynamicAction action = new DynamicAction(
				ACT_SHOW_CLASS_DETAILS_TABLE, this, "showClassDependenciesInTable", ClassPackageDependency.class);
		getActionRegistry().registerAction(action);
		action = new DynamicAction(
				ACT_SHOW_CLASS_DETAILS_GRAPH, this, "showClassDependenciesInGraph", ClassPackageDependency.class);
		getActionRegistry().registerAction(action);
	}

	protected void showClassDependenciesInTable(ClassPackageDependency packageDependency) {
		getGlobalActionHandler().launchPackageDetailsWindow(packageDependency);
	}

	protected void showClassDependenciesInGraph(ClassPackageDependency packageDependency) {
		getGlobalActionHandler().launchDetailsGraphWindow(packageDependency);
	}

}
