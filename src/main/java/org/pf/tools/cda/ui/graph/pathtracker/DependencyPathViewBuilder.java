/*
 * Turns a set of class dependency paths into a graph and wraps it in a view panel. createGraph
 * merges all paths, with one node per distinct class name and one edge per distinct pair of
 * classes that follow each other in a path, so segments shared by paths are drawn once. The view
 * groups edges at their target by dependency type, and no object can be added to it by hand. The
 * title and the paths come from the controller that owns this builder.
 */
package org.pf.tools.cda.ui.graph.pathtracker;

import java.util.HashMap;
import java.util.Map;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.dependency.path.ClassDependencyPath;
import org.pf.tools.cda.dependency.path.ClassDependencyPathElement;
import org.pf.tools.cda.dependency.path.ClassDependencyPathsData;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.graph.CDAGraphView;
import org.pf.tools.cda.ui.graph.DefaultEditMode;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.GraphViewBuilder;
import org.pf.tools.cda.ui.graph.GraphViewPanel;
import org.pf.tools.cda.ui.graph.classes.ClassDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.classes.ClassInfoEditMode;
import org.pf.tools.cda.ui.graph.classes.ClassInformationRealizer;

import y.base.DataProvider;
import y.base.Edge;
import y.base.Node;
import y.layout.PortConstraintKeys;
import y.util.DataProviderAdapter;
import y.view.Graph2D;

public class DependencyPathViewBuilder extends GraphViewBuilder {

	public DependencyPathViewBuilder(DependencyPathViewController ctrl) {
		super(ctrl);
	}

	/**
	 * Times createGraph and prints the result only when debug output is on.
	 */
	public GraphViewPanel buildView(Workset workset, ClassDependencyPathsData dependencyPaths) {
		long time = 0;
		if (Global.isDebugOn()) {
			System.out.println("Before createGraph()");
			time = System.currentTimeMillis();
		}
		Graph2D graph = createGraph(dependencyPaths);
		if (Global.isDebugOn()) {
			System.out.println("createGraph() needed: " + (System.currentTimeMillis() - time) + " ms");
		}
		return createGraphViewPanel(workset, graph);
	}

	/* (non-Javadoc)
	 * @see org.pf.tools.cda.ui.graph.GraphViewBuilder#prepareTitle(java.lang.String)
	 */
	public String prepareTitle(String title) {
		// The title shows the from and to class names of the controller's paths; the title
		// argument is not used.
		ClassDependencyPathsData dependencyPaths = myController().getDependencyPaths();
		return Module.getText("window.title.PathsFrom_0_to_1",
				new String[] {dependencyPaths.getFromClass().getName(), dependencyPaths.getToClass().getName()} );
	}


	/**
	 * Creates the graph view for the given graph.
	 * 
	 * @param  workset  the workset the graph belongs to
	 * @param  graph  the graph to show
	 * @return the created graph view
	 */
	protected CDAGraphView createGraphView(Workset workset, Graph2D graph) {
		CDAGraphView view = super.createGraphView(workset, graph);
		// group edges at their target by dependency type
		DataProvider targetGroupDP = new DataProviderAdapter() {
			public Object get(Object obj) {
				ClassDependencyEdgeRealizer realizer = 
					(ClassDependencyEdgeRealizer)graph.getRealizer((Edge)obj);
				return realizer.getDependencyType();
			}
		};

		// The layouter reads this provider under the target group key, so edges into the same node
		// that return an equal dependency type share a port group.
		graph.addDataProvider(PortConstraintKeys.TARGET_GROUPID_KEY, targetGroupDP);

		return view;
	}

	/* (non-Javadoc)
	 * @see org.pf.tools.cda.ui.graph.GraphViewBuilder#canObjectBeAdded(org.pf.tools.cda.model.IAnalyzableElement)
	 */
	public boolean canObjectBeAdded(IAnalyzableElement element) {
		return false;
	}

	/**
	 * Example: the paths A->B->C and A->D->C give 4 nodes (A, B, C, D) and 4 edges (A->B, B->C,
	 * A->D, D->C). A is marked start and C is marked end while the first path is read; the second
	 * path creates only D.
	 */
	protected Graph2D createGraph(ClassDependencyPathsData dependencyPaths) {
		Map nodeRegistry = new HashMap();
		Map edgeRealizerRegistry = new HashMap();
		int nodeCounter = 0, edgeCounter = 0;

		ClassDependencyPath paths[] = dependencyPaths.getPaths();
		 
		Graph2D graph = new Graph2D();
		
		if (Global.isDebugOn()) System.out.println("Paths: " + paths.length);
		for (int j = 0; j < paths.length; j++) {
			// These are reset for each path, so the first element of a path never gets an edge
			// from the last element of the previous path.
			Node sourceNode = null;
			Node targetNode = null;
			ClassDependencyPathElement sourceElement = null;
			ClassDependencyPathElement targetElement = null;
			
			
			ClassDependencyPath path = paths[j];
			ClassDependencyPathElement pathElements[] = path.getPathElements();
			if (Global.isDebugOn()) System.out.println("Elements in path " + j + ": " + pathElements.length);
			for (int i = 0; i < pathElements.length; i++) {
				// Nodes are keyed by class name, so a class that occurs in several paths, or twice
				// in one path, has one node.
				Node node = (Node)nodeRegistry.get(pathElements[i].getNameOfClass());
				if (node == null) {
					if (Global.isDebugOn()) nodeCounter++;
					ClassInformationRealizer nodeRealizer = new ClassInformationRealizer(pathElements[i].getClassInfo()); 
					node = graph.createNode(nodeRealizer);
					nodeRegistry.put(pathElements[i].getNameOfClass(), node);
					// Start and end marks are set only when the node is created; a class first
					// seen in the middle of an earlier path stays unmarked. A one-element path
					// marks its node as both start and end.
					if (i == 0) {
						nodeRealizer.beStartNode();
					}
					if (i == pathElements.length - 1) {
						nodeRealizer.beEndNode();
					}
				}
				targetNode = node;
				targetElement = pathElements[i];
				
				if (sourceNode != null) {
					String dependencyId = makeID(sourceElement, targetElement);
					// An edge between two classes that follow each other in more than one path is
					// created once and then only looked up.
					ClassDependencyEdgeRealizer edgeRealizer = (ClassDependencyEdgeRealizer)edgeRealizerRegistry.get(dependencyId); 
					if (edgeRealizer == null) {
						if (Global.isDebugOn()) edgeCounter++;
						Edge edge = graph.createEdge(sourceNode, targetNode);
						edgeRealizer = new ClassDependencyEdgeRealizer(sourceElement.getClassInfo(), targetElement.getClassInfo());
						graph.setRealizer(edge, edgeRealizer);
						edgeRealizerRegistry.put(dependencyId, edgeRealizer);
					}
				}
				// The current element becomes the source of the next edge.
				sourceNode = targetNode;
				sourceElement = targetElement;
			}
		}
		if (Global.isDebugOn()) System.out.println("Created " + nodeCounter + " nodes and " + edgeCounter + " edges.");
		return graph;
	}

	/**
	 * Builds the key for the edge registry, e.g. "A->B" for classes A and B.
	 */
	protected String makeID(ClassDependencyPathElement source, ClassDependencyPathElement target) {
		return source.getNameOfClass() + "->" + target.getNameOfClass();
	}
	
	/**
	 * Walks the consecutive pairs of the path with the same ids as createGraph and selects each
	 * edge realizer found in the registry; pairs without a registered edge are skipped.
	 */
	protected void selectPath(ClassDependencyPath path, Map edgeRealizerRegistry) {
		ClassDependencyPathElement sourceElement = null;
		ClassDependencyPathElement pathElements[] = path.getPathElements();
		for (int i = 0; i < pathElements.length; i++) {
			ClassDependencyPathElement targetElement = pathElements[i];
			if (sourceElement != null) {
				String dependencyId = makeID(sourceElement, targetElement);
				ClassDependencyEdgeRealizer edgeRealizer = (ClassDependencyEdgeRealizer)edgeRealizerRegistry.get(dependencyId);
				if (edgeRealizer != null) {
					edgeRealizer.setSelected(true);
				}
			}
			sourceElement = targetElement;
		}
	}


	/**
	 * Creates and returns the edit mode that controls the input events
	 * on the graph view, including the context-sensitive popup menu.
	 * 
	 * @param   graphManipulator  the view context that can be queried to determine the
	 *          relevant graph elements that are underneath the mouse cursor
	 * @return  the created edit mode
	 */
	protected DefaultEditMode createEditMode(Graph2DViewManipulator graphManipulator) {
		// The popup mode is attached to the edit mode, so right clicks on this view open the
		// path-specific node menu.
		ClassInfoEditMode editMode = new ClassInfoEditMode();
		DependencyPathPopupMode popupMode = new DependencyPathPopupMode(graphManipulator);
		editMode.setPopupMode(popupMode);
		return editMode;
	}

	protected DependencyPathViewController myController() {
		return (DependencyPathViewController)getController();
	}
}
