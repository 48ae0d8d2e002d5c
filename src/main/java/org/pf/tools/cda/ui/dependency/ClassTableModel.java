/*
 * Table model that lists the classes a dependency refers to. The constructor stores the
 * DependencyInfo before filling the rows, because initVisibleClassNodes reads it. Which classes
 * are shown depends on two display settings: whether the display filter is on, and the scope,
 * which is direct only, indirect only, or otherwise all.
 */
package org.pf.tools.cda.ui.dependency;

import org.pf.tools.cda.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.ui.table.AClassTableModel;

class ClassTableModel extends AClassTableModel
{

	private DependencyInfo dependencyInfo;

	protected DependencyInfo getDependencyInfo()
	{
		return dependencyInfo;
	}

	protected void setDependencyInfo(final DependencyInfo newValue)
	{
		dependencyInfo = newValue;
	}

	// *****************************************************************************
	// instantiation
	// *****************************************************************************

	protected ClassTableModel(final DependencyInfo dependency, final DependencyTableDisplayOptions options)
	{
		super(dependency.getWorkset(), options);
		setDependencyInfo(dependency);
		initVisibleClassNodes();
	}

	// *****************************************************************************
	// framework overrides
	// *****************************************************************************

	protected void initVisibleClassNodes()
	{
		ClassInformation[] classes;

		// Six cases: filter on or off, crossed with direct, indirect or all scope. Direct is
		// tested first, so if both scope flags were true the direct list would win; when neither
		// flag is set, all referred classes are used.
		if (isDisplayFilterOn() == true)
		{
			// display filter applied
			if (getDisplayOptions().isDirectReferredClassesOnlyScope())
			{
				classes = getDependencyInfo().getDirectlyReferredClasses(getDisplayFilter());
			}
			else if (getDisplayOptions().isIndirectReferredClassesOnlyScope())
			{
				classes = getDependencyInfo().getIndirectlyReferredClasses(getDisplayFilter());
			}
			else
			{
				classes = getDependencyInfo().getAllReferredClasses(getDisplayFilter());
			}
		}
		else
		{
			// no display filter applied
			if (getDisplayOptions().isDirectReferredClassesOnlyScope())
			{
				classes = getDependencyInfo().getDirectlyReferredClasses();
			}
			else if (getDisplayOptions().isIndirectReferredClassesOnlyScope())
			{
				classes = getDependencyInfo().getIndirectlyReferredClasses();
			}
			else
			{
				classes = getDependencyInfo().getAllReferredClasses();
			}
		}

		// The array is sorted before it is stored, and the row count always equals its length, so
		// 12 classes give 12 rows.
		sort(classes);
		setVisibleClasses(classes);
		setRowCount(classes.length);
	}
	
	protected DependencyTableDisplayOptions getDisplayOptions()
	{
		return (DependencyTableDisplayOptions) getTableDisplayOptions();
	}
}
