package org.pf.tools.cda.ui.tree.model;

import java.util.Arrays;

import org.pf.bif.filter.IObjectFilter;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.util.StringFilterCollection;
import org.pf.util.CollectionUtil;

/**
 * General node representing a class-container file (like a jar or a folder)
 * in the tree.
 */
public class ClassContainerTreeNode extends GenericContainerTreeNode
{
	/**
	 * Boolean flag that, if true, causes display filters from the workset 
	 * filter definition to be applied.
	 */
	private boolean displayFilterEnabled = false;

	/**
	 * Returns the value from 'displayFilterEnabled'.
	 * @see displayFilterEnabled
	 */
	protected boolean getDisplayFilterEnabled()
	{
		return displayFilterEnabled;
	}
	
	/**
	 * Sets the value to be returned when calling 'isDisplayFilterEnabled'.
	 * @see displayFilterEnabled
	 */
	protected void setDisplayFilterEnabled(boolean newValue)
	{
		displayFilterEnabled = newValue;
	}
	
	public ClassContainerTreeNode(GenericClassContainer classContainer)
	{
		super(classContainer);
		// Starts with a proxy child, so packages are only loaded when the tree first asks for
		// children.
		initChildren();
	}
	
	public String toString()
	{
		int maxLen = Global.getMaxTextLengthForContainerName();

		String label;
		if ( getClassContainer().isShortContainerNamesOn() ) {
			label = getClassContainer().displayString(Global.getClassFolderFilter());
		}
		else {
			// ignore the container filter for name display
			label = getName();
			if ( label.length() > maxLen) { 
				label = reduceStringLength(label, maxLen, "/", "/...", true);
			}
		}		

		// The version goes before the class count, because the count wraps the whole label. For
		// example "a.jar [v1.2] (5 ...)".
		if ( Global.isTreeShowingContainerVersion() && getClassContainer().hasVersion() ) {
			label += (" [v" + getClassContainer().getVersion() + "]");
		}		 
		if ( Global.isTreeShowingNumberOfClasses() ) {
			int classCount = getClassContainer().getNumberOfContainedClasses();
			label = createClassCountInfo(classCount, label);
		}
		return label;
	}

	public String getToolTipText()
	{
		return getName();
	}
	
	public void reset()
	{
		// Only valid containers get a proxy child. An invalid one keeps whatever children it
		// already has.
		if ( isValid() ) {
			removeAllChildren();			
			add(new ProxyChildNode());
		}		
	}
					
	public boolean hasChildren()
	{
		// The first query replaces the proxy with the real packages. There is no recalculation
		// until the next reset.
		if ( hasProxyChild() ) {
			calculateChildren();
		}
		if (getChildCount() > 0) {
			return true;
		}
		return false;
	}				
					
	public boolean isDisplayFilterEnabled()
	{
		return getDisplayFilterEnabled();
	}
	
	/**
	 * Inverts the flag and resets the children.
	 * @return the new value of the flag, i.e. true if the filters are now enabled.
	 */
	public boolean toggleDisplayFilterEnabled()
	{
		setDisplayFilterEnabled( !isDisplayFilterEnabled() );
		// Resetting makes the new filter setting apply the next time the children are requested.
		reset();
		return isDisplayFilterEnabled();		
	}
	
	public boolean hasProxyChild()
	{
		// Only reset adds a proxy, and it is then the only child, so checking index 0 is enough.
		if ( getChildCount() == 0 ) {
			return false;
		}
		CDATreeNode treeNode = (CDATreeNode) getChildAt(0);			
		return treeNode.isProxyNode();
	}		
				
	protected void initChildren()
	{
		reset();
	}

	protected ClassPackage[] filterPackages(ClassPackage[] packages) 
	{
		if ( coll().isNullOrEmpty(packages) ) {
			// Null or empty input is returned unchanged.
			return packages;
		}

		// Needs a workset ancestor. The filter keeps only packages whose names match none of the
		// workset's view filters.
		final StringFilterCollection filters = getWorksetNode().getWorkset().getViewFilters();		
		IObjectFilter packageFilter = new IObjectFilter() {
			public boolean matches(Object object) {
				ClassPackage pack = (ClassPackage) object;				
				return filters.matchesNone( pack.getName() );
			}			
		};

		return (ClassPackage[] ) coll().copy(packages, packageFilter);
	}


	/**
	 * @return true if the calculation worked; and false, if no need to
	 * calculate children was determined
	 */
	protected boolean calculateChildren()
	{
		// The proxy is removed first, so a false result leaves the node with no children at all.
		removeAllChildren();

		ClassPackage[] packages = getClassContainer().getPackages();
		if ( isDisplayFilterEnabled() ) {
			packages = filterPackages(packages);
		}

		if ( coll().isNullOrEmpty(packages) ) {
			return false;
		}
		if ( Global.isTreePackageSortingOn() ) {
			// Sorts the array in place using the packages' natural order.
			Arrays.sort(packages);
		}	
		for (int i = 0; i < packages.length; i++) {
			PackageTreeNode packageTreeNode = new PackageTreeNode(packages[i]);
			add(packageTreeNode);
		}		

		return true;
	}
	
	protected CollectionUtil coll()
	{
		return CollectionUtil.current();
	}
	
}
