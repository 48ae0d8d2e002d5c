/*
 * Lays out the cycle window as a toolbar row on top and, below it, a vertical split with the graph
 * panel above and the cycle table below. The controller's graph view builder adds its buttons to
 * the toolbar. The table comes from the controller's table sub-controller, and its column widths
 * are fitted to the window width before it is placed.
 */
package org.pf.tools.cda.ui.dependency.cycles;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.graph.GraphViewPanel;
import org.pf.tools.cda.ui.graph.GraphWindowBuilder;
import org.pf.tools.cda.ui.table.StandardTableView;

public class CircularDependenciesWindowBuilder extends GraphWindowBuilder {

	private final static int TABLE_HEADER_HEIGHT = 20;
	private final static int TABLE_SECTION_HEIGHT = 200;

	public CircularDependenciesWindowBuilder(CircularDependenciesWindowController ctrl) {
		super(ctrl);
	}

	@Override
	protected JFrame createFrameOn(GraphViewPanel graphPanel, JToolBar toolbar) {
		// One growing column; row one takes the toolbar's preferred height and row two, the split
		// pane, takes the rest.
		FormLayout layout = new FormLayout("fill:200px:grow",
				"pref,fill:100px:grow"
		);
		JFrame frame = new JFrame();
		frame.getContentPane().setLayout(layout);
		frame.setSize(getWindowWidth(), getWindowHeight());
		swing().centerFrame(frame);
		frame.setIconImage(ImageProvider.instance().getProgramIcon().getImage());
		myController().getGraphViewBuilder().addButtonsToToolBar(toolbar);

		JPanel selectionPanel = createSelectionPanel(getWindowWidth() - 10);

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		// remove keybindings
		splitPane.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, new InputMap());

		// Places the divider 220 pixels above the window's bottom edge, leaving room for 200
		// pixels of table rows plus a 20 pixel header.
		splitPane.setDividerLocation(getWindowHeight() - TABLE_SECTION_HEIGHT - TABLE_HEADER_HEIGHT);
		splitPane.setDividerSize(3);
		splitPane.setTopComponent(graphPanel);
		splitPane.setBottomComponent(selectionPanel);

		frame.getContentPane().add(toolbar, xy(1, 1));
		frame.getContentPane().add(splitPane, xy(1, 2));

		return frame;
	}

	protected JPanel createSelectionPanel(int width) {
		StandardTableView tableView = myCtrl().getTableViewController().getTableView();
		tableView.recalculateColumnWidths(width);

		FormLayout layout = new FormLayout("fill:200px:grow",
				"fill:80px:grow");

		JPanel selectionPanel = new JPanel(layout);
		selectionPanel.add(tableView, xy(1, 1));

		return selectionPanel;
	}

	protected CircularDependenciesWindowController myCtrl() {
		return (CircularDependenciesWindowController) myController();
	}
}
