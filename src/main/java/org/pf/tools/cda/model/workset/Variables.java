package org.pf.tools.cda.model.workset;

import org.pf.util.NamedTextList;

/**
 * The variable definitions of a workset (name and value).
 */
public class Variables extends NamedTextList {

    public Variables(){
        super();
    }
}
