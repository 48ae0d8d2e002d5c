// Stand-in for the org.calvero.odem model interfaces (not available): a marker interface for plug-ins.
package org.calvero.odem;

/**
 * Marker for a model element that an exporter plug-in can explore.
 */
public interface IExplorableElement extends IExplorationModelObject {
}
