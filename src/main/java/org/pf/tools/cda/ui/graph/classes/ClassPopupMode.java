package org.pf.tools.cda.ui.graph.classes;

import java.util.ArrayList;
import java.util.List;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementPopupMode;

/**
 * Class for creating PopupModes. PopupModes are used to generate Menus
 * for right-click interactions on Items in a Graph.
 */
public class ClassPopupMode extends AnalyzableElementPopupMode {

    /**
     * Creates a new ClassPopup, determining show/hide menu
     * items to the GraphViews view builder
     */
    public ClassPopupMode(Graph2DViewManipulator manipulator, ClassGraphViewBuilder viewBuilder) {
        super(manipulator, viewBuilder);
    }

    /**
     * @overridden
     */
    protected IAnalyzableElement[] getNotYetVisibleReferredObjects(IAnalyzableElement classInfo) {
        // Only complete referred classes not yet in the graph are offered. When there are none,
        // the shared EMPTY_ARRAY is returned.
        ClassInformation info = (ClassInformation) classInfo;
        ClassInformation[] referredClasses = info.getReferredClassesArray();
        List result = new ArrayList(referredClasses.length);

        for (int i = 0; i < referredClasses.length; i++) {
            if (referredClasses[i].isComplete() && notYetInGraph(referredClasses[i])) {
                result.add(referredClasses[i]);
            }
        }

        if (result.isEmpty()) {
            return ClassInformation.EMPTY_ARRAY;
        }
        return (ClassInformation[]) coll().toArray(result);
    }
}
