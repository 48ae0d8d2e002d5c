/*
 * Holds the view level, display scope and display-filter flag of a table view in three value
 * holders and relays their changes. The object observes each holder it creates. Its update method
 * marks this object changed and passes the changed holder on to its own observers, so a listener
 * can tell which option changed with isViewLevelHolder or isDisplayScopeHolder. The defaults are
 * class level, scope all and filter off.
 */
package org.pf.tools.cda.ui.table;

import java.util.Observable;
import java.util.Observer;

import org.pf.model.valueholder.BooleanHolder;
import org.pf.model.valueholder.StringHolder;

/**
 * Holder object for all options that influence the way how table views are
 * filtered and rendered.
 */
public class TableDisplayOptions extends Observable implements Observer {

	// ----------------------------------------------------------------------
	// public constants
	// ----------------------------------------------------------------------

	public static final String OPT_SCOPE_ALL = "scope.all";

	/**
	 * The three view levels are exclusive values of the view level holder. The setViewLevel
	 * methods store them, and the level view checks compare against them.
	 */
	public static final String VIEW_LEVEL_CLASS = "view.classes";

	public static final String VIEW_LEVEL_PACKAGE = "view.packages";

	public static final String VIEW_LEVEL_CONTAINER = "view.containers";

	// ----------------------------------------------------------------------
	// model fields
	// ----------------------------------------------------------------------

	private StringHolder viewLevel;

	public StringHolder getViewLevel() {
		return this.viewLevel;
	}

	protected void setViewLevel(final StringHolder newValue) {
		this.viewLevel = newValue;
	}

	private StringHolder displayScope;

	public StringHolder getDisplayScope() {
		return this.displayScope;
	}

	protected void setDisplayScope(final StringHolder newValue) {
		this.displayScope = newValue;
	}

	private BooleanHolder applyDisplayFilter;

	public BooleanHolder getApplyDisplayFilter() {
		return this.applyDisplayFilter;
	}

	protected void setApplyDisplayFilter(final BooleanHolder newValue) {
		this.applyDisplayFilter = newValue;
	}

	// ----------------------------------------------------------------------
	// constructors
	// ----------------------------------------------------------------------

	public TableDisplayOptions() {
		// The holders must exist before any getter is used, so they are built here.
		initialize();
	}

	// ----------------------------------------------------------------------
	// public methods
	// ----------------------------------------------------------------------

	public void setViewLevelClass() {
		getViewLevel().setValue(VIEW_LEVEL_CLASS);
	}

	public void setViewLevelPackage() {
		getViewLevel().setValue(VIEW_LEVEL_PACKAGE);
	}

	public void setViewLevelContainer() {
		getViewLevel().setValue(VIEW_LEVEL_CONTAINER);
	}

	public void setDisplayScopeAll() {
		getDisplayScope().setValue(OPT_SCOPE_ALL);
	}

	public boolean isClassLevelView() {
		// The constant is the receiver of equals, so a null holder value yields false instead of
		// an exception.
		return VIEW_LEVEL_CLASS.equals(getViewLevelValue());
	}

	public boolean isPackageLevelView() {
		return VIEW_LEVEL_PACKAGE.equals(getViewLevelValue());
	}

	public boolean isContainerLevelView() {
		return VIEW_LEVEL_CONTAINER.equals(getViewLevelValue());
	}

	public boolean isAllReferredClassesScope() {
		return OPT_SCOPE_ALL.equals(getScopeValue());
	}

	public boolean isDisplayFilterOn() {
		return getApplyDisplayFilter().isTrue();
	}

	/**
	 * Returns true if the given holder is the 'scope' holder, false otherwise.
	 */
	public boolean isDisplayScopeHolder(final Object obj) {
		// Compares identity, not equality, because the argument is the holder instance passed
		// through update.
		if (getDisplayScope() == obj) {
			return true;
		}

		return false;
	}

	/**
	 * Returns true if the given holder is the 'view.level' holder, false otherwise.
	 */
	public boolean isViewLevelHolder(final Object obj) {
		if (getViewLevel() == obj) {
			return true;
		}

		return false;
	}

	/**
	 * Updates this object and triggers a notification for the observers. The argument given to that update is the
	 * changed holder.
	 */
	public void update(final Observable observable, final Object obj) {
		// Observable.notifyObservers does nothing unless the changed flag is set first.
		setChanged();
		notifyObservers(observable);
	}

	@Override
	public synchronized void addObserver(final Observer o) {
		super.addObserver(o);
	}

	/**
	 * Is invoked when the filter pattern list was changed by the user.
	 */
	public void filterPatternsChanged() {
		// A pattern change is announced as a change of the filter holder even though its value
		// stays the same. Observers get the same notification as when the filter is switched.
		update(getApplyDisplayFilter(), null);
	}

	public void activateDisplayFilter(final boolean on) {
		getApplyDisplayFilter().setValue(on);
	}

	// ----------------------------------------------------------------------
	// protected methods
	// ----------------------------------------------------------------------

	protected void initialize() {
		setViewLevel(new StringHolder(VIEW_LEVEL_CLASS));
		// Each holder is registered right after it is created so that its changes reach update.
		getViewLevel().addObserver(this);

		setDisplayScope(new StringHolder(OPT_SCOPE_ALL));
		getDisplayScope().addObserver(this);

		setApplyDisplayFilter(new BooleanHolder(false));
		getApplyDisplayFilter().addObserver(this);
	}

	protected String getViewLevelValue() {
		return getViewLevel().getValue();
	}

	protected String getScopeValue() {
		return getDisplayScope().getValue();
	}

}
