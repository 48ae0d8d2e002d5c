/*
 * One package pattern string, edited in the pattern table and the input dialog; its string
 * representation is the pattern itself.
 */
package org.pf.tools.cda.ui.comp.wizard.packages;

import org.pf.model.ObservableModel;
import org.pf.tools.cda.model.IStringRepresentation;

class PackagePatternDefinition extends ObservableModel implements IStringRepresentation
{

	static final String ATTR_NAME_PATTERN = "packagePattern";

	private String packagePattern = null;

	protected String getPackagePattern()
	{
		return packagePattern;
	}

	protected void setPackagePattern(final String newValue)
	{
		packagePattern = newValue;
	}

	public PackagePatternDefinition()
	{
	}

	public PackagePatternDefinition(final String pattern)
	{
		setPackagePattern(pattern);
	}

	public String getStringRepresentation()
	{
		return getPackagePattern();
	}

	/**
	 * Validation trims the stored pattern as a side effect, so "  org.pf.* " is kept as
	 * "org.pf.*"; a null or whitespace-only pattern is invalid.
	 */
	public boolean isValid()
	{
		if (getPackagePattern() == null)
		{
			return false;
		}
		setPackagePattern(getPackagePattern().trim());

		if (getPackagePattern().length() > 0)
		{
			return true;
		}
		return false;
	}
}
