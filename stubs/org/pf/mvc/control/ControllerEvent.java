// Stand-in for the maker's org.pf.mvc library (not available): an event a controller sends to its parent.
package org.pf.mvc.control;

public class ControllerEvent {

    private final String id;
    private final Object parameter;

    public ControllerEvent(String id, Object parameter){
        this.id = id;
        this.parameter = parameter;
    }

    public String getId(){
        return id;
    }

    public Object getParameter(){
        return parameter;
    }

}
