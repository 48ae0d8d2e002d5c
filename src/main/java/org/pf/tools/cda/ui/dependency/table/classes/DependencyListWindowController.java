/*
 * Runs one dependency list window for a given table model. The constructor stores the model and
 * registers the show-as-graph action. initView then creates the table view controller, builds the
 * frame, registers hotkeys and puts the table into the frame's slot, in that order, because the
 * builder reads the model and the slot exists only after the frame is built. The graph action
 * reopens the model's high-level dependency in a details graph window.
 */
package org.pf.tools.cda.ui.dependency.table.classes;

import java.awt.Frame;

import javax.swing.JPanel;

import org.pf.mvc.action.IActionConfigurer;
import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.main.MainController;
import org.pf.tools.cda.ui.table.DependencyTableModel;
import org.pf.tools.cda.ui.table.TableContainerSubWindowController;

/**
 * A controller for a table with class dependencies.
 */
public class DependencyListWindowController extends TableContainerSubWindowController {
	private static final String CONTEXT_ID = "dependency-table";
	private static final String CONTEXT_PREFIX = CONTEXT_ID + ".";

	protected static final String ACT_SHOW_IN_GRAPH = CONTEXT_PREFIX + "actShowAsGraph";

	/**
	 * Actions are configured from both this window's context and the shared sub-window context.
	 */
	private static final String[] CONTEXT_IDS = {CONTEXT_ID, SUB_WINDOW_CONTEXT_ID};

	private DependencyTableModel tableModel = null;

	protected DependencyTableModel getTableModel() {
		return tableModel;
	}

	protected void setTableModel(DependencyTableModel newValue) {
		tableModel = newValue;
	}

	private DependencyListViewController tableViewController = null;

	protected DependencyListViewController getTableViewController() {
		return tableViewController;
	}

	protected void setTableViewController(DependencyListViewController newValue) {
		tableViewController = newValue;
	}

	public DependencyListWindowController(String id, MainController controller, Workset workset, DependencyTableModel dependencyTableModel) {
		super(id, controller, workset);
		setTableModel(dependencyTableModel);
		registerActionsAfterInit();
	}

	protected void launchGraphViewOnDependencies() {
		// Nothing happens when the model has no high-level dependency.
		AnalyzableElementDependency highLevelDependency = getTableModel().getHighLevelDependency();
		if (highLevelDependency != null) {
			getMainController().launchDetailsGraphWindow(highLevelDependency);
		}
	}

	protected void initView() {
		setTableViewController(new DependencyListViewController());
		addSubController(getTableViewController());

		DependencyListWindowBuilder builder = newDependencyListWindowBuilder();
		Frame aFrame = builder.buildView();
		setFrame(aFrame);
		registerHotkeysFromRegisteredActions();
		updateTableView();
	}

	/**
	 * Re-init the table-view to display the new table-model.
	 */
	protected void updateTableView() {
		// A fresh table panel is built on the current model and replaces the slot content, so a
		// call after setTableModel shows the new model.
		JPanel tableView = getTableViewController().buildTableViewOn(getTableModel());
		getTableArea().setSlot(TABLE_SLOT, tableView);
	}

	protected void registerActionsAfterInit() {
		registerAction(ACT_SHOW_IN_GRAPH, "launchGraphViewOnDependencies");
	}

	protected IActionConfigurer getActionConfigurer() {
		return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_IDS);
	}

	protected DependencyListWindowBuilder newDependencyListWindowBuilder() {
		return new DependencyListWindowBuilder(this);
	}
}
