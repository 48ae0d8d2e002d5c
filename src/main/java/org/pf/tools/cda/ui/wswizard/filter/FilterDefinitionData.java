package org.pf.tools.cda.ui.wswizard.filter;

import org.pf.model.ObservableModel;
import org.pf.text.StringUtil;

/**
 * Represents a filter pattern.
 * <p>
 */
class FilterDefinitionData extends ObservableModel {
    /** The attribute name of the {@link #getPattern() filter pattern}. */
    protected static final String ATTR_FILTER_PATTERN = "pattern";

    
    /** The filter pattern as a string. */
    private String pattern = null;


    protected String getPattern() {
        return pattern;
    }


    protected void setPattern(String newValue) {
        // Assigns the field directly, without notifying observers.
        this.pattern = newValue;
    }


    /**
     * Creates a new empty filter.
     */
    FilterDefinitionData() {
        // The pattern starts as null, so isValid() is false until one is set.
        this(null);
    }


    /**
     * Creates a new filter with the passed pattern.
     * 
     * @param aPattern
     *            The filter pattern.
     */
    FilterDefinitionData(String aPattern) {
        setPattern(aPattern);
    }


    /**
     * Whether or not this filter is valid, i.e. contains valid data.
     * 
     * @return {@code true} if the filter is valid, {@code false} otherwise.
     */
    protected boolean isValid() {
        // A null, empty or blank pattern makes the filter invalid. The editor controller then
        // discards the input.
        return !str().isNullOrBlank(getPattern());
    }


    /**
     * Returns a configured instance of the {@link StringUtil string utility} class that can
     * be used for String handling.
     * 
     * @return An instance of {@link StringUtil}.
     */
    protected StringUtil str() {
        return StringUtil.current();
    }
}
