package org.pf.tools.cda.model;

/**
 * A model element whose dependencies can be analysed: workset, container, package or class.
 */
public interface IAnalyzableElement {

    IAnalyzableElement[] EMPTY_BASE_ARRAY = new IAnalyzableElement[0];

    String getName();

    Workset getWorkset();

    /** True for classes, packages and containers that were found. */
    boolean canBeAnalyzedForDependencies();

    /** True if this element depends directly on the other element. */
    boolean refersTo(IAnalyzableElement other);
}
