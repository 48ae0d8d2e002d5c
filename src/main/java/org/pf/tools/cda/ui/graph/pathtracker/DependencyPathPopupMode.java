/*
 * Builds the context menu for a node in the dependency path graph, with an item that opens a
 * dependency graph view on the node's element and a go-to-element item.
 */
package org.pf.tools.cda.ui.graph.pathtracker;

import javax.swing.JPopupMenu;

import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.MainGraphViewPopupMode;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;

import y.base.Node;

public class DependencyPathPopupMode extends MainGraphViewPopupMode {

	public DependencyPathPopupMode(Graph2DViewManipulator manipulator) {
		super(manipulator);
		// Registers the action that the ACT_OPEN_GRAPH_VIEW_ON menu item in getNodePopup refers to.
		registerOpenGraphViewOnAction();
	}

	public JPopupMenu getNodePopup(Node node) {
		// Assumes each node's realizer is an AnalyzableElementRealizer; any other realizer makes
		// the cast throw.
		AnalyzableElementRealizer realizer = (AnalyzableElementRealizer)getGraph().getRealizer(node);
		IAnalyzableElement model = realizer.getModel();
		JPopupMenu popup = new JPopupMenu();
		addMenuItemForAction(popup, ACT_OPEN_GRAPH_VIEW_ON, "action.label.ShowGraphDependencyViewOnElement", model);
		addGotoElementMenuItem(popup, model);
		
		return popup;
	}
}
