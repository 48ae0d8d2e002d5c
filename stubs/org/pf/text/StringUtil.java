// Stand-in for the maker's org.pf.text library (not available): string helpers.
package org.pf.text;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * String helpers, reached through current().
 */
public class StringUtil {

    private static final StringUtil current = new StringUtil();

    public static StringUtil current(){
        return current;
    }

    protected StringUtil(){
    }

    /**
     * True for null, the empty string and strings of whitespace only.
     */
    public boolean isNullOrBlank(String str){
        return str == null || str.trim().isEmpty();
    }

    public boolean isNullOrEmpty(String str){
        return str == null || str.isEmpty();
    }

    /**
     * Replaces every occurrence of the literal oldSubStr (no regular expression).
     */
    public String replaceAll(String text, String oldSubStr, String newSubStr){
        return text == null ? null : text.replace(oldSubStr, newSubStr);
    }

    /**
     * The part before the first separator, or null when the separator does not occur.
     */
    public String prefix(String text, String separator){
        int index = text == null ? -1 : text.indexOf(separator);
        return index < 0 ? null : text.substring(0, index);
    }

    /**
     * The part after the first separator, or null when the separator does not occur.
     */
    public String suffix(String text, String separator){
        int index = text == null ? -1 : text.indexOf(separator);
        return index < 0 ? null : text.substring(index + separator.length());
    }

    /**
     * Splits the text at each of the separator characters; empty parts are left out.
     */
    public String[] parts(String text, String separators){
        List<String> result = new ArrayList<>();
        if (text != null) {
            StringTokenizer tokenizer = new StringTokenizer(text, separators);
            while (tokenizer.hasMoreTokens()) {
                result.add(tokenizer.nextToken());
            }
        }
        return result.toArray(new String[0]);
    }

    /**
     * Joins the strings with the separator between them.
     */
    public String asString(String[] strings, String separator){
        return strings == null ? "" : String.join(separator, strings);
    }

    public boolean contains(String[] strings, String str){
        if (strings != null) {
            for (String element : strings) {
                if (element == null ? str == null : element.equals(str)) {
                    return true;
                }
            }
        }
        return false;
    }

}
