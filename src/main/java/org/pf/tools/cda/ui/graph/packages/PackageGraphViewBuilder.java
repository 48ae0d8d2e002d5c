/*
 * Supplies the package-specific parts of a dependency graph window: titles, a drop handler for the
 * class-package flavor, a ClassPackageEditMode with the package popup, and a toolbar extended with
 * a dependency-coloring toggle button. Direct dependencies are added only for referred packages
 * whose names the workset's view filter does not match. The casts to ClassPackage assume the base
 * builder passes only packages.
 */
package org.pf.tools.cda.ui.graph.packages;

import java.awt.datatransfer.DataFlavor;

import javax.swing.JToolBar;

import org.pf.text.StringFilter;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.dnd.AnalyzableElementTransferable;
import org.pf.tools.cda.ui.graph.DefaultEditMode;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewBuilder;
import org.pf.tools.cda.ui.graph.anel.LocalTransferHandler;

import y.view.Graph2DView;

public class PackageGraphViewBuilder extends AnalyzableElementGraphViewBuilder {

	protected static final DataFlavor[] CLASS_PACKAGE_FLAVOR_ARRAY = new DataFlavor[] { AnalyzableElementTransferable.CLASS_PACKAGE };

	/**
	 * Creates a new PackageGraphViewBuilder.
	 * 
	 * @param ctrl
	 */
	public PackageGraphViewBuilder(PackageGraphViewController ctrl) {
		super(ctrl);
	}

	/**
	 * The local buttons are placed after the base buttons and a separator.
	 */
	public void addButtonsToToolBar(JToolBar toolBar) {
		super.addButtonsToToolBar(toolBar);

		toolBar.addSeparator();

		addLocalButtons(toolBar);
	}

	/**
	 * @see org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewBuilder#customizeGraphView(y.view.Graph2DView)
	 */
	protected void customizeGraphView(Graph2DView graphView) {
		graphView.setTransferHandler(new LocalTransferHandler(this, CLASS_PACKAGE_FLAVOR_ARRAY));
	}

	protected String getDefaultWindowTitle() {
		return Module.getText("window.title.PackageDiagram"); //$NON-NLS-1$
	}

	protected String getWindowTitle(IAnalyzableElement element) {
		return Module.getText("window.title.PackageDiagram_0", element.getName()); //$NON-NLS-1$
	}
	
	protected void addLocalButtons(JToolBar toolBar) {
		// The controller defines this action id and registers the action; the button only refers
		// to it by the id.
		String[] actionIds = new String[] { 
				PackageGraphViewController.ACT_TOGGLE_DEPENDENCY_COLORING };

		addActionButtonsToToolBar(toolBar, actionIds);
	}


	protected boolean refersTo(IAnalyzableElement source, IAnalyzableElement target) {
		ClassPackage sourcePackage = (ClassPackage) source;
		ClassPackage targetPackage = (ClassPackage) target;

		return sourcePackage.refersTo(targetPackage);
	}

	protected void addDirectDependenciesToGraph(Graph2DManipulator graphManipulator, IAnalyzableElement element) {
		addDirectDependenciesToGraph(graphManipulator, (ClassPackage) element);
	}

	protected void addDirectDependenciesToGraph(Graph2DManipulator graphManipulator, ClassPackage classPackage) {
		// A match against the view filter excludes a package. For example, if the filter matches
		// the referred package java.util, that package is left out while the others are added.
		StringFilter viewFilter = classPackage.getWorkset().getViewFilters();
		ClassPackage[] referredPackages = classPackage.getDirectReferredPackages();

		for (int i = 0; i < referredPackages.length; i++) {
			if (!viewFilter.matches(referredPackages[i].getName())) {
				graphManipulator.addObjectToGraph(referredPackages[i]);
			}
		}
	}

	/**
	 * @see org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewBuilder#createEditMode(org.pf.tools.cda.ui.graph.Graph2DViewManipulator)
	 */
	protected DefaultEditMode createEditMode(Graph2DViewManipulator graphManipulator) {
		ClassPackageEditMode editMode = new ClassPackageEditMode();
		editMode.setPopupMode(new PackagePopupMode(graphManipulator, this));

		return editMode;
	}

	/**
	 * This cast holds while the controller is the PackageGraphViewController passed to the
	 * constructor.
	 */
	protected PackageGraphViewController myController() {
		return (PackageGraphViewController) getController();
	}

}
