// Stand-in for the maker's org.pf.swing library (not available): a panel whose radio buttons form one
// button group.
package org.pf.swing;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * Every RadioButton added to the panel joins its button group.
 */
public class RadioButtonGroupBox extends JPanel {

    private final ButtonGroup group = new ButtonGroup();
    private final List<RadioButton> buttons = new ArrayList<>();

    public RadioButtonGroupBox(LayoutManager layout){
        super(layout);
    }

    public List<RadioButton> getButtons(){
        return buttons;
    }

    public void clearSelection(){
        group.clearSelection();
    }

    @Override
    protected void addImpl(Component component, Object constraints, int index){
        if (component instanceof RadioButton) {
            group.add((RadioButton) component);
            buttons.add((RadioButton) component);
        }
        super.addImpl(component, constraints, index);
    }

}
