package org.pf.tools.cda.model;

/**
 * An element that contains classes: workset, container or package.
 */
public interface IClassContainingElement {

    int getNumberOfContainedClasses();

    /** The highest class file version of the contained classes, or null if none is known. */
    ClassFileVersion getRequiredClassFileVersion();
}
