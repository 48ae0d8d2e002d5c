package org.calvero.tools.cda.darc;

import java.util.Map;

/**
 * The named parameters a command is run with.
 */
public interface IParameterMap extends Map<String, Object> {
}
