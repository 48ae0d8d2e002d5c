/*
 * Controls the window that shows circular dependencies: a table lists each cycle, and the graph
 * above it draws the selected one. The constructor stores the result and creates the table
 * sub-controller, registering this controller as its selection listener. When the selection
 * changes, valueChanged looks up the cycle for the lowest selected row and redraws the graph with
 * only that cycle's elements, with its edges highlighted. start selects the first row when there
 * is any cycle.
 */
package org.pf.tools.cda.ui.dependency.cycles;

import java.awt.Color;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.pf.tools.cda.dependency.analyzer.model.CircularDependenciesResult;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;
import org.pf.tools.cda.ui.graph.GraphWindowBuilder;
import org.pf.tools.cda.ui.graph.GraphWindowController;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewBuilder;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewController;
import org.pf.tools.cda.ui.main.MainController;

import y.view.LineType;

public class CircularDependenciesWindowController extends GraphWindowController<AnalyzableElementGraphViewController>
        implements ListSelectionListener {

    private CircularDependenciesResult dependenciesResult = null;

    protected CircularDependenciesResult getDependenciesResult() {
        return dependenciesResult;
    }

    protected void setDependenciesResult(CircularDependenciesResult newValue) {
        dependenciesResult = newValue;
    }

    // ///////// subcontroller ///////////////////////////////////

    private CircularDependencyTableViewController tableViewController = null;

    protected CircularDependencyTableViewController getTableViewController() {
        return tableViewController;
    }

    protected void setTableViewController(CircularDependencyTableViewController newValue) {
        tableViewController = newValue;
    }

    // ///////// lifecycle ///////////////////////////////////////

    public CircularDependenciesWindowController(String controllerId, MainController parent,
            CircularDependenciesResult result, AnalyzableElementGraphViewController graphViewCtrl) {
        super(controllerId, parent, result.getWorkset(), graphViewCtrl);
        setDependenciesResult(result);
        // Must follow setDependenciesResult, since the table sub-controller is built from the
        // stored result.
        initializeSubController();
    }

    // ///////// action /////////////////////////////////////////////////

    @Override
    public void valueChanged(ListSelectionEvent event) {
        ListSelectionModel selectionModel = (ListSelectionModel) event.getSource();
        IAnalyzableElement[] elements;
        if (selectionModel.isSelectionEmpty())
            elements = IAnalyzableElement.EMPTY_BASE_ARRAY;
        else {
            // With several rows selected only the lowest index is shown; a table row index is used
            // directly as the cycle index.
            int index = selectionModel.getMinSelectionIndex();
            elements = getDependenciesResult().getCycleAt(index);
        }
        showCircularDependencyInGraph(elements);
    }

    protected void initializeSubController() {
        CircularDependencyTableViewController ctrl = new CircularDependencyTableViewController(
                getDependenciesResult());
        ctrl.addSelectionChangedListener(this);
        setTableViewController(ctrl);
        addSubController(ctrl);
    }

    @Override
    public void start() {
        super.start();
        // Row zero only exists when there is a cycle, so an empty result skips the selection.
        if (!getDependenciesResult().isEmpty())
            getTableViewController().selectFirstRow();
    }

    protected void showCircularDependencyInGraph(IAnalyzableElement[] elements) {
        Graph2DManipulator manipulator = new Graph2DManipulator(getGraphView().getGraph2D());
        // The graph is cleared first, so an empty selection leaves it blank.
        manipulator.removeAll();
        if (elements.length == 0)
            return;
        manipulator.addObjectsToGraphWithStartEnd(elements);

        // Walks each edge of the closed cycle, including the one back from the last element to the
        // first; for three elements A, B, C the pairs are A-B, B-C and C-A.
        for (int i = 1; i <= elements.length; i++) {
            int sourceIndex = i - 1;
            int targetIndex = (i < elements.length) ? i : 0;
            AnalyzableElementDependencyEdgeRealizer realizer = manipulator.findEdgeRealizerInGraph(
                    elements[sourceIndex], elements[targetIndex]);
            // An edge absent from the graph is skipped; each one found is drawn red with LINE_2.
            if (realizer != null) {
                realizer.setLineColor(Color.RED);
                realizer.setLineType(LineType.LINE_2);
            }
        }
        elementGraphViewBuilder().updateLayout();
    }

    @Override
    protected GraphWindowBuilder newWindowBuilder() {
        return new CircularDependenciesWindowBuilder(this);
    }

    protected AnalyzableElementGraphViewBuilder elementGraphViewBuilder() {
        return (AnalyzableElementGraphViewBuilder) getGraphViewBuilder();
    }
}
