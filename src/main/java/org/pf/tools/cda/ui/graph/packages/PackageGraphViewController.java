/*
 * Controller for package dependency graph windows, opened for one package with a graph mode, for
 * several packages, or from a package search result. Besides the shared graph actions it registers
 * a toggle that switches the edges between the default color and multiple colors through the graph
 * manipulator. The current choice is kept in usingDefaultColoring. It also creates the
 * PackageGraphViewBuilder that adds the toggle button.
 */
package org.pf.tools.cda.ui.graph.packages;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.dependency.analyzer.model.PackagesSearchResult;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewController;
import org.pf.tools.cda.util.CollectionUtil;

public class PackageGraphViewController extends AnalyzableElementGraphViewController {

	private static final String CONTEXT_ID = "package-graph";
	private static final String CONTEXT = CONTEXT_ID + "."; //$NON-NLS-1$

	/**
	 * With the context prefix the id becomes "package-graph.actDependencyColoring". The builder
	 * uses the same constant for its toolbar button.
	 */
	protected static final String ACT_TOGGLE_DEPENDENCY_COLORING = CONTEXT + "actDependencyColoring"; //$NON-NLS-1$

	private static final String[] ACTION_CONTEXT_IDS = new String[] { GRAPH_CONTEXT_ID, CONTEXT_ID };

	private static final int[] SUPPORTED_GRAPH_MODES = new int[] { Module.GM_STANDALONE,
			Module.GM_DIRECT_DEPENDENCIES };

	public static boolean supportsGraphMode(int graphMode) {
		return CollectionUtil.instance().contains(SUPPORTED_GRAPH_MODES, graphMode);
	}

	/**
	 * Starts true, so the first toggle switches to multiple colors.
	 */
	private boolean usingDefaultColoring = true;

	/**
	 * Creates a new PackageGraphViewController.
	 * 
	 * @param controllerId
	 * @param pack
	 * @param graphMode
	 */
	public PackageGraphViewController(String controllerId, ClassPackage pack, int graphMode) {
		super(controllerId, pack, graphMode);
	}

	/**
	 * Creates a new PackageGraphViewController.
	 * 
	 * @param controllerId
	 * @param packages
	 */
	public PackageGraphViewController(String controllerId, ClassPackage[] packages) {
		super(controllerId, packages);
	}

	public PackageGraphViewController(String controllerId, PackagesSearchResult searchResult) {
		super(controllerId, searchResult);
	}

	/**
	 * @see org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewController#registerActions()
	 */
	protected void registerActions() {
		super.registerActions();

		DynamicAction action = registerAction(ACT_TOGGLE_DEPENDENCY_COLORING, "toggleDependencyColoring"); //$NON-NLS-1$
		// The toggle starts in the inverse of the flag, so it is off while default coloring is in
		// use.
		action.beToggleStateAction(!this.usingDefaultColoring);
	}

	/**
	 * Switches between the two coloring modes and returns the new toggle state, which is true when
	 * multiple colors are now shown. From the initial state, one call returns true and a second
	 * call returns false.
	 */
	protected boolean toggleDependencyColoring() {
		if (this.usingDefaultColoring) {
			getGraphManipulator().changeEdgesToMultipleColors();
			this.usingDefaultColoring = false;
		} else {
			getGraphManipulator().changeEdgesToDefaultColor();
			this.usingDefaultColoring = true;
		}

		return !this.usingDefaultColoring;
	}

	/**
	 * @see org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewController#getActionContextIds()
	 */
	protected String[] getActionContextIds() {
		return ACTION_CONTEXT_IDS;
	}

	/**
	 * This cast holds because newViewBuilder creates a PackageGraphViewBuilder.
	 */
	protected PackageGraphViewBuilder getViewBuilder() {
		return (PackageGraphViewBuilder) getGraphViewBuilder();
	}

	protected PackageGraphViewBuilder newViewBuilder() {
		return new PackageGraphViewBuilder(this);
	}

}
