// Stand-in for the org.calvero.odem model interfaces (not available): a marker interface for plug-ins.
package org.calvero.odem;

/**
 * Marker for any object of the exploration model, such as the element a plug-in is offered for.
 */
public interface IExplorationModelObject {
}
