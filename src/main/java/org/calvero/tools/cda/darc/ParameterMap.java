package org.calvero.tools.cda.darc;

import java.util.HashMap;

/**
 * Named values, used for a command's parameters and for its result. A result holds
 * "result-code" = "OK" or "ERROR".
 */
public class ParameterMap extends HashMap<String, Object> implements IParameterMap {

    private static final long serialVersionUID = 1L;

    /** Returns whether the "result-code" entry says "ERROR". */
    public boolean isError() {
        return "ERROR".equals(get("result-code"));
    }
}
