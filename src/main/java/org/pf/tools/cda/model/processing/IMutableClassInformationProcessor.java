package org.pf.tools.cda.model.processing;

import org.pf.tools.cda.model.ClassInformation;

/**
 * Checks classes one by one against a target that can be changed between runs (for recursive
 * searches).
 */
public interface IMutableClassInformationProcessor {

    /** True if the class is to be collected. */
    boolean process(ClassInformation classInfo);

    ClassInformation getTarget();

    void setTarget(ClassInformation target);
}
