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
import org.pf.tools.cda.ui.table.ITablePresentation;

/**
 * Responsible for handling actions that GUI elements should be able to trigger,
 * but which might have to be handled by other parts of the GUI.
 * <p>
 * For instance, if a tree element is right-clicked, which isn't the current
 * element and thus popups a context sensitive menu, it might have to trigger
 * the creation of a window showing information about the right-clicked element,
 * which must be handled by the main-controller, the popup's invoker doesn't
 * have the required information to do this. This is a typical use-case for an
 * 'IGlobalActionHandler'
 */
public interface IGlobalActionHandler {

	/**
	 * Lets an element such as a popup's invoker reach an action by name when the action is handled
	 * by another part of the GUI.
	 */
	public DynamicAction findAction(String actionName);

	public void launchGraphViewOn(IAnalyzableElement analyzableElement, int graphMode);

	public void launchContainerDetailsWindow(ClassContainerDependency dependency);

	public void launchDetailsGraphWindow(AnalyzableElementDependency dep);

	public void launchPackageDetailsWindow(ClassPackageDependency dependency);

	public TreePath findElement(
		TreePath startPath,
		SearchSpecification searchSpecification);
	/**
	 * Takes the same inputs as findElement; the name adds selecting the match in the tree.
	 */
	public TreePath findAndSelectElementByName(
		TreePath startPath,
		SearchSpecification searchSpecification);

	public void gotoElement(IAnalyzableElement analyzableElement);

	public AModelObject getSelectedModelObject();

	public Workset getSelectedWorkset();

	public TreePath getSelectedElementPath();

	/**
	 * A workset file that cannot be read is reported through WorksetReaderException, so every
	 * caller has to handle that checked exception.
	 */
	public Workset loadWorksetFromFile(String path)
		throws WorksetReaderException;

	public void closeWorkset(Workset workset);

	/**
	 * The caller may pass its own IAnalysisResultHandler for this run; the boolean gives the
	 * outcome back to it.
	 */
	public boolean analyzeAndShowDependencies(
		IAnalysisResultHandler specifiedHandler);

	public ITablePresentation getTablePresentation();

}
