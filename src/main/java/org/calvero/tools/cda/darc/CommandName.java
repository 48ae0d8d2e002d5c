package org.calvero.tools.cda.darc;

/**
 * The names of the commands that can be run on the program from outside.
 */
public enum CommandName {
    SELECT_CURRENT
}
