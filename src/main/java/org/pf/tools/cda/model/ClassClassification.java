package org.pf.tools.cda.model;

/**
 * The kind of a type read from a class file.
 */
public enum ClassClassification {
    CLASS, INTERFACE, ENUM, ANNOTATION, UNKNOWN, NOT_FOUND
}
