package org.pf.tools.cda.ui.main;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.pf.gui.action.DynamicAction;
import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.main.tree.TreeController;
import org.pf.tools.cda.ui.main.tree.TreeViewBuilder;

/**
 * Builds the main frame: toolbar, a split pane with the tree and the info panel, and a status
 * line.
 */
public class MainUIBuilder extends AbstractUIBuilder {
	/**
	 * Constructor.
	 * 
	 * @param aController
	 */
	public MainUIBuilder(ViewController aController) {
		super(aController);
	}

	/**
	 * Assembles and returns the frame that represents the view.
	 * 
	 * @return Frame The frame instance or <code>null</code> if no frame could
	 *         have been built
	 */
	public JFrame buildView() {
		JFrame frame = null;

		// The look and feel is set before any component is created, because Swing components pick
		// their UI delegates at creation time.
		initLookAndFeel();

		// Create the main frame and all its components:
		frame = new JFrame();
		frame.setSize(getWindowWidth(), getWindowHeight());
		// The frame is centered after sizing, so the centered position uses the final size.
		swing().centerFrame(frame);

		// define the icon...
		frame.setIconImage(ImageProvider.instance().getProgramIcon().getImage());

		frame.setTitle(Global.getProgSignature());

		buildComponents(frame);
		return frame;
	}

	/**
	 * Creates all the components and adds them to the main frame.
	 * 
	 * @param frame
	 */
	protected void buildComponents(JFrame frame) {
		// One column, at least 200px wide and growing. The rows are the toolbar at preferred
		// height, the split pane growing from 100px, and a 20px status line at the bottom.
		FormLayout layout = new FormLayout("fill:200px:grow",
				"pref,fill:100px:grow,bottom:20px");
		frame.getContentPane().setLayout(layout);

		// The menu bar registers the controller's DynamicMenuBuilder on the Window menu.
		frame.setJMenuBar(createMenuBar());
		// The tool bar is also handed over to the tree view:
		JToolBar toolbar = createToolBar();
		frame.getContentPane().add(toolbar, xy(1, 1));

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setName("compSplitPane");
		// Remove the split pane's default key bindings
		splitPane.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, new InputMap());

		// Divider position in pixels, taken from Global.
		splitPane.setDividerLocation(getTreeViewWidth());
		splitPane.setDividerSize(3);
		splitPane.setLeftComponent(createTreePanel(toolbar));
		splitPane.setRightComponent(getInfoPanel());
		// The split pane is stored in Global so code outside this builder can reach it.
		Global.setMainSplitPane(splitPane);

		frame.getContentPane().add(splitPane, xy(1, 2));
		// The status line is handed to the controller first. The frame then adds the instance read
		// back from the controller, so both use the same field.
		getMyController().setStatusLine(createStatusLine());
		frame.getContentPane().add(getMyController().getStatusLine(),
				xy(1, 3));
	}

	/**
	 * Creates and returns the tool bar.
	 * <p>
	 * The default implementation creates a toolbar with such buttons to trigger the following operations: 
	 * <ul>
	 * <li> Create new work set 
	 * <li> Open a work set 
	 * <li> Save the current work set 
	 * <li> Save the current work set under a new name 
	 * </ul>
	 * 
	 * @return JToolBar The tool bar created 
	 */
	protected JToolBar createToolBar() {
		// Prepare toolbar to become part of the main view window:
		JToolBar toolBar = new JToolBar(SwingConstants.HORIZONTAL);
		// The toolbar is fixed in place and cannot be dragged out. Rollover shows button borders
		// on hover.
		toolBar.setFloatable(false);
		toolBar.setRollover(true);
		{
			// Uses the same action ids as the File menu entries, so each button and its menu item
			// share one action.
			JButton button = createActionButton("main.actNewWorkset", null, null);
			toolBar.add(button);
		}
		{
			JButton button = createActionButton("main.actOpenWorkset", null, null);
			toolBar.add(button);
		}
		{
			JButton button = createActionButton("main.actSaveWorkset", null, null);
			toolBar.add(button);
		}
		{
			JButton button = createActionButton("main.actSaveWorksetAs", null, null);
			toolBar.add(button);
		}

		return(toolBar);
	}
	
	/**
	 * Creates and returns the menu bar.
	 * 
	 * @return JMenuBar The menu bar created
	 */
	protected JMenuBar createMenuBar() {
		JMenuBar menuBar = null;
		JMenu menu = null;
		JMenuItem menuItem = null;
		DynamicAction action = null;

		menuBar = new JMenuBar();

		menuBar.setName("menubar:main");

		// ***********************************************************************************************
		//
		// File menu
		//
		// ***********************************************************************************************
		menu = createMenu("action.label.File", "menu:file");
		menuBar.add(menu);

		action = findAction("main.actNewWorkset"); 
		menuItem = createMenuItem(action, "action.label.New_");
		menuItem.setName("menuitem:file/new");
		menu.add(menuItem);

		action = findAction("main.actOpenWorkset"); 
		menuItem = createMenuItem(action, "action.label.Open");
		menuItem.setName("menuitem:file/open");
		menu.add(menuItem);
		action = findAction("main.actSaveWorkset");
		menuItem = createMenuItem(action, "action.label.Save");
		menuItem.setName("menuitem:file/save");
		menu.add(menuItem);
		action = findAction("main.actSaveWorksetAs");
		menuItem = createMenuItem(action, "action.label.SaveAs");
		menuItem.setName("menuitem:file/save_as");
		menu.add(menuItem);

		menu.addSeparator();
		
		menu.add(createSubMenuExportModel(null));

		menu.addSeparator();
		action = findAction(MainController.actIdTerminateProgram());
		menuItem = createMenuItem(action, "action.label.TerminateProgram");
		menuItem.setName("menuitem:file/exit");
		menu.add(menuItem);

		// ***********************************************************************************************
		//
		// Search menu
		//
		// ***********************************************************************************************
		menu = createSearchSubMenu();
		menuBar.add(menu);

		// ***********************************************************************************************
		//
		// Test menu - for testing and debugging purposes only
		//
		// ***********************************************************************************************
		if (Global.isDebugOn()) {
			menu = createMenu("Debug", "menu:debug");
			menuBar.add(menu);

			action = findAction("main.actInspectMainController");
			menuItem = createMenuItem(action, "Inspect MainController");
			menu.add(menuItem);
		}

		// ***********************************************************************************************
		//
		// Window menu - also handles the dynamic window selection menu item list
		//
		// ***********************************************************************************************
		menu = createMenu("action.label.Window", "menu:window");
		// The listener clears and refills this menu each time it opens, so no items are added
		// here.
		menu.addMenuListener(getMyController().getDynamicMenuBuilder());
		menuBar.add(menu);

		// ***********************************************************************************************
		//
		// Help menu
		//
		// ***********************************************************************************************
		menu = createMenu("action.label.Help", "menu:help");
		menuBar.add(menu);

		action = findAction("main.actShowAbout");
		menuItem = createMenuItem(action, "action.label.AboutInfo");
		menuItem.setName("menuitem:help/about");
		menu.add(menuItem);

		return (menuBar);
	}



	protected JMenu createSearchSubMenu() {
		JMenu menu = createMenu("action.label.Search", "menu:search");

		DynamicAction action = findAction("main.actFindClass"); 
		JMenuItem menuItem = createMenuItem(action, "action.label.FindClass");
		menuItem.setName("menuitem:search/find_class");
		menu.add(menuItem);
		action = findAction("main.actFindPackage"); 
		menuItem = createMenuItem(action, "action.label.FindPackage");
		menuItem.setName("menuitem:search/find_package");
		menu.add(menuItem);
		action = findAction("main.actFindContainer");
		menuItem = createMenuItem(action, "action.label.FindContainer");
		menuItem.setName("menuitem:search/find_container");
		menu.add(menuItem);
		
		menu.addSeparator();
		action = findAction("main.actRepeatLastSearch");
		menuItem = createMenuItem(action, "action.label.RepeatLastSearch");
		menuItem.setName("menuitem:search/repeat_last_search");
		menu.add(menuItem);
		
		return(menu);
	}

	@Override
	protected DynamicAction findExportAction(String exporterId) {
		return(getMyController().findExportAction(exporterId));
	}

	protected JComponent createTreePanel(JToolBar toolbar) {
		// A new TreeViewBuilder is created on each call. The tree controller itself is owned by
		// the main controller.
		TreeController treeCtrl = getMyController().getTreeController();
		TreeViewBuilder viewBuilder = new TreeViewBuilder(treeCtrl);
		
		return( viewBuilder.createTreeView(toolbar) );
	}

	/**
	 * Creates and returns the component to display program status messages.
	 * 
	 * @return JTextField The created component
	 */
	protected JTextField createStatusLine() {
		JTextField statusLine = null;

		statusLine = new JTextField();
		// Read-only; only the program writes status messages here.
		statusLine.setEditable(false);
		return (statusLine);
	}

	protected JPanel getInfoPanel() {
		return (getMyController().getInfoController().getPanelContainer());
	}

	/**
	 * Returns the controller associated to the view as a {@link
	 * MainController} instance.
	 * @return MainController The controller associated to the view
	 */
	protected MainController getMyController() {
		return ((MainController) super.getController());
	}

	protected int getWindowWidth() {
		return (Global.getWindowWidth());
	}

	protected int getWindowHeight() {
		return (Global.getWindowHeight());
	}

	protected int getTreeViewWidth() {
		return (Global.getTreeViewWidth());
	}

	/**
	 * Initializes the look-and-feel classes and all related class library
	 * specific settings.
	 */
	protected void initLookAndFeel() {
		// A missing setting selects the system look and feel. A class that fails to load is logged
		// as a warning and also falls back to the system look and feel, so a bad setting never
		// stops startup.
		String lfClassName;

		// See if a specific look and feel has been requested:
		lfClassName = appContext().getSetting("ui.look.and.feel.class");
		getLogger().logDebug("L&F=" + lfClassName); //$NON-NLS-1$

		if (lfClassName == null) {
			swing().setSystemLookAndFeel();
		} else {
			try {
				UIManager.setLookAndFeel(lfClassName);
			} catch (Exception ex) {
				getLogger().logWarning(
						"Failed to work with L&F class '" + lfClassName + "'",
						ex); //$NON-NLS-1$, //$NON-NLS-2$
				swing().setSystemLookAndFeel();
			}
		}
	}
}
