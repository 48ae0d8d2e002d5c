// Stand-in for the maker's org.pf.mvc library (not available): binding between a Swing component and
// one attribute of an ObservableModel.
package org.pf.mvc.model.adaptor;

import java.util.Observable;

import org.pf.model.IViewRelatedObserver;
import org.pf.model.ObservableModel;

/**
 * Keeps a component and a model attribute equal in both directions: a change in the component is
 * written to the model, a reported model change is shown in the component. A flag stops the echo.
 */
public abstract class ModelAdaptor implements IViewRelatedObserver {

    private final ObservableModel model;
    private final String attributeName;
    private boolean updating = false;

    protected ModelAdaptor(ObservableModel model, String attributeName){
        this.model = model;
        this.attributeName = attributeName;
    }

    @Override
    public void update(Observable observable, Object arg){
        if (arg == null || attributeName.equals(arg)) {
            showModelValue();
        }
    }

    /**
     * Detaches the adaptor from model and component.
     */
    public void release(){
        model.deleteObserver(this);
        disconnectView();
    }

    protected ModelAdaptor connect(){
        showModelValue();
        model.addObserver(this);
        return this;
    }

    protected void showModelValue(){
        if (!updating) {
            updating = true;
            try {
                showInView(model.getAttributeValue(attributeName));
            } catch (NoSuchFieldException e) {
                throw new IllegalStateException(e);
            } finally {
                updating = false;
            }
        }
    }

    protected void viewChanged(Object newValue){
        if (!updating) {
            updating = true;
            try {
                model.setAttributeValue(attributeName, newValue);
            } catch (NoSuchFieldException e) {
                throw new IllegalStateException(e);
            } finally {
                updating = false;
            }
        }
    }

    protected abstract void showInView(Object value);

    protected abstract void disconnectView();

}
