package org.pf.tools.cda.core;

import org.pf.application.ApplicationContext;

/**
 * Texts of the core module (file cda_core_nls.ini). An unknown key comes back unchanged.
 */
public final class Module {

    public static final String ID = "CDA_CORE";
    private static boolean initialized = false;

    private Module(){
    }

    /** Loads the core texts; done on the first lookup at the latest. */
    public static synchronized void initialize(){
        if (!initialized) {
            initialized = true;
            ApplicationContext.current().loadTextFromNLSiniFile(ID, "cda_core_nls");
        }
    }

    public static String getText(String textId){
        initialize();
        return ApplicationContext.current().getText(ID, textId);
    }

    /** The text with {0}, {1} ... filled from the values (which may be null). */
    public static String getText(String textId, Object[] values){
        initialize();
        if (values == null) {
            return getText(textId);
        }
        return ApplicationContext.current().getText(ID, textId, values);
    }
}
