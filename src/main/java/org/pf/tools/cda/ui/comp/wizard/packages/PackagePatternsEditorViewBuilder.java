/*
 * Lays out the package pattern editor: the table fills the content panel, and the table button
 * list holds the editor's actions.
 */
package org.pf.tools.cda.ui.comp.wizard.packages;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;

import javax.swing.JPanel;

import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorViewBuilder;
import org.pf.tools.cda.ui.edit.table.TableEditorController;
import org.pf.util.NamedTextList;

public class PackagePatternsEditorViewBuilder extends OneColumnTableEditorViewBuilder
{

	public PackagePatternsEditorViewBuilder(final PackagePatternsEditorController ctrl)
	{
		super(ctrl);
	}

	protected JPanel createContentPanel(final Dimension availableSpace)
	{
		// The layout declares a growing row, a 4dlu gap and a preferred-height row, but only cell
		// (1,1) is filled, with the table sized to the full available space.
		final FormLayout layout = new FormLayout("fill:pref:grow", "fill:pref:grow,4dlu,pref");
		final JPanel panel = new JPanel(layout);
		final Dimension dim = new Dimension(availableSpace.width, availableSpace.height);
		panel.add(createTableView(dim), xy(1, 1));
		return panel;
	}

	/**
	 * Action ids must match those registered in the controller. ACT_ADD_PACKAGES is registered to
	 * addPackagesFromList.
	 */
	protected NamedTextList getTableButtonDefinitions()
	{
		final NamedTextList definitionList = new NamedTextList();
		definitionList.add(PackagePatternsEditorController.ACT_ADD_PACKAGES, "action.label.Add");
		definitionList.add(TableEditorController.ACT_NEW, "action.label.New");
		definitionList.add(TableEditorController.ACT_EDIT, "action.label.Edit");
		definitionList.add(TableEditorController.ACT_DELETE, "action.label.Delete");
		// GAP_DEFINITION serves as both id and label of the entry placed between Delete and the
		// move buttons.
		definitionList.add(GAP_DEFINITION, GAP_DEFINITION);
		definitionList.add(TableEditorController.ACT_MOVE_UP, "action.label.MoveUp");
		definitionList.add(TableEditorController.ACT_MOVE_DOWN, "action.label.MoveDown");
		return definitionList;
	}
}
