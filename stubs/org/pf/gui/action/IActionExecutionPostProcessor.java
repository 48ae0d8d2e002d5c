// Stand-in for the maker's org.pf.gui.action library (not available): hook run after an action.
package org.pf.gui.action;

/**
 * Implemented by an action's target that wants to know when the action has run.
 */
public interface IActionExecutionPostProcessor {

    void actionExecuted(DynamicAction action, Object result);

}
