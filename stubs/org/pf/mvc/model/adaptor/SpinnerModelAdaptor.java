// Stand-in for the maker's org.pf.mvc library (not available): spinner bound to a model attribute.
package org.pf.mvc.model.adaptor;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.pf.model.ObservableModel;

public class SpinnerModelAdaptor extends ModelAdaptor implements ChangeListener {

    private final JSpinner spinner;

    public static ModelAdaptor connect(ObservableModel model, String attributeName, JSpinner spinner){
        return new SpinnerModelAdaptor(model, attributeName, spinner).connect();
    }

    protected SpinnerModelAdaptor(ObservableModel model, String attributeName, JSpinner spinner){
        super(model, attributeName);
        this.spinner = spinner;
        spinner.addChangeListener(this);
    }

    @Override
    public void stateChanged(ChangeEvent event){
        viewChanged(spinner.getValue());
    }

    @Override
    protected void showInView(Object value){
        if (value != null) {
            spinner.setValue(value);
        }
    }

    @Override
    protected void disconnectView(){
        spinner.removeChangeListener(this);
    }

}
