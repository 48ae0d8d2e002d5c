package org.pf.tools.cda.model.util;

import org.pf.tools.cda.util.StringUtil;

/**
 * One filter pattern (wildcards * and ?) with an active flag.
 */
public class StringFilter {

    private String pattern;
    private boolean active = true;

    public StringFilter(String pattern){
        this.pattern = pattern;
    }

    public String getPattern(){
        return pattern;
    }

    public void setPattern(String newValue){
        pattern = newValue;
    }

    public boolean isActive(){
        return active;
    }

    /** Sets the active flag. */
    public void isActive(boolean newValue){
        active = newValue;
    }

    /** True if the filter is active and its pattern matches the whole name. */
    public boolean matches(String name){
        return active && StringUtil.instance().matchesPattern(pattern, name, false);
    }

    public StringFilter copy(){
        StringFilter filter = new StringFilter(pattern);
        filter.isActive(active);
        return filter;
    }

    public String toString(){
        return pattern;
    }
}
