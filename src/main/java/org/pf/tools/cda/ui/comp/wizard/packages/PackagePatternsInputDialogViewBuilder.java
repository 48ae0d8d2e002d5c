/*
 * Builds the input dialog for one package pattern: an instruction label above a data panel with a
 * single labelled field for the pattern.
 */
package org.pf.tools.cda.ui.comp.wizard.packages;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JPanel;

import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;
import org.pf.util.NamedValueList;

class PackagePatternsInputDialogViewBuilder extends InputDialogViewBuilder
{

	public PackagePatternsInputDialogViewBuilder(final PackagePatternsInputDialogController ctrl)
	{
		super(ctrl);
	}

	protected JPanel createInputPanel(final Object dataModel)
	{
		// Columns are a 10px margin, the growing content column, 10px, and a left-aligned
		// preferred column; rows are a 10px top margin, the instruction, a 4dlu gap and the data
		// panel.
		final FormLayout layout =
				new FormLayout("10px, fill:pref:grow, 10px, left:pref", "10px, top:pref, 4dlu, top:pref");
		final JPanel inputPanel = new JPanel(layout);

		inputPanel.add(createLabel("text.instruction.EnterPackagePattern"), xy(2, 2));
		final JPanel panel = buildDataPanel((PackagePatternDefinition) dataModel);
		inputPanel.add(panel, xy(2, 4));
		return inputPanel;
	}

	protected JPanel buildDataPanel(final PackagePatternDefinition patternDefinition)
	{
		final NamedValueList content = new NamedValueList();
		// The field is tied to the attribute named by ATTR_NAME_PATTERN, whose value
		// "packagePattern" equals the definition's property name.
		content.add("text.label.PackagePattern", PackagePatternDefinition.ATTR_NAME_PATTERN);
		return buildDataPanel(content, patternDefinition);
	}

	protected String getTitleTextId()
	{
		return "window.title.EditPackagePattern";
	}

	protected int getDialogWindowWidth()
	{
		return 600;
	}

	protected int getDialogWindowHeight()
	{
		return 130;
	}
}
