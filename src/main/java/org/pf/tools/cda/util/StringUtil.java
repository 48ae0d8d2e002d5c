package org.pf.tools.cda.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * String helpers of the program.
 */
public class StringUtil {

    private static final StringUtil SOLE_INSTANCE = new StringUtil();

    private final Map<String, Pattern> patterns = new ConcurrentHashMap<>();

    public static StringUtil instance(){
        return SOLE_INSTANCE;
    }

    /**
     * Shortens the text to at most maxLength characters by replacing whole middle segments
     * (split at the separator) by the gap text, e.g. "a/b/c/d/e.jar" to "a/.../e.jar". With
     * keepFirst the first segment stays.
     */
    public String reduceStringLength(String text, int maxLength, String separator, String gap, boolean keepFirst){
        if (text.length() <= maxLength) {
            return text;
        }
        String[] segments = text.split(Pattern.quote(separator), -1);
        int start = keepFirst ? 1 : 0;
        String head = keepFirst ? segments[0] : "";
        String candidate = text;
        for (int k = start + 1; k < segments.length; k++) {
            StringBuilder buffer = new StringBuilder(head).append(gap);
            for (int i = k; i < segments.length; i++) {
                buffer.append(separator).append(segments[i]);
            }
            candidate = buffer.toString();
            if (candidate.length() <= maxLength) {
                break;
            }
        }
        return candidate;
    }

    public boolean contains(String[] strings, String str){
        for (String s : strings) {
            if (s == null ? str == null : s.equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The filename with the given extension (without dot): an existing extension is replaced if
     * replaceExisting is true, else kept; an empty filename stays empty.
     */
    public String setFileNameExtension(String filename, String extension, boolean replaceExisting){
        if (filename == null || filename.isEmpty()) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        int sep = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
        if (dot > sep) {
            return replaceExisting ? filename.substring(0, dot + 1) + extension : filename;
        }
        return filename + "." + extension;
    }

    /** True if the whole text matches the pattern with the wildcards * (any text) and ? (one char). */
    public boolean matchesPattern(String pattern, String text, boolean ignoreCase){
        Pattern regex = patterns.computeIfAbsent(ignoreCase + pattern, k -> toRegex(pattern, ignoreCase));
        return regex.matcher(text).matches();
    }

    private Pattern toRegex(String pattern, boolean ignoreCase){
        StringBuilder buffer = new StringBuilder();
        for (char ch : pattern.toCharArray()) {
            if (ch == '*') {
                buffer.append(".*");
            } else if (ch == '?') {
                buffer.append('.');
            } else {
                buffer.append(Pattern.quote(String.valueOf(ch)));
            }
        }
        return Pattern.compile(buffer.toString(), ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
    }
}
