// Stand-in for the maker's org.pf.file library (not available): finds files on the class path.
package org.pf.file;

import java.net.URL;

/**
 * Locates files.
 */
public class FileFinder {

    /**
     * Returns the URL of the class path resource with the given name, or null if there is none.
     */
    public static URL locateFileOnClasspath(String filename){
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = FileFinder.class.getClassLoader();
        }
        return loader.getResource(filename);
    }

}
