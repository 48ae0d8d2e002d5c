package org.pf.tools.cda.model;

/**
 * The kind of a class container.
 */
public enum ContainerClassification {
    JAVA_ARCHIVE, FILESYSTEM_FOLDER, ODEM_XML, SOFTWARE_COMPONENT, NOT_FOUND, UNKNOWN
}
