package org.pf.tools.cda.model.workset;

import org.pf.tools.cda.model.Workset;

/**
 * Gets the events of a workset initialisation, on the Swing event thread.
 */
public interface IWorksetInitializationListener {

    /** The events in the order they are sent; ABORTED ends a cancelled initialisation. */
    enum EventType {
        PRE_CONTAINER_LOOKUP, CONTAINER_LOOKUP_STARTED, POST_CONTAINER_LOOKUP,
        PRE_CONTAINER_SCANNING, CONTAINER_SCANNING_STARTED, POST_CONTAINER_SCANNING,
        PRE_DEPENDENCY_RESOLVING, DEPENDENCY_RESOLVING_STARTED, POST_DEPENDENCY_RESOLVING,
        ABORTED
    }

    void initializationEvent(EventType type, Workset workset);
}
