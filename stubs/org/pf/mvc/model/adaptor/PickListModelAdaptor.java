// Stand-in for the maker's org.pf.mvc library (not available): combo box bound to a value holder.
package org.pf.mvc.model.adaptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import org.pf.model.valueholder.AbstractValueHolder;

/**
 * The selected item (or the edited text of an editable box) is the holder's value.
 */
public class PickListModelAdaptor extends ModelAdaptor implements ActionListener {

    private final JComboBox comboBox;

    public static ModelAdaptor connectValueHolder(AbstractValueHolder holder, JComboBox comboBox){
        return new PickListModelAdaptor(holder, comboBox).connect();
    }

    protected PickListModelAdaptor(AbstractValueHolder holder, JComboBox comboBox){
        super(holder, AbstractValueHolder.VALUE);
        this.comboBox = comboBox;
        comboBox.addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent event){
        viewChanged(comboBox.getSelectedItem());
    }

    @Override
    protected void showInView(Object value){
        comboBox.setSelectedItem(value);
    }

    @Override
    protected void disconnectView(){
        comboBox.removeActionListener(this);
    }

}
