/*
 * Builds the Swing parts of a table view over analyzable elements: right-click menus for a class,
 * a package, a container or a multi-row selection, and an options panel shown below the table.
 * Each menu entry is added with an action id from AnalyzableElementTableViewController and the
 * element that action should receive, so the controller's registered handlers do the navigation.
 * The options panel is made only for an AnalyzableElementTableModel. It joins sorting radio
 * buttons tied to the model's sort comparator with a read-only row count bound to the model's row
 * count holder.
 */
package org.pf.tools.cda.ui.table;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.pf.swing.RadioButtonGroupBox;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.core.comparators.AnalyzableElementComparator;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.ui.Module;
import org.pf.util.NamedTextList;
import org.pf.util.NamedValueList;

public abstract class AnalyzableElementTableViewBuilder extends TableViewBuilder {

	protected AnalyzableElementTableViewBuilder(
			final AnalyzableElementTableViewController aController) {
		super(aController);
	}

	/**
	 * Menu for a single class: copy, then three entries that go to the class, its package and its
	 * container in the tree. Each entry is labeled with the matching name filled into a localized
	 * text that has one placeholder.
	 */
	public JPopupMenu popupMenuOn(final ClassInformation classInfo) {
		final JPopupMenu menu = new JPopupMenu();
		appendMenuItemCopy(menu);
		menu.addSeparator();

		String text = Module.getText("action.label.GotoClass_0.inTree", new String[] { classInfo.getClassName() });

		appendActionToMenu(menu, AnalyzableElementTableViewController.ACT_GOTO_CLASS, text, classInfo);
		text = Module.getText("action.label.GotoPackage_0.inTree", new String[] { classInfo.getClassPackage().getName() });
		appendActionToMenu(menu, AnalyzableElementTableViewController.ACT_GOTO_PACKAGE, text, classInfo.getClassPackage());
		text = Module.getText("action.label.GotoContainer_0.inTree", new String[] { classInfo.getContainer().getName() });
		appendActionToMenu(menu, AnalyzableElementTableViewController.ACT_GOTO_CONTAINER, text, classInfo.getContainer());

		// The inspect entry appears only when debug mode is on and the controller reports that the
		// current element is a class info. The controller registers the inspect action only in
		// debug mode too, so the entry never appears without its action.
		if (myController().isCurrentElementClassInfo() && Global.isDebugOn()) {
			menu.addSeparator();
			text = "Inspect " + classInfo.getClassName();
			appendActionToMenu(menu, AnalyzableElementTableViewController.ACT_INSPECT_SELECTED_ELEMENT, text, classInfo);
		}

		return menu;
	}

	/**
	 * The package menu offers copy plus navigation to the package and to the container that holds
	 * it; it has no class entry.
	 */
	public JPopupMenu popupMenuOn(final ClassPackage classPackage) {
		final JPopupMenu menu = new JPopupMenu();
		appendMenuItemCopy(menu);
		menu.addSeparator();
		String text = Module.getText("action.label.GotoPackage_0.inTree", new String[] { classPackage.getName() });
		appendActionToMenu(menu, AnalyzableElementTableViewController.ACT_GOTO_PACKAGE, text, classPackage);

		text = Module.getText("action.label.GotoContainer_0.inTree", new String[] { classPackage.getContainer().getName() });
		appendActionToMenu(menu, AnalyzableElementTableViewController.ACT_GOTO_CONTAINER, text, classPackage.getContainer());
		
		return menu;
	}

	public JPopupMenu popupMenuOn(final GenericClassContainer container) {
		final JPopupMenu menu = new JPopupMenu();
		appendMenuItemCopy(menu);
		menu.addSeparator();
		String text = Module.getText("action.label.GotoContainer_0.inTree", new String[] { container.getName() });
		appendActionToMenu(menu, AnalyzableElementTableViewController.ACT_GOTO_CONTAINER, text, container);

		return menu;
	}

	/**
	 * A multi-row selection gets only the copy entry and no navigation entries.
	 */
	public JPopupMenu popupMenuOn(final Object[] objects) {
		final JPopupMenu menu = new JPopupMenu();
		appendMenuItemCopy(menu);
		return menu;
	}

	@Override
	protected JComponent createComponentBelowTable(final CDATableModel tableModel) {
		JComponent result = null;

		// Any other model type gets no options panel, and null is returned.
		if (tableModel instanceof AnalyzableElementTableModel) {
			result = createOptionsPanel((AnalyzableElementTableModel) tableModel);
		}

		return result;
	}

	/**
	 * Creates the panel to be used for configuring view (display) options.
	 */
	protected JComponent createOptionsPanel(
			final AnalyzableElementTableModel tableModel) {
		// Three columns in one row: the sort options in column 1, a 4 pixel gap in column 2 and
		// the row count info in column 3.
		final CellConstraints cc = new CellConstraints();
		final FormLayout layout = new FormLayout(
				"left:min, 4px, left:min", "fill:min"
		);
		final JPanel panel = new JPanel(layout);

		panel.add(createSortOptionsPanel(tableModel), cc.xy(1, 1));
		panel.add(createRowCountInfo(tableModel), cc.xy(3, 1));

		return panel;
	}

	protected JComponent createSortOptionsPanel(
			final AnalyzableElementTableModel tableModel) {
		final NamedValueList buttonGroups = new NamedValueList();

		// The sort order group is always added. The sort field group is added only when the model
		// supports sort criteria. Each group is stored under a text id key.
		buttonGroups.add("text.label.SortOrder", sortOrderButtonGroup(tableModel));
		if (tableModel.supportsSortCriteria()) {
			buttonGroups.add("text.label.SortField", sortCriteriaButtonGroup(tableModel));
		}

		final JPanel panel = createRadioButtonPanel(buttonGroups);
		panel.setBorder(new TitledBorder(getText("text.label.Sorting")));

		return panel;
	}

	/**
	 * Creates the radio button group for the sort order.
	 */
	protected RadioButtonGroupBox sortOrderButtonGroup(
			final AnalyzableElementTableModel tableModel) {
		final CellConstraints cc = new CellConstraints();
		final RadioButtonGroupBox buttonBox = createRadioButtonGroupBox(2, 1);

		buttonBox.add(createRadioButton("text.label.Ascending", "sort.ascending"), cc.xy(2, 1));
		buttonBox.add(createRadioButton("text.label.Descending", "sort.descending"), cc.xy(4, 1));

		final AnalyzableElementComparator sortComparator = tableModel
				.getSortComparator();
		// The ascending and descending buttons, with the values sort.ascending and
		// sort.descending, are connected to the model's sort comparator under the name sortOrder.
		connectRadioButton(sortComparator, "sortOrder", buttonBox);

		return buttonBox;
	}

	/**
	 * Creates the radio button group for the sort criteria.
	 */
	protected RadioButtonGroupBox sortCriteriaButtonGroup(
			final AnalyzableElementTableModel tableModel) {
		final NamedTextList criteriaData = tableModel.getSortCriteriaData();
		// Without criteria data no group is built, and null is returned.
		if (criteriaData == null) {
			return null;
		}

		final RadioButtonGroupBox buttonBox = createRadioButtonGroupBox(criteriaData);

		final AnalyzableElementComparator sortComparator = tableModel.getSortComparator();
		// The buttons come from the criteria list itself. The group is connected to the same
		// comparator as the sort order, under the name sortCriteria.
		connectRadioButton(sortComparator, "sortCriteria", buttonBox);

		return buttonBox;
	}

	/**
	 * Creates the panel to display the row count.
	 */
	protected JComponent createRowCountInfo(
			final AnalyzableElementTableModel tableModel) {
		final CellConstraints cc = new CellConstraints();
		// The label goes in column 1, then a 2dlu gap, then the text field in the 100dlu wide
		// filling column 3, then a trailing 2dlu gap.
		final FormLayout layout = new FormLayout("left:pref, 2dlu, fill:100dlu, 2dlu", "center:min"
		);
		final JPanel panel = new JPanel(layout);

		panel.setBorder(new TitledBorder(getText("text.label.Info")));

		final JTextField textField = new JTextField();
		// The field is read-only and shows the row count bound from the model's row count holder.
		textField.setEditable(false);
		connectInteger(tableModel.getRowCountHolder(), textField);
		
		panel.add(createLabel("text.label.RowCount"), cc.xy(1, 1));
		panel.add(textField, cc.xy(3, 1));

		return panel;
	}

	protected AnalyzableElementTableViewController myController() {
		// The cast holds because the constructor only accepts an
		// AnalyzableElementTableViewController.
		return (AnalyzableElementTableViewController) getTableViewController();
	}
}
