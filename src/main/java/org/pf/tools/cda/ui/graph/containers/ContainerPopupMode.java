/*
 * Context menus and actions for the container graph. The constructor registers two dynamic
 * actions, each bound by name to one of the show methods below and taking a
 * ClassContainerDependency. getEdgePopup builds a "show details" submenu for the clicked edge that
 * fires these actions with that edge's dependency. getNotYetVisibleReferredObjects gives the base
 * popup mode the directly referred containers that are still missing from the graph.
 */
package org.pf.tools.cda.ui.graph.containers;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.ClassContainerDependency;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementPopupMode;

import y.base.Edge;

public class ContainerPopupMode extends AnalyzableElementPopupMode {
  /**
   * These ids are used both to register the actions in initActions and to build the menu items in
   * getEdgePopup, so the two places must match.
   */
  protected static final String ACT_SHOW_CLASS_DETAILS_TABLE = "actShowClassDetailsTable"; //$NON-NLS-1$
  protected static final String ACT_SHOW_CLASS_DETAILS_GRAPH = "actShowClassDetailsGraph"; //$NON-NLS-1$

  /**
   * Creates a new ContainerPopupMode.
   * 
   * @param manipulator
   */
  public ContainerPopupMode(Graph2DViewManipulator manipulator, ContainerGraphViewBuilder builder) {
    super(manipulator, builder);

    initActions();
  }

  /**
   * Assumes every edge's realizer is an AnalyzableElementDependencyEdgeRealizer. The dependency it
   * returns is passed to actions that were registered for ClassContainerDependency.
   */
  public JPopupMenu getEdgePopup(Edge edge) {
    AnalyzableElementDependencyEdgeRealizer realizer = (AnalyzableElementDependencyEdgeRealizer) getGraph()
       .getRealizer(edge);
    AnalyzableElementDependency dependency = realizer.getDependency();

    JPopupMenu popup = new JPopupMenu();

    JMenu subMenu = new JMenu(getText("action.label.ShowDetails")); //$NON-NLS-1$
    addMenuItemForAction(subMenu, ACT_SHOW_CLASS_DETAILS_TABLE, getText("action.label.ShowClassDetailsTable"),
       dependency);
    addMenuItemForAction(subMenu, ACT_SHOW_CLASS_DETAILS_GRAPH, getText("action.label.ShowClassDetailsGraph"),
       dependency);

    popup.add(subMenu);

    return popup;
  }

  protected IAnalyzableElement[] getNotYetVisibleReferredObjects(IAnalyzableElement element) {
    GenericClassContainer classContainer = (GenericClassContainer) element;

    GenericClassContainer[] refContainers = classContainer.getDirectReferredContainers();

    // A null or empty array returns the shared empty array instead of building a list.
    if (coll().isNullOrEmpty(refContainers)) {
      return GenericClassContainer.EMPTY_BASE_ARRAY;
    }

    List result = new ArrayList(refContainers.length);

    for (int i = 0; i < refContainers.length; i++) {
      // Skips not-found containers and containers already in the graph. For example, three
      // referred containers, one not found and one already shown, yield a one-element array.
      if (!refContainers[i].isNotFoundContainer() && notYetInGraph(refContainers[i])) {
        result.add(refContainers[i]);
      }
    }

    return GenericClassContainer.collectionToArray(result);
  }


  protected void initActions() {
    // The string names the method below that this action invokes, so renaming that method means
    // changing this string as well; the same holds for the graph action below.
    DynamicAction action = new DynamicAction(ACT_SHOW_CLASS_DETAILS_TABLE, this, "showClassDependenciesInTable", //$NON-NLS-1$
       ClassContainerDependency.class);
    getActionRegistry().registerAction(action);
    
    action = new DynamicAction(ACT_SHOW_CLASS_DETAILS_GRAPH, this, "showClassDependenciesInGraph", //$NON-NLS-1$
       ClassContainerDependency.class);
    getActionRegistry().registerAction(action);
  }

  protected void showClassDependenciesInTable(ClassContainerDependency containerDependency) {
	  getGlobalActionHandler().launchContainerDetailsWindow(containerDependency);
  }

  protected void showClassDependenciesInGraph(ClassContainerDependency containerDependency) {
	  getGlobalActionHandler().launchDetailsGraphWindow(containerDependency);
  }

}
