// Stand-in for the maker's org.pf.text library (not available): a wildcard pattern.
package org.pf.text;

/**
 * A pattern where '*' stands for any sequence of characters and '?' for exactly one character,
 * matched against a whole string, case sensitive or not.
 */
public class StringPattern {

    private final String pattern;
    private final boolean ignoreCase;
    private boolean multiCharWildcardMatchesEmptyString = true;

    public StringPattern(String pattern, boolean ignoreCase){
        this.pattern = pattern;
        this.ignoreCase = ignoreCase;
    }

    /**
     * Whether '*' may match no character at all (default true).
     */
    public void multiCharWildcardMatchesEmptyString(boolean newValue){
        multiCharWildcardMatchesEmptyString = newValue;
    }

    public boolean matches(String string){
        return string != null && pattern != null && matches(string, 0, 0);
    }

    protected boolean matches(String string, int stringIndex, int patternIndex){
        while (patternIndex < pattern.length()) {
            char patternChar = pattern.charAt(patternIndex);
            if (patternChar == '*') {
                int min = multiCharWildcardMatchesEmptyString ? stringIndex : stringIndex + 1;
                for (int i = string.length(); i >= min; i--) {
                    if (matches(string, i, patternIndex + 1)) {
                        return true;
                    }
                }
                return false;
            }
            if (stringIndex >= string.length() || (patternChar != '?' && !same(patternChar, string.charAt(stringIndex)))) {
                return false;
            }
            stringIndex++;
            patternIndex++;
        }
        return stringIndex == string.length();
    }

    protected boolean same(char a, char b){
        return a == b || (ignoreCase && Character.toLowerCase(a) == Character.toLowerCase(b));
    }

}
