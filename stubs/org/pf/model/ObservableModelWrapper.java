// Stand-in for the maker's org.pf.model library (not available): makes any object observable.
package org.pf.model;

/**
 * Exposes the fields of a wrapped object as attributes of an ObservableModel.
 */
public class ObservableModelWrapper extends ObservableModel {

    private final Object model;

    public ObservableModelWrapper(Object model){
        this.model = model;
    }

    public Object getModel(){
        return model;
    }

    @Override
    public Object getAttributeValue(String name) throws NoSuchFieldException {
        return get(getModel(), name);
    }

    /**
     * Sets the wrapped object's field; the change is reported only if the model supports a change
     * state.
     */
    @Override
    public void setAttributeValue(String name, Object value) throws NoSuchFieldException {
        set(getModel(), name, value);
        if (modelSupportsChangeState()) {
            postAttributeChanged(name, value);
        }
    }

    protected boolean modelSupportsChangeState(){
        return true;
    }

}
