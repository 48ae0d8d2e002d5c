package org.pf.tools.cda.xpi;

import org.calvero.odem.IExplorationContext;

/**
 * What the program offers a sub-window plug-in: the model it explores, and a way to say it is done.
 */
public interface IIntegrationService {

    IExplorationContext getExplorationContext();

    /** The plug-in is done; its window can be closed. */
    void executionFinished();
}
