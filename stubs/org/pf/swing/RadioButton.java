// Stand-in for the maker's org.pf.swing library (not available): a radio button carrying a value.
package org.pf.swing;

import javax.swing.JRadioButton;

public class RadioButton extends JRadioButton {

    private final Object value;

    public RadioButton(String text, Object value){
        super(text);
        this.value = value;
    }

    public Object getValue(){
        return value;
    }

}
