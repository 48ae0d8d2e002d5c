/*
 * Builds and edits a yFiles graph whose nodes stand for analyzable elements and whose edges stand
 * for references between them. Nodes are created through the shared RealizerFactory, and each new
 * node is immediately linked in both directions to every existing node it refers to or that refers
 * to it, so edges come from refersTo rather than from dependency objects. Lookups scan all nodes
 * or edges and match model objects by identity, which requires every node realizer to be an
 * AnalyzableElementRealizer and every edge realizer an AnalyzableElementDependencyEdgeRealizer.
 */
package org.pf.tools.cda.ui.graph;

import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

import y.base.Edge;
import y.base.EdgeCursor;
import y.base.Node;
import y.view.Graph2D;

public class Graph2DManipulator {

    /**
     * Node kinds accepted by addObjectToGraph; any other value is treated like ANY_NODE by the
     * switch's default branch.
     */
    public static final int START_NODE = 1;
    public static final int ANY_NODE = 2;
    public static final int END_NODE = 3; 

    private Graph2D graph = null;


    public Graph2D getGraph() {
        return this.graph;
    }

    public Graph2DManipulator(Graph2D graph2D) {
      graph = graph2D;  
    }

    public Node createNode() {
        return getGraph().createNode();
    }

    public void addObjectsToGraph(IAnalyzableElement[] elements) {
        for (int i=0; i < elements.length; i++) {
            addObjectToGraph(elements[i]);
        }
    }

    /**
     * Needs at least one element, since elements[0] is read; with a single element that node is
     * marked both start and end, end last. Marking happens after all nodes exist, so edges between
     * them are already created.
     */
    public void addObjectsToGraphWithStartEnd(IAnalyzableElement[] elements) {
        addObjectsToGraph(elements);
        AnalyzableElementRealizer realizer = findElementRealizerInGraph(elements[0]);
        if (realizer != null) {
            realizer.beStartNode();    
        }
        realizer = findElementRealizerInGraph(elements[elements.length - 1]);
        if (realizer != null) {
            realizer.beEndNode();    
        }
    }

    public void addObjectToGraph(IAnalyzableElement element) {
        addObjectToGraph(element, ANY_NODE);
    }

    /**
     * Does not check whether the element already has a node, so calling it twice creates two
     * nodes; addDependencyToGraph checks first.
     */
    public void addObjectToGraph(IAnalyzableElement element, int nodeType) {
        AnalyzableElementRealizer nodeRealizer = getRealizerFactory().newRealizerOn(element);
        switch (nodeType) {
           case START_NODE :
                nodeRealizer.beStartNode();
                break;
           case END_NODE :
                nodeRealizer.beEndNode();
                break; 
           default :    
        }
        // The node must exist before edges are added, and addEdgesToOtherNodes skips it by
        // identity when scanning.
        Node node = graph.createNode(nodeRealizer);
        addEdgesToOtherNodes(node, element);
    }

    public void addDependenciesToGraph(AnalyzableElementDependency[] dependencies) {
        for (int i=0; i < dependencies.length; i++) {
            addDependencyToGraph(dependencies[i]);  
        }
    }

    /**
     * Only ensures both endpoints have nodes: a missing source becomes a start node, a missing
     * target an ordinary node. No edge is created from the dependency itself; edges appear only
     * where refersTo holds between the elements.
     */
    public void addDependencyToGraph(AnalyzableElementDependency dependency) {
        IAnalyzableElement element = dependency.getSourceElement();
        Node node = findNodeInGraph(element);
        if (node == null) {
            addObjectToGraph(element, START_NODE);
        }
        element = dependency.getTargetElement();
        node = findNodeInGraph(element);
        if (node == null) {
            addObjectToGraph(element);
        }
    }

    public Node findNodeInGraph(IAnalyzableElement element) {
        AnalyzableElementRealizer realizer = findElementRealizerInGraph(element);
        if (realizer == null) {
            return null;
        }
        return realizer.getNode();
    }

    /**
     * Linear scan over all nodes comparing models with ==, so an equal but distinct element object
     * is not found; returns null when nothing matches.
     */
    public AnalyzableElementRealizer findElementRealizerInGraph(IAnalyzableElement element) {
        Node[] nodes = graph.getNodeArray();
        for (int i=0; i < nodes.length; i++) {
            AnalyzableElementRealizer realizer = (AnalyzableElementRealizer) graph.getRealizer(nodes[i]);
            if (realizer.getModel() == element) {
                return realizer;    
            }
        }
        return null;
    }

    public Edge findEdgeInGraph(IAnalyzableElement source, IAnalyzableElement target) {
        AnalyzableElementDependencyEdgeRealizer realizer = findEdgeRealizerInGraph(source, target);
        if (realizer == null) {
            return null;  
        }
        return realizer.getEdge();
    }

    public AnalyzableElementDependencyEdgeRealizer findEdgeRealizerInGraph(IAnalyzableElement source, IAnalyzableElement target) {
        Edge[] edges = graph.getEdgeArray();
        for (int i=0; i < edges.length; i++) {
            AnalyzableElementDependencyEdgeRealizer realizer = (AnalyzableElementDependencyEdgeRealizer) graph.getRealizer(edges[i]);
            AnalyzableElementDependency dependency = realizer.getDependency();
            // Direction matters: an edge from target to source does not match.
            if (dependency.getSourceElement() == source && dependency.getTargetElement() == target) {
                return realizer;    
            }
        }
        return null;
    }

    public boolean isElementInGraph(IAnalyzableElement element) {
        if (findNodeInGraph(element) != null) {
            return true;    
        }
        return false;
    }

    public void removeElementFromGraph(IAnalyzableElement element) {
        Node node = findNodeInGraph(element);
        if (node != null) {
            // Incident edges in both directions are removed before the node itself.
            EdgeCursor cursor = node.edges();
            while (cursor.ok()) {
                Edge edge = cursor.edge();
                graph.removeEdge(edge);
                cursor.next();
            }
            graph.removeNode(node);
        }
    }

    public void removeAll() {
        Node[] nodes = graph.getNodeArray();
        if (nodes != null) {
            for (int i=0; i < nodes.length; i++) {
                EdgeCursor cursor = nodes[i].edges();
                while (cursor.ok()) {
                    Edge edge = cursor.edge();
                    graph.removeEdge(edge);
                    cursor.next();
                }
                graph.removeNode(nodes[i]);
            }
        }
    }

    public void changeEdgesToMultipleColors() {
        changeEdgeColoring(false);
    }

    public void changeEdgesToDefaultColor() {
        changeEdgeColoring(true);
    }

    /**
     * For each other node, adds an outgoing edge when the new element refers to that node's model
     * and an incoming edge when that model refers to the new element; mutual references give two
     * opposite edges. containsEdge guards against creating a second edge in the same direction.
     */
    protected void addEdgesToOtherNodes(Node newNode, IAnalyzableElement element) {
        Node[] nodes = graph.getNodeArray();
        for (int i=0; i < nodes.length; i++) {
            if (nodes[i] != newNode) {
                AnalyzableElementRealizer nodeRealizer = (AnalyzableElementRealizer) graph.getRealizer(nodes[i]);
                IAnalyzableElement nodeObject = nodeRealizer.getModel();
                if (element.refersTo(nodeObject)) {
                    if (!graph.containsEdge(newNode, nodes[i])) {
                        AnalyzableElementDependencyEdgeRealizer edgeRealizer =
                         getRealizerFactory().newRealizerOn(element, nodeObject);
                        graph.createEdge(newNode, nodes[i], edgeRealizer);    
                    }
                }
                if (nodeObject.refersTo(element)) {
                    if (!graph.containsEdge(nodes[i], newNode)) {
                        AnalyzableElementDependencyEdgeRealizer edgeRealizer =
                         getRealizerFactory().newRealizerOn(nodeObject, element);
                        graph.createEdge(nodes[i], newNode, edgeRealizer);
                    }
                }
            }
        }
    }

    /**
     * Overriding this changes the factory used for every node and edge realizer this class
     * creates.
     */
    protected RealizerFactory getRealizerFactory() {
        return RealizerFactory.instance();
    }

    /**
     * true applies useDefaultColor and false useSpecificColor to every edge, then repaints each
     * edge realizer; every edge realizer must be a DependencyEdgeRealizer.
     */
    protected void changeEdgeColoring(boolean setToDefault) {
        Edge[] edgeArray = getGraph().getEdgeArray();
        for (int i = 0; i < edgeArray.length; i++) {
            DependencyEdgeRealizer realizer =
             (DependencyEdgeRealizer) getGraph().getRealizer(edgeArray[i]);
            if (setToDefault) {
              realizer.useDefaultColor();    
            } else {
              realizer.useSpecificColor();
            }
            realizer.repaint();
        }
    }

}
