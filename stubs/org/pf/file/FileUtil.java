// Stand-in for the maker's org.pf.file library (not available): file helpers.
package org.pf.file;

import java.io.IOException;
import java.io.OutputStream;

/**
 * File and stream helpers.
 */
public class FileUtil {

    private static final FileUtil current = new FileUtil();

    public static FileUtil current(){
        return current;
    }

    protected FileUtil(){
    }

    /**
     * Closes the stream, ignoring null and any error.
     */
    public void close(OutputStream stream){
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    /**
     * Returns the file name with every backslash turned into a slash (null stays null).
     */
    public String standardize(String filename){
        return filename == null ? null : filename.replace('\\', '/');
    }

}
