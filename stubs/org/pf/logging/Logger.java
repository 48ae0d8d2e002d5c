// Stand-in for the maker's org.pf.logging library (not available): a logger writing to stderr.
package org.pf.logging;

/**
 * Writes log lines with their level to standard error.
 */
public class Logger {

    public void logDebug(String message){
        log("DEBUG", message, null);
    }

    public void logError(String message){
        log("ERROR", message, null);
    }

    public void logError(String message, Throwable ex){
        log("ERROR", message, ex);
    }

    public void logException(Throwable ex){
        log("ERROR", String.valueOf(ex), ex);
    }

    public void logWarning(String message, Throwable ex){
        log("WARNING", message, ex);
    }

    protected void log(String level, String message, Throwable ex){
        System.err.println("[" + level + "] " + message);
        if (ex != null) {
            ex.printStackTrace();
        }
    }

}
