/*
 * Supplies the container-specific parts of a dependency graph window to the shared builder: window
 * titles, a drop handler limited to the class-container flavor, the edit mode with its container
 * popup, and how direct dependencies are found. The base builder calls these hooks. Each cast here
 * assumes the elements passed in are GenericClassContainer instances; any other type raises a
 * ClassCastException.
 */
package org.pf.tools.cda.ui.graph.containers;

import java.awt.datatransfer.DataFlavor;

import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.dnd.AnalyzableElementTransferable;
import org.pf.tools.cda.ui.graph.DefaultEditMode;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewBuilder;
import org.pf.tools.cda.ui.graph.anel.LocalTransferHandler;

import y.view.Graph2DView;

public class ContainerGraphViewBuilder extends AnalyzableElementGraphViewBuilder 
{

	/**
	 * The single flavor handed to the transfer handler in customizeGraphView.
	 */
	protected static final DataFlavor[] CLASS_CONTAINER_FLAVOR_ARRAY = new DataFlavor[] { AnalyzableElementTransferable.CLASS_CONTAINER };

	/**
	 * Creates a new ContainerGraphViewBuilder.
	 * 
	 * @param ctrl
	 */
	public ContainerGraphViewBuilder(ContainerGraphViewController ctrl) 
	{
		super(ctrl);
	}

	/**
	 * @see org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewBuilder#customizeGraphView(y.view.Graph2DView)
	 */
	protected void customizeGraphView(Graph2DView graphView) {
		graphView.setTransferHandler(new LocalTransferHandler(this, CLASS_CONTAINER_FLAVOR_ARRAY));
	}

	protected String getDefaultWindowTitle() {
		return Module.getText("window.title.ContainerDiagram"); //$NON-NLS-1$
	}

	protected String getWindowTitle(IAnalyzableElement element) {
		return Module.getText("window.title.ContainerDiagram_0", element.getName()); //$NON-NLS-1$
	}

	protected boolean refersTo(IAnalyzableElement source, IAnalyzableElement target) {
		GenericClassContainer sourceContainer = (GenericClassContainer) source;
		GenericClassContainer targetContainer = (GenericClassContainer) target;

		return sourceContainer.refersTo(targetContainer);
	}

	/**
	 * Bridges the generic hook to the container overload below; an element that is not a container
	 * fails the cast.
	 */
	protected void addDirectDependenciesToGraph(Graph2DManipulator graphManipulator, IAnalyzableElement element) {
		addDirectDependenciesToGraph(graphManipulator, (GenericClassContainer) element);
	}

	/**
	 * Adds each directly referred container as a graph object but skips containers flagged as not
	 * found. The manipulator decides what adding an object that is already present does.
	 */
	protected void addDirectDependenciesToGraph(Graph2DManipulator graphManipulator, GenericClassContainer classContainer) {
		GenericClassContainer[] referredContainers = classContainer.getDirectReferredContainers();

		for (int i = 0; i < referredContainers.length; i++) {
			if (!referredContainers[i].isNotFoundContainer()) {
				graphManipulator.addObjectToGraph(referredContainers[i]);
			}
		}
	}

	/**
	 * @see org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewBuilder#createEditMode(org.pf.tools.cda.ui.graph.Graph2DViewManipulator)
	 */
	protected DefaultEditMode createEditMode(Graph2DViewManipulator graphManipulator) {
		// The popup mode receives both the view manipulator and this builder, so its menu actions
		// can reach the graph and the builder.
		ClassContainerEditMode editMode = new ClassContainerEditMode();
		editMode.setPopupMode(new ContainerPopupMode(graphManipulator, this));

		return editMode;
	}

}
