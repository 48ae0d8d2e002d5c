// Stand-in for the maker's org.pf.textx library (not available): failure of a variable replacement.
package org.pf.textx;

/**
 * Thrown when a text's variable references cannot all be replaced.
 */
public class TextReplacementException extends Exception {

    public TextReplacementException(String message){
        super(message);
    }

}
