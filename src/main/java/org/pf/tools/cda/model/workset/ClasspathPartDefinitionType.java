package org.pf.tools.cda.model.workset;

/**
 * How a class path part is read: class files (archive, class folder, Eclipse .classpath file) or
 * an ODEM XML model file.
 */
public enum ClasspathPartDefinitionType {
    BINARIES, ODEM_XML
}
