/*
 * Builds the frame of the component editor window for its controller. The frame is sized from
 * global settings, centred, and titled with the workset name. It holds a one-button toolbar above
 * a horizontal split pane. The left side holds the component tree built from the controller's tree
 * controller, and the right side is an empty panel. The tree controller must already be set on the
 * controller when buildView runs.
 */
package org.pf.tools.cda.ui.comp.editor;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.SubWindowController;

public class ComponentEditorWindowBuilder extends AbstractUIBuilder {
	
	public ComponentEditorWindowBuilder(ComponentEditorWindowController ctrl) {super(ctrl);}
	
	public JFrame buildView() {
		JFrame frame = new JFrame();
		frame.setSize(getWindowWidth(),getWindowHeight());
		swing().centerFrame(frame);
		frame.setIconImage(ImageProvider.instance().getProgramIcon().getImage());
		frame.setTitle(getText("window.title.EditWorksetComponents_0", getMyController().getWorkset().getName()));
		buildComponents(frame);
		return frame;
	}

	protected void buildComponents(JFrame frame) {
		// One column, at least 200px wide and growing. Row 1 takes the toolbar's preferred height,
		// and row 2 fills the rest with at least 100px.
		FormLayout layout = new FormLayout("fill:200px:grow","pref,fill:100px:grow");
		frame.getContentPane().setLayout(layout);
		JToolBar toolbar = createToolBar();
		frame.getContentPane().add(toolbar, xy(1,1));
		
		final JSplitPane splitPane= new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setName("compSplitPane");
		// Disable the built-in keyboard handler.
		splitPane.setInputMap(JSplitPane.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, new InputMap());
		// The divider starts at the global tree-view width and is drawn 3px thick.
		splitPane.setDividerLocation(getTreeViewWidth());
		splitPane.setDividerSize(3);
		splitPane.setLeftComponent(createComponentTreePanel(toolbar));
		splitPane.setRightComponent(createPackageListPanel());
		frame.getContentPane().add(splitPane, xy(1,2));
	}
	
	private JComponent createComponentTreePanel(JToolBar toolbar) {
		ComponentTreeController treeCtrl = getMyController().getCompTreeController();
		ComponentTreeViewBuilder viewBuilder = new ComponentTreeViewBuilder(treeCtrl);
		return viewBuilder.createTreeView(toolbar);
	}
	
	private JPanel createPackageListPanel() {
		return new JPanel();
	}

	protected JToolBar createToolBar() {
		JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);
		toolBar.setRollover(true);
		// The only button is bound to the sub-window action id for switching to the main window.
		JButton button = createActionButton(SubWindowController.ACT_GOTO_MAIN_WINDOW, null, null);
		toolBar.add(button);
		return toolBar;
	}

	protected ComponentEditorWindowController getMyController() {
		return (ComponentEditorWindowController) getController();
	}

	protected int getWindowWidth() {return Global.getWindowWidth();}
	protected int getWindowHeight() {return Global.getWindowHeight();}

	protected int getTreeViewWidth() {return Global.getTreeViewWidth();}

}
