// Stand-in for the maker's org.pf.swing library (not available): a panel with named slots whose content
// can be replaced.
package org.pf.swing;

import java.awt.LayoutManager;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public class DynamicPanel extends JPanel {

    private final Map<String, DynamicPanelSlot> slots = new HashMap<>();

    public DynamicPanel(){
    }

    public DynamicPanel(LayoutManager layout){
        super(layout);
    }

    /**
     * Adds a new empty slot with the given layout constraints.
     */
    public DynamicPanelSlot addDynamicSlot(String slotName, Object constraints){
        DynamicPanelSlot slot = new DynamicPanelSlot();
        slots.put(slotName, slot);
        add(slot, constraints);
        return slot;
    }

    public void setSlot(String slotName, JPanel panel){
        slots.get(slotName).setPanel(panel);
    }

}
