/*
 * Builds the dependency view for one analysed object: a header, a "depends on" label, a row of
 * view options, and a slot where the dependency table goes. The option panels are bound to values
 * held by DependencyViewController: radio boxes for the view level and the dependency scope, a
 * check box for applying the display filter, and a button that runs the controller's edit-filter
 * action.
 */
package org.pf.tools.cda.ui.dependency;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.pf.gui.action.DynamicAction;
import org.pf.swing.RadioButtonGroupBox;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.table.TableDisplayOptions;
import org.pf.util.NamedTextList;

class DependencyInfoViewBuilder extends AbstractUIBuilder
{

	protected DependencyInfoViewBuilder(final DependencyViewController aController)
	{
		super(aController);
	}

	public DependencyInfoView buildDependencyFrame(final String objectName)
	{
		final CellConstraints cc = new CellConstraints();

		// One content column sits between 4dlu margins; the rows alternate 4dlu gaps with the
		// header, label and options at min height, and the last content row grows to take the
		// remaining space for the table.
		final FormLayout layout = new FormLayout("4dlu, fill:pref:grow, 4dlu",
				"4dlu, top:min, 4dlu, top:min, 4dlu, top:min, 4dlu, fill:pref:grow, 4dlu");
		final DependencyInfoView panel = new DependencyInfoView(layout);
		setBuildView(panel);

		panel.add(createHeader(objectName), cc.xy(2, 2));
		panel.add(createLabel(getText("text.label.DependsOn")), cc.xy(2, 4));
		panel.add(createViewOptionsPanel(), cc.xy(2, 6));

		// Only an empty slot named TABLE_SLOT is placed here; the table itself is put into it
		// later under that name.
		panel.addDynamicSlot(DependencyViewController.TABLE_SLOT, cc.xy(2, 8));

		return panel;
	}

	protected JPanel createHeadPanel(final String objectName)
	{
		final JPanel panel = createYBoxPanel();
		panel.setBorder(new EmptyBorder(0, Global.getViewMargin(), 0, Global.getViewMargin()));

		// Unlike the header in buildDependencyFrame, this one shows the "Dependencies" text, then
		// ": " and the object name, with the view margin on the left and right.
		final JComponent comp = createHeader(getText("text.label.Dependencies") + ": " + objectName);
		panel.add(wrapLeft(comp));

		panel.add(createViewOptionsPanel());
		return panel;
	}

	protected JPanel createViewOptionsPanel()
	{
		final CellConstraints cc = new CellConstraints();

		// The display options sit in column 1 and the filter controls in column 3, after a 2dlu
		// gap.
		final FormLayout layout = new FormLayout("left:pref, 2dlu, left:pref, 4dlu", "fill:pref:grow");
		final JPanel panel = new JPanel(layout);

		panel.add(createDisplayOptionsPanel(), cc.xy(1, 1));
		panel.add(createFilterPanel(), cc.xy(3, 1));

		return panel;
	}

	protected JPanel createDisplayOptionsPanel()
	{
		final CellConstraints cc = new CellConstraints();

		final JPanel panel = createBorderedYPanel(2, "text.label.Display");

		panel.add(createViewLevelSelectionPanel(), cc.xy(1, 1));
		panel.add(createDisplayScopePanel(), cc.xy(1, 3));

		return panel;
	}

	protected JComponent createViewLevelSelectionPanel()
	{
		final DependencyViewController controller = getMyController();

		final RadioButtonGroupBox buttonBox = createRadioButtonGroupBox(getViewLevelData());
		// The selected radio button follows the controller's dependency view level value; the
		// choices are class, package and container level.
		return createRadioButtonPanel(controller.getDependencyViewLevel(), "text.label.DisplayLevel", buttonBox);
	}

	protected JComponent createDisplayScopePanel()
	{
		final DependencyViewController controller = getMyController();

		final RadioButtonGroupBox buttonBox = createRadioButtonGroupBox(getScopeData());
		return createRadioButtonPanel(controller.getDisplayScope(), "text.label.Dependencies", buttonBox);
	}

	protected JComponent createFilterPanel()
	{
		final CellConstraints cc = new CellConstraints();

		final JPanel panel = createBorderedYPanel(2, "text.label.DisplayFilter");

		panel.add(createDisplayFilterPanel(), cc.xy(1, 1));
		panel.add(createFilterEditPanel(), cc.xy(1, 3));

		return panel;
	}

	protected JComponent createDisplayFilterPanel()
	{
		final DependencyViewController controller = getMyController();

		final JPanel panel = createXBoxPanel();
		final JCheckBox checkBox = new JCheckBox();
		// The check box is connected to the controller's apply-display-filter value; its caption
		// is a separate text placed beside it.
		connectBoolean(controller.getApplyDisplayFilter(), checkBox);
		panel.add(checkBox);
		panel.add(createText("text.label.ApplyFilter"));
		return panel;
	}

	protected JComponent createFilterEditPanel()
	{
		final JPanel panel = createXBoxPanel();

		// The button comes from the action registered under ACT_EDIT_DISPLAY_FILTER, so pressing
		// it runs that action.
		final DynamicAction action = findAction(DependencyViewController.ACT_EDIT_DISPLAY_FILTER);

		final JButton button = action.createButton(getText("action.label.EditFilter"));
		button.setFont(getTextFont());
		panel.add(button);
		return panel;
	}

	protected NamedTextList getViewLevelData()
	{
		final NamedTextList data = new NamedTextList();

		data.add("text.label.Classes", TableDisplayOptions.VIEW_LEVEL_CLASS);
		data.add("text.label.Packages", TableDisplayOptions.VIEW_LEVEL_PACKAGE);
		data.add("text.label.Containers", TableDisplayOptions.VIEW_LEVEL_CONTAINER);

		return data;
	}

	protected NamedTextList getScopeData()
	{
		final NamedTextList data = new NamedTextList();

		// All comes from TableDisplayOptions, while Direct and Indirect come from
		// DependencyTableDisplayOptions; these are the scopes the dependency table models test.
		data.add("text.label.All", TableDisplayOptions.OPT_SCOPE_ALL);
		data.add("text.label.Direct", DependencyTableDisplayOptions.OPT_SCOPE_DIRECT);
		data.add("text.label.Indirect", DependencyTableDisplayOptions.OPT_SCOPE_INDIRECT);

		return data;
	}

	protected DependencyViewController getMyController()
	{
		return (DependencyViewController) getController();
	}
}
