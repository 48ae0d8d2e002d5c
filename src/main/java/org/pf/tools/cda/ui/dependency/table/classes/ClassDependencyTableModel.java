/*
 * Builds the table model for one higher-level dependency: the parent goes to the superclass, its
 * class dependencies become the rows, and three column names are derived from the two headers. The
 * joined names also serve as the window title that the window builder reads.
 */
package org.pf.tools.cda.ui.dependency.table.classes;

import org.pf.text.StringUtil;
import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.ui.table.DependencyTableModel;

/**
 * Table model for class-dependencies.
 *
 */
public class ClassDependencyTableModel extends DependencyTableModel {
	private String windowTitle;

	public ClassDependencyTableModel(AnalyzableElementDependency parentDependency, String sourceHeader, String targetHeader) {
		super(parentDependency);
		setDependencies(parentDependency.getClassDependencies());
		initColumnNames(sourceHeader, targetHeader);
	}

	public Object[] getAllVisibleObjects() {
		return getDependencies();
	}

	public String getWindowTitle() {
		return windowTitle;
	}

	protected void initColumns() {
	}

	protected void initColumnNames(String sourceHeader, String targetHeader) {
		// The middle column holds the arrow between source and target, and the window title is
		// built from the same three strings.
		String[] names = {sourceHeader, " --> ", targetHeader};
		windowTitle = StringUtil.current().asString(names, "");
		setColumnNames(names);
	}
}
