/*
 * Table model that lists the class containers a dependency refers to, chosen the same way
 * ClassTableModel chooses classes. The constructor stores the DependencyInfo before
 * initContainers, which reads it to pick the array, sets the row count and sorts the array.
 */
package org.pf.tools.cda.ui.dependency;

import org.pf.tools.cda.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.ui.table.AContainerTableModel;

class ContainerTableModel extends AContainerTableModel
{

	private DependencyInfo dependencyInfo;

	protected DependencyInfo getDependencyInfo()
	{
		return dependencyInfo;
	}

	protected void setDependencyInfo(DependencyInfo newValue)
	{
		dependencyInfo = newValue;
	}

	// *****************************************************************************
	// instantiation
	// *****************************************************************************

	public ContainerTableModel(final DependencyInfo dependency, final DependencyTableDisplayOptions options)
	{
		super(dependency.getWorkset(), options);
		setDependencyInfo(dependency);
		initContainers();
	}

	// *****************************************************************************
	// framework overrides
	// *****************************************************************************

	protected void initContainers()
	{
		// The row count depends only on the array length, so sorting after storing and counting
		// leaves it correct; the sort works on the array the model holds.
		containers(referredContainersFromDependencyInfo());
		setRowCount(containers().length);
		sort(containers());
	}

	protected GenericClassContainer[] referredContainersFromDependencyInfo()
	{
		// The filter switch is checked first, then the scope: direct only, indirect only, or all
		// referred containers when neither scope flag is set; the display filter is passed only
		// when the switch is on.
		if (isDisplayFilterOn() == true)
		{
			// display filter applied
			if (getDisplayOptions().isDirectReferredClassesOnlyScope())
			{
				return getDependencyInfo().getDirectlyReferredContainers(getDisplayFilter());
			}
			else if (getDisplayOptions().isIndirectReferredClassesOnlyScope())
			{
				return getDependencyInfo().getIndirectlyReferredContainers(getDisplayFilter());
			}
			else
			{
				return getDependencyInfo().getAllReferredContainers(getDisplayFilter());
			}
		}
		else
		{
			// no display filter applied
			if (getDisplayOptions().isDirectReferredClassesOnlyScope())
			{
				return getDependencyInfo().getDirectlyReferredContainers();
			}
			else if (getDisplayOptions().isIndirectReferredClassesOnlyScope())
			{
				return getDependencyInfo().getIndirectlyReferredContainers();
			}
			else
			{
				return getDependencyInfo().getAllReferredContainers();
			}
		}
	}

	protected DependencyTableDisplayOptions getDisplayOptions()
	{
		return (DependencyTableDisplayOptions) getTableDisplayOptions();
	}
}
