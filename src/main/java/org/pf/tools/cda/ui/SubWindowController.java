/*
 * Base for controllers of secondary windows that are owned by the main controller and tied to a
 * workset. The constructor makes the MainController the parent. When the window closes, the main
 * controller is told before the superclass handles the close. Every sub-window registers a shared
 * "go to main window" action, and its action configuration comes from the "sub-window" context.
 */
package org.pf.tools.cda.ui;

import java.awt.event.WindowEvent;

import org.pf.mvc.action.IActionConfigurer;
import org.pf.mvc.control.FrameController;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.main.MainController;

public abstract class SubWindowController extends FrameController {

	public static final String SUB_WINDOW_CONTEXT_ID = "sub-window";
	private static final String SUB_WINDOW_CONTEXT_PREFIX =
		SUB_WINDOW_CONTEXT_ID + ".";

	/**
	 * Resolves to "sub-window.actGotoMainWindow"; the prefix keeps it apart from action ids of
	 * other contexts.
	 */
	public static final String ACT_GOTO_MAIN_WINDOW =
		SUB_WINDOW_CONTEXT_PREFIX + "actGotoMainWindow";

	private Workset workset;
	public Workset getWorkset() {
		return this.workset;
	}
	protected void setWorkset(Workset newValue) {
		this.workset = newValue;
	}


	public SubWindowController(
		String controllerId,
		MainController parent,
		Workset aWorkset) {

		super(controllerId);
		setParentController(parent);
		setWorkset(aWorkset);
	}

	/**
	 * Tells the main controller first, so it can drop this window while the superclass close
	 * handling is still to come.
	 */
	public void windowClosed(WindowEvent wev) {
		getMainController().subWindowClosed(this);
		super.windowClosed(wev);
	}

	/**
	 * Takes the same path as a user's close request instead of disposing the window directly.
	 */
	public void close() {
		handleWindowCloseRequest();
	}

	/**
	 * The cast holds because the constructor sets a MainController as the parent.
	 */
	public MainController getMainController() {
		return (MainController) getParentController();
	}

	protected void gotoMainWindow() {
		getMainController().toFront();
	}
	protected void registerActions() {
		super.registerActions();

		// The second argument names the gotoMainWindow method above, so renaming that method means
		// changing this string as well.
		registerAction(ACT_GOTO_MAIN_WINDOW, "gotoMainWindow");
	}

	/**
	 * All sub-windows share the action configurer registered for the "sub-window" context.
	 */
	protected IActionConfigurer getActionConfigurer() {
		return UserInterfaceConfigurer.instance().getActionConfigurer(SUB_WINDOW_CONTEXT_ID);
	}

}
