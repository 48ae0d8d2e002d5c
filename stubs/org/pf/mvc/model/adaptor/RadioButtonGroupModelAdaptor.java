// Stand-in for the maker's org.pf.mvc library (not available): radio button group bound to a model
// attribute; each button carries the value it stands for.
package org.pf.mvc.model.adaptor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

import org.pf.model.ObservableModel;
import org.pf.model.valueholder.AbstractValueHolder;
import org.pf.swing.RadioButton;
import org.pf.swing.RadioButtonGroupBox;

public class RadioButtonGroupModelAdaptor extends ModelAdaptor implements ItemListener {

    private final RadioButtonGroupBox buttonBox;

    public static ModelAdaptor connect(ObservableModel model, String attributeName, RadioButtonGroupBox buttonBox){
        return new RadioButtonGroupModelAdaptor(model, attributeName, buttonBox).connect();
    }

    public static ModelAdaptor connectValueHolder(AbstractValueHolder holder, RadioButtonGroupBox buttonBox){
        return connect(holder, AbstractValueHolder.VALUE, buttonBox);
    }

    protected RadioButtonGroupModelAdaptor(ObservableModel model, String attributeName, RadioButtonGroupBox buttonBox){
        super(model, attributeName);
        this.buttonBox = buttonBox;
        for (RadioButton button : buttonBox.getButtons()) {
            button.addItemListener(this);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent event){
        if (event.getStateChange() == ItemEvent.SELECTED) {
            viewChanged(((RadioButton) event.getItem()).getValue());
        }
    }

    @Override
    protected void showInView(Object value){
        for (RadioButton button : buttonBox.getButtons()) {
            if (Objects.equals(button.getValue(), value)) {
                button.setSelected(true);
                return;
            }
        }
        buttonBox.clearSelection();
    }

    @Override
    protected void disconnectView(){
        for (RadioButton button : buttonBox.getButtons()) {
            button.removeItemListener(this);
        }
    }

}
