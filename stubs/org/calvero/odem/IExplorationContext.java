// Stand-in for the org.calvero.odem model interfaces (not available): a marker interface for plug-ins.
package org.calvero.odem;

/**
 * Marker for the exploration model that plug-ins receive.
 */
public interface IExplorationContext {
}
