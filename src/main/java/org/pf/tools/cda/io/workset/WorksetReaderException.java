package org.pf.tools.cda.io.workset;

/**
 * A workset file could not be read: I/O error, no XML, or not a workset.
 */
public class WorksetReaderException extends Exception {

    private static final long serialVersionUID = 1L;

    public WorksetReaderException(String message){
        super(message);
    }

    public WorksetReaderException(String message, Throwable cause){
        super(message, cause);
    }
}
