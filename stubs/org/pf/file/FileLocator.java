// Stand-in for the maker's org.pf.file library (not available): opens the file behind a URL.
package org.pf.file;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Gives access to the content of a located file.
 */
public class FileLocator {

    private final URL url;

    public static FileLocator create(URL url){
        return new FileLocator(url);
    }

    protected FileLocator(URL url){
        this.url = url;
    }

    public InputStream getInputStream() throws IOException{
        return url.openStream();
    }

}
