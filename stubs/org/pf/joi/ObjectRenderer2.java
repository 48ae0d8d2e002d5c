// Stand-in for the maker's org.pf.joi object inspector (not available): renders values of one
// type in the inspector.
package org.pf.joi;

import java.awt.Component;

public interface ObjectRenderer2 {

    /**
     * A component showing the object, or null to show inspectString() instead.
     */
    Component inspectComponent(Object obj);

    String inspectString(Object obj);

}
