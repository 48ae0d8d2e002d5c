// Stand-in for the maker's org.pf.mvc library (not available): check box bound to a boolean attribute.
package org.pf.mvc.model.adaptor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

import org.pf.model.ObservableModel;
import org.pf.model.valueholder.AbstractValueHolder;
import org.pf.model.valueholder.BooleanHolder;

public class BooleanModelAdaptor extends ModelAdaptor implements ItemListener {

    private final JCheckBox checkBox;

    public static ModelAdaptor connectBoolean(ObservableModel model, String attributeName, JCheckBox checkBox){
        return new BooleanModelAdaptor(model, attributeName, checkBox).connect();
    }

    public static ModelAdaptor connectBooleanHolder(BooleanHolder holder, JCheckBox checkBox){
        return connectBoolean(holder, AbstractValueHolder.VALUE, checkBox);
    }

    protected BooleanModelAdaptor(ObservableModel model, String attributeName, JCheckBox checkBox){
        super(model, attributeName);
        this.checkBox = checkBox;
        checkBox.addItemListener(this);
    }

    @Override
    public void itemStateChanged(ItemEvent event){
        viewChanged(Boolean.valueOf(checkBox.isSelected()));
    }

    @Override
    protected void showInView(Object value){
        checkBox.setSelected(Boolean.TRUE.equals(value));
    }

    @Override
    protected void disconnectView(){
        checkBox.removeItemListener(this);
    }

}
