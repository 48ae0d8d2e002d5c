/*
 * Builds the frame of the dependency list window: a toolbar row above a scrollable panel whose
 * table slot stays empty until the controller fills it. The width comes from the table view
 * builder, and the height is half the global window height. The title is read from the
 * controller's table model, so that model must be set before buildView runs. The frame keeps the
 * panel via setTablePanel.
 */
package org.pf.tools.cda.ui.dependency.table.classes;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import org.pf.swing.DynamicPanel;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.table.TableContainerSubWindowController;
import org.pf.tools.cda.ui.table.TableContainerWindow;

/**
 * DependencyListWindowBuilder knows all about the layout and style of a dependency list window.
 */
public class DependencyListWindowBuilder extends AbstractUIBuilder {

	public DependencyListWindowBuilder(DependencyListWindowController ctrl) {
		super(ctrl);
	}

	public JFrame buildView() {
		// One column grows to fill the width from a 200px minimum; the first row takes the
		// toolbar's preferred height and the second grows from 100px to take the rest.
		FormLayout layout = new FormLayout(
				"fill:200px:grow",
				"pref,fill:100px:grow");

		TableContainerWindow frame = new TableContainerWindow();
		frame.getContentPane().setLayout(layout);
		frame.setSize(getWindowWidth(), getWindowHeight());
		swing().centerFrame(frame);
		frame.setIconImage(ImageProvider.instance().getProgramIcon().getImage());
		// The model's source-arrow-target string fills the argument of the localized title.
		String title = getText("window.title.DependencyDetails_0", getMyController().getTableModel().getWindowTitle());
		frame.setTitle(title);
		frame.getContentPane().add(createToolBar(), xy(1, 1));
		frame.getContentPane().add(buildComponents(frame), xy(1, 2));

		return frame;
	}

	protected JComponent buildComponents(TableContainerWindow frame) {
		CellConstraints cc = new CellConstraints();
		// A 4dlu gap surrounds the single growing cell that holds the table slot.
		FormLayout layout = new FormLayout(
				"4dlu, fill:pref:grow, 4dlu",
				"4dlu, fill:pref:grow, 4dlu");
		DynamicPanel tableView = new DynamicPanel(layout);
		// The table itself is not built here. The window controller fills this slot later in
		// updateTableView.
		tableView.addDynamicSlot(TableContainerSubWindowController.TABLE_SLOT, cc.xy(2, 2));
		frame.setTablePanel(tableView);

		// Scrolling wraps the whole padded panel, not just the table.
		return new JScrollPane(tableView);
	}

	protected JToolBar createToolBar() {
		JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);
		toolBar.setRollover(true);

		JButton button = createActionButton(SubWindowController.ACT_GOTO_MAIN_WINDOW, null, null);
		toolBar.add(button);

		button = createActionButton(DependencyListWindowController.ACT_SHOW_IN_GRAPH, null, null);
		toolBar.add(button);
		return toolBar;
	}

	protected int getWindowWidth() {
		return DependencyListViewBuilder.getTableViewWidth();
	}

	/**
	 * E.g. a global height of 800 gives a 400-pixel window.
	 */
	protected int getWindowHeight() {
		return Global.getWindowHeight() / 2;
	}

	protected DependencyListViewController getTableViewController() {
		return getMyController().getTableViewController();
	}

	protected DependencyListWindowController getMyController() {
		return (DependencyListWindowController) getController();
	}
}
