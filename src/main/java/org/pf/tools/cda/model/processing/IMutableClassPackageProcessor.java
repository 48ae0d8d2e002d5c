package org.pf.tools.cda.model.processing;

import org.pf.tools.cda.model.ClassPackage;

/**
 * Checks packages one by one against a target that can be changed between runs (for recursive
 * searches).
 */
public interface IMutableClassPackageProcessor {

    /** True if the package is to be collected. */
    boolean process(ClassPackage classPackage);

    ClassPackage getTarget();

    void setTarget(ClassPackage target);
}
