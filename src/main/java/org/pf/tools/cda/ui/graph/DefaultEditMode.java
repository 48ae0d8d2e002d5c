package org.pf.tools.cda.ui.graph;

import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

import y.base.Edge;
import y.base.Node;
import y.view.EdgeRealizer;
import y.view.EditMode;
import y.view.Graph2D;
import y.view.NodeRealizer;

/**
 * View-only edit mode. Nodes, edges and bends cannot be created, and labels cannot be moved or
 * edited. Nodes can still be resized, and node and edge tooltips are shown.
 */
public class DefaultEditMode extends EditMode {

    public DefaultEditMode() {
        showNodeTips(true);
        showEdgeTips(true);
        
        allowNodeCreation(false);
        allowEdgeCreation(false);
        allowBendCreation(false);
        allowMoveLabels(false);
        allowNodeEditing(false);
        allowResizeNodes(true);
    }

    /**
     * Returns the tool tip text for the given node.
     *
     * @param node The node to get the tool tip for.
     * @return String Node Tip.
     */
    protected String getNodeTip(Node node) {
        // Assumes every node carries an AnalyzableElementRealizer. Any other realizer raises a
        // ClassCastException.
        AnalyzableElementRealizer realizer = (AnalyzableElementRealizer) getRealizer(node);
        return realizer.getToolTipText();
    }

    /**
     * Returns the tool tip text for the given edge.
     *
     * @param edge The edge to get the tool tip for.
     * @return String EdgeTip.
     */
    protected String getEdgeTip(Edge edge) {
        // Assumes every edge carries a DependencyEdgeRealizer. Any other realizer raises a
        // ClassCastException.
        DependencyEdgeRealizer realizer = (DependencyEdgeRealizer) getRealizer(edge);
        return realizer.getToolTipText();
    }


    /**
     * The cast assumes the node belongs to a Graph2D.
     */
    protected Graph2D getGraph(Node node) {
        return (Graph2D) node.getGraph();
    }

    protected NodeRealizer getRealizer(Node node) {
        return getGraph(node).getRealizer(node);
    }

    protected Graph2D getGraph(Edge edge) {
        return (Graph2D) edge.getGraph();
    }

    protected EdgeRealizer getRealizer(Edge edge) {
        return getGraph(edge).getRealizer(edge);
    }

}
