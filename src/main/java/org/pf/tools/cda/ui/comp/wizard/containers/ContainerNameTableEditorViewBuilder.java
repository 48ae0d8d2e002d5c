/*
 * Builds the container-name editor view: one table sized to the available space, plus button
 * definitions for adding, deleting and moving entries.
 */
package org.pf.tools.cda.ui.comp.wizard.containers;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;

import javax.swing.JPanel;

import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorViewBuilder;
import org.pf.tools.cda.ui.edit.table.TableEditorController;
import org.pf.util.NamedTextList;

public class ContainerNameTableEditorViewBuilder extends OneColumnTableEditorViewBuilder
{
  public ContainerNameTableEditorViewBuilder(ContainerNameTableEditorController ctrl)
  {
    super(ctrl);
  }
  
  protected JPanel createContentPanel(Dimension availableSpace)
  {
    // One growing column; rows are the growing table, a 4dlu gap and a pref row that this method
    // leaves empty.
    FormLayout layout = new FormLayout(
      "fill:pref:grow",
      "fill:pref:grow,4dlu,pref");
    
    JPanel panel = new JPanel(layout);
    
    // A new Dimension with the same width and height goes to the table view, not the caller's
    // object.
    Dimension dim = new Dimension(availableSpace.width, availableSpace.height);
    panel.add(createTableView(dim), xy(1,1));
    
    return panel;
  }

  
  protected NamedTextList getTableButtonDefinitions()
  {
    NamedTextList definitionList = new NamedTextList();
    
    definitionList.add(ContainerNameTableEditorController.ACT_ADD_CONTAINERS, "action.label.Add");
    definitionList.add(TableEditorController.ACT_DELETE, "action.label.Delete");
    // The GAP_DEFINITION pair, used as both key and label, sits between the delete entry and the
    // move entries.
    definitionList.add(GAP_DEFINITION, GAP_DEFINITION);
    definitionList.add(TableEditorController.ACT_MOVE_UP, "action.label.MoveUp");
    definitionList.add(TableEditorController.ACT_MOVE_DOWN, "action.label.MoveDown");
    
    return definitionList;
  }
  
} // end of class
