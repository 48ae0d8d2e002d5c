package org.pf.tools.cda.model;

/**
 * An object that can be shown as one line of text.
 */
public interface IStringRepresentation {

    String getStringRepresentation();
}
