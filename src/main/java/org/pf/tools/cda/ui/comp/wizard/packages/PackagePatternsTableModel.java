package org.pf.tools.cda.ui.comp.wizard.packages;

import java.util.List;

import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorModel;
import org.pf.util.CollectionUtil;

/**
 * Single-column table of package pattern definitions.
 */
public class PackagePatternsTableModel extends OneColumnTableEditorModel<PackagePatternDefinition>
{

	public PackagePatternsTableModel(final List<PackagePatternDefinition> defs)
	{
		super(defs);
	}

	/**
	 * Return all visible objects. Used to pack table columns to match required
	 * column width.
	 * 
	 * @return Array of all visible objects.
	 */
	public Object[] getAllVisibleObjects()
	{
		return CollectionUtil.current().toArray(getDefinitions());
	}

	protected String getColumnHeaderTextId()
	{
		return "text.label.PackagePattern";
	}

}
