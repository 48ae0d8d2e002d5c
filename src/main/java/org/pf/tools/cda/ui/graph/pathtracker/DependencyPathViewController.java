/*
 * Owns the dependency paths for a path graph window and has its builder turn them into the view.
 * The paths are set in the constructor, and the builder reads them back through getDependencyPaths
 * to build both the graph and the title. initView keeps the controller busy while the view is
 * built. Its actions are looked up in the shared graph context and in the context for path graphs.
 */
package org.pf.tools.cda.ui.graph.pathtracker;

import org.pf.tools.cda.dependency.path.ClassDependencyPathsData;
import org.pf.tools.cda.ui.graph.GraphViewController;

public class DependencyPathViewController extends GraphViewController<DependencyPathViewBuilder> {

	private static final String CONTEXT_ID = "graph-paths";

	private static final String[] ACTION_CONTEXT_IDS = { GRAPH_CONTEXT_ID, CONTEXT_ID };
	

	private ClassDependencyPathsData dependencyPaths = null;

	/**
	 * @return Returns the dependencyPaths.
	 */
	protected ClassDependencyPathsData getDependencyPaths() {
		return dependencyPaths;
	}

	/**
	 * @param newValue The dependencyPaths to set.
	 */
	protected void setDependencyPaths(ClassDependencyPathsData newValue) {
		this.dependencyPaths = newValue;
	}

	public DependencyPathViewController(String controllerId,
				ClassDependencyPathsData paths) {
		super(controllerId);
		setDependencyPaths(paths);
	}

	protected String[] getActionContextIds() {
		return ACTION_CONTEXT_IDS;
	}

	protected void initView() {
		try {
			// beReady sits in finally, so the busy state ends even if building the view throws.
			beBusy();
			setAssociatedView(getViewBuilder().buildView(getWorkset(), getDependencyPaths()));
		}
		finally {
			beReady();
		}
	}

	protected DependencyPathViewBuilder getViewBuilder() {
		return getGraphViewBuilder();
	}

	protected DependencyPathViewBuilder newViewBuilder() {
		// The builder gets this controller, which lets prepareTitle and buildView reach the stored
		// paths.
		return new DependencyPathViewBuilder(this);
	}
}
