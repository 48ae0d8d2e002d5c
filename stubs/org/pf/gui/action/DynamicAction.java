// Stand-in for the maker's org.pf.gui.action library (not available): an action that calls a
// method of its target by name.
package org.pf.gui.action;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JToggleButton;

import org.pf.keyboard.Hotkey;

/**
 * Performing the action calls the named method of the target: without a parameter type a method
 * without parameters, otherwise a method with one parameter that gets the action's parameter.
 * The method may be declared in the target's class or a superclass, with any visibility. A
 * target that is an IActionExecutionPreProcessor may veto the call; one that is an
 * IActionExecutionPostProcessor is told of its result.
 */
public class DynamicAction extends AbstractAction {

    /**
     * Client property of a trigger component that holds the parameter it passes to the action.
     */
    static final String PARAMETER_KEY = "DynamicAction.parameter";

    private final String id;
    private final Object target;
    private final String methodName;
    private final Class<?> paramType;
    private Hotkey hotkey = null;
    private ActionVisualizationDecorator visualizationDecorator = null;
    private boolean toggleStateAction = false;

    public DynamicAction(String id, Object target, String methodName, Class paramType){
        this.id = id;
        this.target = target;
        this.methodName = methodName;
        this.paramType = paramType;
    }

    public String getId(){
        return id;
    }

    public Hotkey getHotkey(){
        return hotkey;
    }

    public void setHotkey(Hotkey newValue){
        hotkey = newValue;
        putValue(ACCELERATOR_KEY, newValue == null ? null : newValue.getKeyStroke());
    }

    public void setIcon(Icon icon){
        putValue(SMALL_ICON, icon);
    }

    public ActionVisualizationDecorator getVisualizationDecorator(){
        return visualizationDecorator;
    }

    public void setVisualizationDecorator(ActionVisualizationDecorator decorator){
        visualizationDecorator = decorator;
    }

    /**
     * Makes this a two-state action; every button and menu item made for it shows the state.
     */
    public void beToggleStateAction(boolean initialState){
        toggleStateAction = true;
        putValue(SELECTED_KEY, Boolean.valueOf(initialState));
    }

    public boolean isToggleStateAction(){
        return toggleStateAction;
    }

    public boolean isSelected(){
        return Boolean.TRUE.equals(getValue(SELECTED_KEY));
    }

    public JButton createButton(String text){
        return ActionTriggerFactory.createButton(this, text, null);
    }

    public Object perform(){
        return perform(null);
    }

    public Object perform(Object param){
        return execute(param, isSelected());
    }

    /**
     * The parameter is the one the triggering component carries. A toggle button or check box item
     * has already switched its state when this is called.
     */
    @Override
    public void actionPerformed(ActionEvent event){
        Object source = event.getSource();
        Object param = null;
        boolean selectedBefore = isSelected();
        if (source instanceof JComponent) {
            param = ((JComponent) source).getClientProperty(PARAMETER_KEY);
        }
        if (source instanceof JToggleButton || source instanceof JCheckBoxMenuItem) {
            selectedBefore = !((AbstractButton) source).isSelected();
        }
        execute(param, selectedBefore);
    }

    /**
     * A toggle action takes a Boolean result as its new state; otherwise its state flips.
     */
    protected Object execute(Object param, boolean selectedBefore){
        if (target instanceof IActionExecutionPreProcessor
                && !((IActionExecutionPreProcessor) target).actionAboutToBeExecuted(this, param)) {
            if (isToggleStateAction()) {
                putValue(SELECTED_KEY, Boolean.valueOf(selectedBefore));
            }
            return null;
        }
        Object result = invoke(param);
        if (isToggleStateAction()) {
            putValue(SELECTED_KEY, result instanceof Boolean ? result : Boolean.valueOf(!selectedBefore));
        }
        if (target instanceof IActionExecutionPostProcessor) {
            ((IActionExecutionPostProcessor) target).actionExecuted(this, result);
        }
        return result;
    }

    private Object invoke(Object param){
        Method method = findMethod(param);
        try {
            return paramType == null ? method.invoke(target) : method.invoke(target, param);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Looks from the target's class upwards for a method with the name and number of parameters;
     * among one-parameter methods one that takes the parameter type (or the parameter) wins.
     */
    private Method findMethod(Object param){
        int parameterCount = paramType == null ? 0 : 1;
        Method found = null;
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == parameterCount
                        && !method.isBridge()) {
                    Class<?> argType = parameterCount == 0 ? null : method.getParameterTypes()[0];
                    if (argType == null || argType.isAssignableFrom(paramType) || argType.isInstance(param)) {
                        method.setAccessible(true);
                        return method;
                    }
                    if (found == null) {
                        found = method;
                    }
                }
            }
        }
        if (found == null) {
            throw new IllegalStateException("No method " + methodName + " in " + target.getClass().getName()
                    + " for action " + id);
        }
        found.setAccessible(true);
        return found;
    }

}
