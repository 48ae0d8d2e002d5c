// Stand-in for the maker's org.pf.bif.lifecycle library (not available): objects that free their resources.
package org.pf.bif.lifecycle;

/**
 * An object that can drop the resources and references it holds.
 */
public interface IReleasable {

    void release();

}
