// Stand-in for the maker's org.pf.model library (not available): marker for observers that belong
// to a user interface.
package org.pf.model;

import java.util.Observer;

/**
 * An observer that belongs to a view; ObservableModel.deleteViewRelatedObservers() detaches all of
 * them at once.
 */
public interface IViewRelatedObserver extends Observer {
}
