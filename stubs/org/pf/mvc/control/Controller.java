// Stand-in for the maker's org.pf.mvc library (not available): a controller in a tree of controllers.
package org.pf.mvc.control;

import java.util.ArrayList;
import java.util.List;

import org.pf.application.ApplicationContext;

/**
 * A controller has an id, a parent and sub-controllers. Events go up the tree until one handles
 * them.
 */
public abstract class Controller {

    private final List<Controller> subControllers = new ArrayList<>();
    private final String id;
    private Controller parentController = null;

    public Controller(){
        this(null);
    }

    public Controller(String id){
        this.id = id;
    }

    public String getId(){
        return id;
    }

    public Controller getParentController(){
        return parentController;
    }

    public void setParentController(Controller parent){
        parentController = parent;
    }

    public void addSubController(Controller controller){
        if (!subControllers.contains(controller)) {
            subControllers.add(controller);
        }
        controller.setParentController(this);
    }

    /**
     * Drops the sub-controller; it keeps this controller as parent, so it can be started again.
     */
    public void removeSubController(Controller controller){
        subControllers.remove(controller);
    }

    public Controller getSubControllerById(String controllerId){
        for (Controller controller : subControllers) {
            if (controllerId != null && controllerId.equals(controller.getId())) {
                return controller;
            }
        }
        return null;
    }

    /**
     * Passes the event on to the parent; subclasses handle the events they know.
     */
    public void handleEvent(ControllerEvent event, Controller sender){
        if (getParentController() != null) {
            getParentController().handleEvent(event, sender);
        }
    }

    /**
     * Called by a sub-controller that has closed; it is removed.
     */
    public void subControllerClosed(Controller controller){
        removeSubController(controller);
    }

    protected void notifyParent(String eventId){
        notifyParent(eventId, null);
    }

    protected void notifyParent(String eventId, Object parameter){
        if (getParentController() != null) {
            getParentController().handleEvent(new ControllerEvent(eventId, parameter), this);
        }
    }

    protected Controller[] getSubControllers(){
        return subControllers.toArray(new Controller[0]);
    }

    protected ApplicationContext getAppContext(){
        return ApplicationContext.current();
    }

}
