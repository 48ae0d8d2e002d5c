/*
 * Holds the result of an implementor search: the interface that started the search and the classes
 * found for it.
 */
package org.pf.tools.cda.dependency.analyzer.model;

import org.pf.tools.cda.model.ClassInformation;

/**
 * The classes implementing an interface.
 */
public class FindImplementorsOfResult extends ClassesSearchResult<ClassInformation>
{
    public FindImplementorsOfResult(ClassInformation interfaceClass, ClassInformation[] implementors)
    {
        super(interfaceClass, implementors);
    }
}
