package org.pf.tools.cda.model.processing;

import org.pf.tools.cda.model.GenericClassContainer;

/**
 * Checks containers one by one against a target that can be changed between runs (for recursive
 * searches).
 */
public interface IMutableClassContainerProcessor {

    /** True if the container is to be collected. */
    boolean process(GenericClassContainer container);

    GenericClassContainer getTarget();

    void setTarget(GenericClassContainer target);
}
