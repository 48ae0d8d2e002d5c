// Stand-in for the maker's org.pf.gui.action library (not available): hook run before an action.
package org.pf.gui.action;

/**
 * Implemented by an action's target that may veto the action.
 */
public interface IActionExecutionPreProcessor {

    /**
     * Returns false to skip the action.
     */
    boolean actionAboutToBeExecuted(DynamicAction action, Object parameter);

}
