// Stand-in for the maker's org.pf.gui.action library (not available): actions by id.
package org.pf.gui.action;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActionRegistry {

    private final Map<String, DynamicAction> actions = new LinkedHashMap<>();

    public ActionRegistry(){
    }

    /**
     * Stores the action under its id; an action registered earlier under the same id is replaced.
     */
    public void registerAction(DynamicAction action){
        actions.put(action.getId(), action);
    }

    public DynamicAction findAction(String actionId){
        return actions.get(actionId);
    }

    public Collection<DynamicAction> getActions(){
        return actions.values();
    }

}
