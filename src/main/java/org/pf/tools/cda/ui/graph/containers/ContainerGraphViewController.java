/*
 * Controller for container dependency graph windows. It can be opened for one container with a
 * graph mode, for several containers, or from a container search result, and the base controller
 * handles all three. It adds its own action context next to the shared graph context and creates a
 * ContainerGraphViewBuilder as its view builder.
 */
package org.pf.tools.cda.ui.graph.containers;

import org.pf.tools.cda.dependency.analyzer.model.ContainerSearchResult;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewController;
import org.pf.tools.cda.util.CollectionUtil;

public class ContainerGraphViewController extends AnalyzableElementGraphViewController {


  private static final String CONTEXT_ID = "container-graph"; //$NON-NLS-1$

  /**
   * Actions are looked up under the shared graph context and under this window's own
   * "container-graph" context.
   */
  private static final String[] ACTION_CONTEXT_IDS = new String[] {
     GRAPH_CONTEXT_ID,
     CONTEXT_ID};

  private static final int[] SUPPORTED_GRAPH_MODES = new int[] {
     Module.GM_STANDALONE,
     Module.GM_DIRECT_DEPENDENCIES};

  /**
   * True only for the standalone and direct-dependency modes; any other mode value yields false.
   */
  public static boolean supportsGraphMode(int graphMode) {
    return CollectionUtil.instance().contains(SUPPORTED_GRAPH_MODES, graphMode);
  }

  /**
   * Creates a new ContainerGraphViewController.
   * 
   * @param controllerId
   * @param classContainer
   * @param graphMode
   */
  public ContainerGraphViewController(String controllerId, GenericClassContainer classContainer, int graphMode) {
    super(controllerId, classContainer, graphMode);
  }

  /**
   * Creates a new ContainerGraphViewController.
   * 
   * @param controllerId
   * @param classContainers
   */
  public ContainerGraphViewController(String controllerId, GenericClassContainer[] classContainers) {
    super(controllerId, classContainers);
  }

  public ContainerGraphViewController(String controllerId, ContainerSearchResult searchResult) {
    super(controllerId, searchResult);
  }

  /**
   * @see org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewController#getActionContextIds()
   */
  protected String[] getActionContextIds() {
    return ACTION_CONTEXT_IDS;
  }

  /**
   * Returns the container-specific builder, which sets up container drop handling and the
   * container popup.
   */
  protected ContainerGraphViewBuilder newViewBuilder() {
    return new ContainerGraphViewBuilder(this);
  }
  
  
}
