// Stand-in for the maker's org.pf.mvc library (not available): a controller with a view and
// actions.
package org.pf.mvc.control;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.pf.gui.action.ActionRegistry;
import org.pf.gui.action.DynamicAction;
import org.pf.gui.action.MouseActionHandler;
import org.pf.keyboard.Hotkey;
import org.pf.mvc.action.IActionConfigurer;

/**
 * Life cycle: the constructor calls initialize() and then initMouseActions(); the actions are
 * registered through registerActions() on the first access to them; getView() builds the view
 * through initView() when there is none yet; start() runs initBeforeStart() and basicStart().
 * The mouse handler listens on the associated view.
 */
public abstract class ViewController extends Controller {

    private ActionRegistry actionRegistry = null;
    private Component associatedView = null;
    private MouseActionHandler mouseHandler = null;

    public ViewController(){
        super();
        initialize();
        initMouseActions();
    }

    public ViewController(String id){
        super(id);
        initialize();
        initMouseActions();
    }

    public void start(){
        initBeforeStart();
        basicStart();
    }

    /**
     * Disposes the sub-controllers, then calls localDispose().
     */
    public void dispose(){
        for (Controller controller : getSubControllers()) {
            if (controller instanceof ViewController) {
                ((ViewController) controller).dispose();
            }
        }
        localDispose();
    }

    /**
     * Looks in this controller's actions, then in those of its parents.
     */
    public DynamicAction findAction(String actionId){
        DynamicAction action = actions().findAction(actionId);
        if (action == null && getParentController() instanceof ViewController) {
            action = ((ViewController) getParentController()).findAction(actionId);
        }
        return action;
    }

    /**
     * The view for the given space; by default the one getView() returns.
     */
    public Component getView(Dimension availableSpace){
        return getView();
    }

    protected void initialize(){
    }

    protected void registerActions(){
    }

    protected void initMouseActions(){
    }

    protected IActionConfigurer getActionConfigurer(){
        return null;
    }

    protected void initView(){
    }

    protected void initBeforeStart(){
    }

    protected void basicStart(){
    }

    protected void localDispose(){
    }

    protected Component getView(){
        if (getAssociatedView() == null) {
            initView();
        }
        return getAssociatedView();
    }

    protected Component getAssociatedView(){
        return associatedView;
    }

    /**
     * The mouse handler moves from the previous view to the new one.
     */
    protected void setAssociatedView(Component view){
        if (associatedView != null) {
            unregisterMouseListener(associatedView);
        }
        associatedView = view;
        if (view != null) {
            registerMouseListener(view);
        }
    }

    protected MouseActionHandler getMouseHandler(){
        if (mouseHandler == null) {
            mouseHandler = new MouseActionHandler();
        }
        return mouseHandler;
    }

    protected void registerMouseListener(Component component){
        MouseActionHandler handler = getMouseHandler();
        if (handler != null) {
            component.removeMouseListener(handler);
            component.addMouseListener(handler);
        }
    }

    protected void unregisterMouseListener(Component component){
        MouseActionHandler handler = getMouseHandler();
        if (handler != null) {
            component.removeMouseListener(handler);
        }
    }

    protected DynamicAction registerAction(String actionId, String methodName){
        return registerAction(actionId, methodName, null);
    }

    /**
     * Creates an action calling the named method of this controller, lets the action configurer
     * configure it and registers it; an action of the same id is replaced.
     */
    protected DynamicAction registerAction(String actionId, String methodName, Class paramType){
        DynamicAction action = new DynamicAction(actionId, this, methodName, paramType);
        IActionConfigurer configurer = getActionConfigurer();
        if (configurer != null) {
            configurer.configureAction(action);
        }
        actions().registerAction(action);
        return action;
    }

    protected void enableAction(String actionId){
        setEnabledStateOfAction(actionId, true);
    }

    protected void disableAction(String actionId){
        setEnabledStateOfAction(actionId, false);
    }

    protected void setEnabledStateOfAction(String actionId, boolean enabled){
        DynamicAction action = findAction(actionId);
        if (action != null) {
            action.setEnabled(enabled);
        }
    }

    protected Object triggerAction(String actionId, Object param){
        DynamicAction action = findAction(actionId);
        return action == null ? null : action.perform(param);
    }

    /**
     * Binds the hotkey of every action registered here in the window of the view.
     */
    protected void registerHotkeysFromRegisteredActions(){
        JComponent component = hotkeyComponent();
        if (component != null) {
            for (DynamicAction action : actions().getActions()) {
                if (action.getHotkey() != null) {
                    component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(action.getHotkey().getKeyStroke(), action.getId());
                    component.getActionMap().put(action.getId(), action);
                }
            }
        }
    }

    protected void removeHotkeyAction(Hotkey hotkey){
        JComponent component = hotkeyComponent();
        if (component != null) {
            component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(hotkey.getKeyStroke());
        }
    }

    /**
     * Shows the dialog modally as a sub-controller; when accepted, the method of this controller
     * with the given name is called with the dialog's data model. Returns whether it was accepted.
     */
    protected boolean launchModalDialog(EditDialogController dialog, String acceptMethodName){
        addSubController(dialog);
        try {
            dialog.start();
            if (dialog.wasAccepted() && acceptMethodName != null) {
                new DynamicAction(acceptMethodName, this, acceptMethodName, Object.class).perform(dialog.getDataModel());
            }
            return dialog.wasAccepted();
        } finally {
            removeSubController(dialog);
        }
    }

    /**
     * The frame of the nearest frame controller up the tree.
     */
    protected Frame getParentFrame(){
        for (Controller controller = this; controller != null; controller = controller.getParentController()) {
            if (controller instanceof FrameController && ((FrameController) controller).getFrame() != null) {
                return ((FrameController) controller).getFrame();
            }
        }
        return null;
    }

    protected void beBusy(){
        showCursor(Cursor.WAIT_CURSOR);
    }

    protected void beReady(){
        showCursor(Cursor.DEFAULT_CURSOR);
    }

    private void showCursor(int cursorType){
        Component view = getAssociatedView();
        Window window = view == null ? getParentFrame()
                : view instanceof Window ? (Window) view : SwingUtilities.getWindowAncestor(view);
        if (window != null) {
            window.setCursor(Cursor.getPredefinedCursor(cursorType));
        }
    }

    private JComponent hotkeyComponent(){
        Component view = getView();
        if (view instanceof RootPaneContainer) {
            return ((RootPaneContainer) view).getRootPane();
        }
        return view instanceof JComponent ? (JComponent) view : null;
    }

    private ActionRegistry actions(){
        if (actionRegistry == null) {
            actionRegistry = new ActionRegistry();
            registerActions();
        }
        return actionRegistry;
    }

}
