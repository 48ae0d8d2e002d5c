/*
 * Builds the class-diagram view for a ClassGraphViewController by supplying the class-specific
 * steps of its superclass. Elements arrive as IAnalyzableElement and are cast to ClassInformation,
 * so every element handed to these methods must be one. The direct-dependency and hierarchy modes
 * both collect an array of classes and pass it to addClassesToGraph, which adds only complete
 * classes. The builder also sets up drag and drop with the class information flavor, puts the
 * coloring toggle button after a separator, and creates an edit mode whose popup menu works with
 * this builder.
 */
package org.pf.tools.cda.ui.graph.classes;

import java.awt.datatransfer.DataFlavor;

import javax.swing.JToolBar;

import org.pf.tools.cda.dependency.analyzer.WorksetAnalyzer;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.dnd.AnalyzableElementTransferable;
import org.pf.tools.cda.ui.graph.DefaultEditMode;
import org.pf.tools.cda.ui.graph.Graph2DManipulator;
import org.pf.tools.cda.ui.graph.Graph2DViewManipulator;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewBuilder;
import org.pf.tools.cda.ui.graph.anel.LocalTransferHandler;

import y.view.Graph2DView;

public class ClassGraphViewBuilder extends AnalyzableElementGraphViewBuilder {

    /**
     * This array is the flavor list given to LocalTransferHandler in customizeGraphView.
     */
    protected static final DataFlavor[] CLASS_INFORMATION_FLAVOR_ARRAY = {
        AnalyzableElementTransferable.CLASS_INFORMATION};


    public ClassGraphViewBuilder(ClassGraphViewController ctrl) {
        super(ctrl);
    }

    /**
     * @overridden
     */
    public void addButtonsToToolBar(JToolBar toolBar) {
        super.addButtonsToToolBar(toolBar);
        // The separator divides the class-specific button from the inherited ones.
        toolBar.addSeparator();
        addLocalButtons(toolBar);
    }

    /**
     * @see org.pf.tools.cda.ui.graph.anel.AnalyzableElementGraphViewBuilder#customizeGraphView(y.view.Graph2DView)
     */
    protected void customizeGraphView(Graph2DView graphView) {
        // setup drag & drop
        graphView.setTransferHandler(new LocalTransferHandler(this, CLASS_INFORMATION_FLAVOR_ARRAY));
    }

    /**
     * @overridden
     */
    protected String getDefaultWindowTitle() {
        return Module.getText("window.title.ClassDiagram");
    }

    /**
     * @overridden
     */
    protected String getWindowTitle(IAnalyzableElement element) {
        // The element's name is passed as the argument of the keyed title text.
        return Module.getText("window.title.ClassDiagram_0", element.getName());
    }

    protected void addLocalButtons(JToolBar toolBar) {
        // This id must match an action the controller registers, and ClassGraphViewController
        // registers it only while dependency coloring is supported.
        String[] actionIds = {ClassGraphViewController.ACT_TOGGLE_DEPENDENCY_COLORING};
        addActionButtonsToToolBar(toolBar, actionIds);
    }

    /**
     * @overridden
     */
    protected boolean refersTo(IAnalyzableElement source, IAnalyzableElement target) {
        // Both casts throw ClassCastException if an element is not a ClassInformation.
        ClassInformation sourceClass = (ClassInformation) source;
        ClassInformation targetClass = (ClassInformation) target;
        return sourceClass.refersTo(targetClass);
    }

    /**
     * @overridden
     */
    protected void addDirectDependenciesToGraph(Graph2DManipulator graphManipulator, IAnalyzableElement element) {
        ClassInformation classInfo = (ClassInformation) element;
        // Only classes this class refers to directly are collected; incomplete ones are dropped in
        // addClassesToGraph.
        ClassInformation[] referredClasses = classInfo.getReferredClassesArray();
        addClassesToGraph(graphManipulator, referredClasses);
    }

    /**
     * @overridden
     */
    protected void addHierarchyDependenciesToGraph(Graph2DManipulator graphManipulator, IAnalyzableElement element) {
        // The cast selects the ClassInformation overload below; without it this call would resolve
        // to this same method and recurse without end.
        addHierarchyDependenciesToGraph(graphManipulator, (ClassInformation) element);
    }

    protected void addHierarchyDependenciesToGraph(Graph2DManipulator graphManipulator, ClassInformation classInfo) {
        // WorksetAnalyzer supplies the class's whole hierarchy, not just its direct parents.
        ClassInformation[] classes = WorksetAnalyzer.instance().findWholeHierarchy(classInfo);
        addClassesToGraph(graphManipulator, classes);
    }

    /**
     * Adds all complete classes of the given array to the graph.
     */
    protected void addClassesToGraph(Graph2DManipulator graphManipulator, ClassInformation[] classes) {
        for (int i = 0; i < classes.length; i++) {
            // Classes whose isComplete returns false are left out, and an empty array adds
            // nothing.
            if (classes[i].isComplete()) {
                graphManipulator.addObjectToGraph(classes[i]);
            }
        }
    }

    /**
     * @overridden
     */
    protected DefaultEditMode createEditMode(Graph2DViewManipulator theManipulator) {
        ClassInfoEditMode editMode = new ClassInfoEditMode();
        // ClassPopupMode is given both the manipulator and this builder, so its menu can act on
        // the shown graph.
        editMode.setPopupMode(new ClassPopupMode(theManipulator, this));
        return editMode;
    }

    protected ClassGraphViewController myController() {
        // The cast relies on getController returning the ClassGraphViewController passed to the
        // constructor.
        return (ClassGraphViewController) getController();
    }
}
