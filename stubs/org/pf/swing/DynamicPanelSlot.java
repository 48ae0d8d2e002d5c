// Stand-in for the maker's org.pf.swing library (not available): a panel holding one replaceable panel.
package org.pf.swing;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class DynamicPanelSlot extends JPanel {

    public DynamicPanelSlot(){
        super(new BorderLayout());
    }

    /**
     * Replaces the content; the layout is reset to a BorderLayout whose center takes the panel.
     */
    public void setPanel(JPanel panel){
        removeAll();
        setLayout(new BorderLayout());
        if (panel != null) {
            add(panel, BorderLayout.CENTER);
        }
        revalidate();
        repaint();
    }

    public JPanel getPanel(){
        if (getComponentCount() > 0 && getComponent(0) instanceof JPanel) {
            return (JPanel) getComponent(0);
        }
        return null;
    }

}
