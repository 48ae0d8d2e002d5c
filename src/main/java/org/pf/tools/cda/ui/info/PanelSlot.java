package org.pf.tools.cda.ui.info;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.LayoutManager;

import javax.swing.JPanel;

import org.pf.swing.DynamicPanelSlot;

/**
 * Special panel slot.<BR>
 * In contrast to the {@link DynamicPanelSlot} it offers a method to add a new
 * panel without reset the layout manager, if the current layout is a
 * {@link FormLayout}.
 */
public class PanelSlot extends DynamicPanelSlot {
  /**
   * Default constraints place the panel in cell (1,1) with the layout's default alignment.
   */
  private static final CellConstraints singleCell = new CellConstraints();
  /**
   * Only the constructor that takes a layout sets this. The no-argument constructor always uses
   * the inherited setPanel.
   */
  private boolean hasFormLayout = false;

  /**
   * Creates a new instance of this class.<BR>
   */
  public PanelSlot() {
    super();
  }

  /**
   * Creates a new instance of this class.<BR>
   * 
   * @param layout The layout manager.
   */
  public PanelSlot(LayoutManager layout) {
    super();
    setLayout(layout);
    hasFormLayout = layout instanceof FormLayout;
  }

  /**
   * Change the panel for this panel slot.<BR>
   * Removes any existing panel from the panel slot before adding the given
   * panel.
   * {@inheritDoc}
   * @see DynamicPanelSlot#setPanel(javax.swing.JPanel)
   */
  @Override
  public void setPanel(JPanel panel) {
    if (hasFormLayout) {
      // Keeps the existing FormLayout instance and puts the panel into the single cell, instead of
      // going through the inherited replacement.
      setPanel(panel, singleCell);
    } else {
      super.setPanel(panel);
    }
  }

  /**
   * Set the given panel without re-setting the layout manager to a new
   * instance.<BR>
   * Use it only if the current layout manager is a {@link FormLayout}.
   * 
   * @param panel The new panel.
   * @param constraints The constraints for the new panel.
   */
  public void setPanel(JPanel panel, Object constraints) {
    // Any previously added components are dropped first, so the slot holds at most one panel.
    removeAll();
    // The slot is hidden while its children are swapped and always ends visible. A null panel
    // leaves it empty but visible.
    setVisible(false);
    if (panel != null) {
      add(panel, constraints);
    }
    setVisible(true);
  }
}
