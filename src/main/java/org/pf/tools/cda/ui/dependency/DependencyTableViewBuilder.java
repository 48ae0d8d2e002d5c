/*
 * Builds the dependency table view and adds to each class popup menu a separator and a
 * track-to-class action that carries the clicked class, but only when the controller's current
 * element is a class info.
 */
package org.pf.tools.cda.ui.dependency;

import javax.swing.JPopupMenu;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.table.AnalyzableElementTableViewBuilder;

class DependencyTableViewBuilder extends AnalyzableElementTableViewBuilder
{
	protected DependencyTableViewBuilder(DependencyTableViewController aController)
	{
		super(aController);
	}

	public JPopupMenu popupMenuOn(ClassInformation classInfo)
	{
		JPopupMenu menu = super.popupMenuOn(classInfo);
		if (getMyController().isCurrentElementClassInfo())
		{
			menu.addSeparator();
			// The class name fills the placeholder in the label text.
			String text = Module.getText("action.label.TrackToClass0", new String[] { classInfo.getClassName() });
			appendActionToMenu(menu, DependencyTableViewController.ACT_DEPENDENCY_CHAIN, text, classInfo);
		}

		return menu;
	}
	
	protected DependencyTableViewController getMyController()
	{
		return (DependencyTableViewController) getController();
	}
}
