// Stand-in for the maker's org.pf.text library (not available): an ordered list of wildcard patterns.
package org.pf.text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wildcard pattern strings (see StringPattern) in the order they were added.
 */
public class StringPatternCollection {

    private final List<String> patterns = new ArrayList<>();

    public StringPatternCollection(){
    }

    public StringPatternCollection(String[] patternStrings){
        if (patternStrings != null) {
            patterns.addAll(Arrays.asList(patternStrings));
        }
    }

    public void add(String pattern){
        patterns.add(pattern);
    }

    public String[] getPatternStrings(){
        return patterns.toArray(new String[0]);
    }

}
