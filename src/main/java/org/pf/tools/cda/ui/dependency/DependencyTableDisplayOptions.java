package org.pf.tools.cda.ui.dependency;

import org.pf.tools.cda.ui.table.TableDisplayOptions;

/**
 * Display options of the dependency table, adding the scopes "direct" and "indirect" to "all".
 */
public class DependencyTableDisplayOptions extends TableDisplayOptions {

	/**
	 * The radio values of DependencyInfoViewBuilder.getScopeData() must be these strings.
	 */
	public static final String OPT_SCOPE_DIRECT = "scope.direct";

	public static final String OPT_SCOPE_INDIRECT = "scope.indirect";

	public DependencyTableDisplayOptions() {
		super();
	}

	public void setDisplayScopeDirect() {
		getDisplayScope().setValue(OPT_SCOPE_DIRECT);
	}

	public void setDisplayScopeIndirect() {
		getDisplayScope().setValue(OPT_SCOPE_INDIRECT);
	}

	public boolean isDirectReferredClassesOnlyScope() {
		return OPT_SCOPE_DIRECT.equals(getScopeValue());
	}

	public boolean isIndirectReferredClassesOnlyScope() {
		return OPT_SCOPE_INDIRECT.equals(getScopeValue());
	}

}
