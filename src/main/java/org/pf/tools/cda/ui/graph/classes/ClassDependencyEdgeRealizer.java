/*
 * Draws one edge of a class graph for a dependency between two ClassInformation objects, and that
 * dependency is its only state of its own. The constructor stores the dependency before calling
 * init, because init and every accessor read it: an extends edge gets a hollow triangle arrow, and
 * an implements edge gets the same arrow on a dashed line. Tooltip, dependency type, color choice
 * and copying all go through getSource and getTarget, which ask the stored dependency.
 */
package org.pf.tools.cda.ui.graph.classes;

import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassInformationDependency;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;

import y.view.Arrow;
import y.view.EdgeRealizer;
import y.view.LineType;

public class ClassDependencyEdgeRealizer extends AnalyzableElementDependencyEdgeRealizer {

    private ClassInformationDependency classDependency = null;

    protected ClassInformationDependency getClassDependency() {
        return classDependency;
    }

    protected void setClassDependency(ClassInformationDependency newValue) {
        classDependency = newValue;
    }

    /**
     * Constructor with dependency between two classes.
     *
     * @param classInformationDependency dependency
     */
    public ClassDependencyEdgeRealizer(ClassInformationDependency classInformationDependency) {
        super();
        // The dependency has to be in place before init runs, since init reads it; a null here
        // makes init throw a NullPointerException.
        setClassDependency(classInformationDependency);
        init();
    }

    /**
     * Constructor with dependency between two classes.
     *
     * @param fromClass source information
     * @param toClass   target information
     */
    public ClassDependencyEdgeRealizer(ClassInformation fromClass, ClassInformation toClass) {
        // Wraps the two classes in a new dependency, and that object decides which dependency type
        // the edge shows.
        this(new ClassInformationDependency(fromClass, toClass));
    }

    /**
     * @see y.view.EdgeRealizer#createCopy(y.view.EdgeRealizer)
     */
    public EdgeRealizer createCopy(EdgeRealizer realizer) {
        if (realizer instanceof ClassDependencyEdgeRealizer) {
            ClassDependencyEdgeRealizer other = (ClassDependencyEdgeRealizer) realizer;
            // The copy gets a new dependency built from the other realizer's source and target,
            // and its own init restyles it from that dependency.
            return new ClassDependencyEdgeRealizer(other.getSource(), other.getTarget());
        }
        else {
            // Realizers of any other type are copied by the superclass.
            return super.createCopy(realizer);
        }
    }

    /**
     * @see y.view.EdgeRealizer#getToolTipText()
     */
    public String getToolTipText() {
        // Builds "source type target", for example "Foo", then the text Module.getText returns for
        // the dependency type key, then "Bar"; 100 is only the starting buffer capacity.
        StringBuffer toolTip = new StringBuffer(100);
        toolTip.append(getSource().getName());
        toolTip.append(" ");
        toolTip.append(Module.getText(getDependencyType()));
        toolTip.append(" ");
        toolTip.append(getTarget().getName());
        return toolTip.toString();
    }

    public String getDependencyType() {
        return getClassDependency().getDependencyType();
    }

    /**
     * @see org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer#getDependency
     */
    public AnalyzableElementDependency getDependency() {
        return getClassDependency();
    }

    /**
     * @see org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer#useSpecificColor()
     */
    public void useSpecificColor() {
        // Checks run from closest to farthest, so a pair in the same package always gets the
        // same-package color even when it also shares a container.
        if (getSource().getClassPackage().equals(getTarget().getClassPackage()))
            setLineColor(SAME_PACKAGE_COLOR);
        else if (getSource().getContainer().equals(getTarget().getContainer()))
            setLineColor(SAME_CONTAINER_COLOR);
        else
            setLineColor(ALIEN_COLOR);
    }

    protected void init() {
        // Any dependency that is neither extends nor implements keeps the inherited default arrow
        // and line type.
        if (getClassDependency().isExtendsDependency()) {
            setTargetArrow(Arrow.WHITE_DELTA);
        }
        else if (getClassDependency().isImplementsDependency()) {
            setTargetArrow(Arrow.WHITE_DELTA);
            setLineType(LineType.DASHED_1);
        }
    }

    protected ClassInformation getSource() {
        return getClassDependency().getSource();
    }

    protected ClassInformation getTarget() {
        return getClassDependency().getTarget();
    }

}
