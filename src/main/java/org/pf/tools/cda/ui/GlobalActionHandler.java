/*
 * Implements IGlobalActionHandler by forwarding every call to a MainController. Window launching,
 * workset loading and closing, action lookup and the table presentation go to the controller
 * itself. Search, selection, navigation and dependency analysis go to the tree controller that the
 * main controller returns at the time of each call. The handler keeps no state beyond the
 * controller reference, so all results and exceptions come from the delegates.
 */
package org.pf.tools.cda.ui;

import javax.swing.tree.TreePath;

import org.pf.gui.action.DynamicAction;
import org.pf.tools.cda.dependency.analyzer.IAnalysisResultHandler;
import org.pf.tools.cda.io.workset.WorksetReaderException;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.ClassContainerDependency;
import org.pf.tools.cda.model.ClassPackageDependency;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.SearchSpecification;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.main.tree.TreeController;
import org.pf.tools.cda.ui.table.ITablePresentation;

public class GlobalActionHandler implements IGlobalActionHandler {

	/**
	 * Every method dereferences this; replacing it through the setter sends later calls to the new
	 * controller.
	 */
	private MainController mainController = null;

	public MainController getMainController() {
		return mainController;
	}

	public void setMainController(MainController newValue) {
		mainController = newValue;
	}

	public GlobalActionHandler(MainController controller) {
		setMainController(controller);
	}

	public DynamicAction findAction(String actionId) {
		return getMainController().findAction(actionId);
	}

	public void launchGraphViewOn(IAnalyzableElement element, int graphMode) {
		getMainController().launchGraphViewOn(element, graphMode);
	}

	public void launchContainerDetailsWindow(ClassContainerDependency dependency) {
		getMainController().launchContainerDetailsWindow(dependency);
	}

	public void launchDetailsGraphWindow(AnalyzableElementDependency dependency) {
		getMainController().launchDetailsGraphWindow(dependency);
	}

	public void launchPackageDetailsWindow(ClassPackageDependency dependency) {
		getMainController().launchPackageDetailsWindow(dependency);
	}

	public TreePath findElement(TreePath start, SearchSpecification searchSpec) {
		return getTreeController().findElement(start, searchSpec);
	}

	public TreePath findAndSelectElementByName(TreePath start, SearchSpecification searchSpec) {
		return getTreeController().findAndSelectElementByName(start, searchSpec);
	}

	public void gotoElement(IAnalyzableElement element) {
		getTreeController().gotoElement(element);
	}

	public AModelObject getSelectedModelObject() {
		return getTreeController().getSelectedModelObject();
	}

	public Workset getSelectedWorkset() {
		return getTreeController().getSelectedWorkset();
	}

	public TreePath getSelectedElementPath() {
		return getTreeController().getSelectedElementPath();
	}

	public boolean analyzeAndShowDependencies(IAnalysisResultHandler extraResultHandler) {
		return getTreeController().analyzeAndShowDependencies(extraResultHandler);
	}

	/**
	 * A WorksetReaderException from the controller is passed on unchanged.
	 */
	public Workset loadWorksetFromFile(String filename) throws WorksetReaderException {
		return getMainController().loadWorksetFromFile(filename);
	}

	public void closeWorkset(Workset workset) {
		getMainController().closeWorkset(workset);
	}

	public ITablePresentation getTablePresentation() {
		return getMainController().getTablePresentation();
	}

	// local non-action methods
	protected TreeController getTreeController() {
		// Fetched on each call rather than cached, so calls always reach whichever tree controller
		// the main controller currently returns.
		return getMainController().getTreeController();
	}

}
