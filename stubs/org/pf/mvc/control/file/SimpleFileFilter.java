// Stand-in for the maker's org.pf.mvc library (not available): a file chooser filter with a
// wildcard pattern.
package org.pf.mvc.control.file;

import java.io.File;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and files whose name matches the pattern ("*" any text, "?" one character),
 * ignoring case, e.g. "*.jar" or ".classpath".
 */
public class SimpleFileFilter extends FileFilter {

    private final String description;
    private final Pattern pattern;

    public SimpleFileFilter(String description, String pattern){
        this.description = description;
        StringBuilder regex = new StringBuilder();
        for (String part : pattern.split("(?=[*?])|(?<=[*?])")) {
            regex.append("*".equals(part) ? ".*" : "?".equals(part) ? "." : Pattern.quote(part));
        }
        this.pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
    }

    @Override
    public boolean accept(File file){
        return file.isDirectory() || pattern.matcher(file.getName()).matches();
    }

    @Override
    public String getDescription(){
        return description;
    }

}
