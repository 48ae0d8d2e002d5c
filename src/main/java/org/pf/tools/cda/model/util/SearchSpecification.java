/*
 * Holds one tree search request: a search kind that never changes after construction, a name
 * pattern and a case flag. The four static factories all go through create, which builds the
 * object and then sets pattern and flag through the setters. Callers check isValid before using
 * getSearchPattern, which builds a new StringPattern on every call, so a later setPattern takes
 * effect on the next call.
 */
package org.pf.tools.cda.model.util;

import org.pf.model.ObservableModel;
import org.pf.text.StringPattern;

/**
 * What to search for in the tree: a class, package, container or workset name pattern (wildcards
 * * and ?, matched against the whole name) and whether case matters.
 */
public class SearchSpecification extends ObservableModel {

    public static final int SEARCH_CLASS = 1;
    public static final int SEARCH_PACKAGE = 2;
    public static final int SEARCH_CONTAINER = 3;
    public static final int SEARCH_WORKSET = 4;

    /**
     * Fixed per object; copy passes it on unchanged.
     */
    private final int searchType;
    // the field names are the attribute names the dialog binds
    private String pattern = "";
    private boolean matchCase = false;

    public SearchSpecification(int searchType){
        this.searchType = searchType;
    }

    private static SearchSpecification create(int type, String pattern, boolean matchCase){
        SearchSpecification spec = new SearchSpecification(type);
        spec.setPattern(pattern);
        spec.setMatchCase(matchCase);
        return spec;
    }

    /** The flag is matchCase. */
    public static SearchSpecification newClassSearch(String pattern, boolean matchCase){
        return create(SEARCH_CLASS, pattern, matchCase);
    }

    public static SearchSpecification newPackageSearch(String pattern, boolean matchCase){
        return create(SEARCH_PACKAGE, pattern, matchCase);
    }

    public static SearchSpecification newContainerSearch(String pattern, boolean matchCase){
        return create(SEARCH_CONTAINER, pattern, matchCase);
    }

    public static SearchSpecification newWorksetSearch(String pattern, boolean matchCase){
        return create(SEARCH_WORKSET, pattern, matchCase);
    }

    public SearchSpecification copy(){
        return create(searchType, pattern, matchCase);
    }

    public boolean isValid(){
        // The public constructor accepts any int, so the range check matters. For example, type 5
        // or a pattern of only blanks gives false.
        return pattern != null && !pattern.trim().isEmpty() && searchType >= SEARCH_CLASS && searchType <= SEARCH_WORKSET;
    }

    public int getSearchType(){
        return searchType;
    }

    public String getPattern(){
        return pattern;
    }

    public void setPattern(String newValue){
        pattern = newValue;
    }

    public boolean isMatchCase(){
        return matchCase;
    }

    public void setMatchCase(boolean newValue){
        matchCase = newValue;
    }

    public StringPattern getSearchPattern(){
        // Needs a non-null pattern, which isValid ensures. The trimmed pattern is used, and the
        // negated matchCase flag is passed. The multi-character wildcard is set to also match an
        // empty string, so "Foo*" matches "Foo" itself.
        StringPattern stringPattern = new StringPattern(pattern.trim(), !matchCase);
        stringPattern.multiCharWildcardMatchesEmptyString(true);
        return stringPattern;
    }
}
