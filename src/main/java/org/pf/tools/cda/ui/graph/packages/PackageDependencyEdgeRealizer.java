/*
 * Edge realizer holding the package-to-package dependency an edge stands for. Unlike the container
 * edge, it also picks a line color from the dependency: one color when both packages lie in the
 * same container and another when they do not.
 */
package org.pf.tools.cda.ui.graph.packages;

import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.ClassPackageDependency;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;

public class PackageDependencyEdgeRealizer extends AnalyzableElementDependencyEdgeRealizer {

  private ClassPackageDependency packageDependency = null;

  public ClassPackageDependency getPackageDependency() {
    return packageDependency;
  }

  protected void setPackageDependency(ClassPackageDependency newValue) {
    packageDependency = newValue;
  }

  /**
   * Creates a new PackageDependencyEdgeRealizer.
   */
  public PackageDependencyEdgeRealizer(ClassPackageDependency dependency) {
    super();

    setPackageDependency(dependency);
  }

  /**
   * Creates a new PackageDependencyEdgeRealizer.
   */
  public PackageDependencyEdgeRealizer(ClassPackage fromPackage, ClassPackage toPackage) {
    // Builds the dependency from the two packages directly rather than delegating to the other
    // constructor.
    super();

    setPackageDependency(new ClassPackageDependency(fromPackage, toPackage));
  }

  public AnalyzableElementDependency getDependency() {
    return getPackageDependency();
  }

  /**
   * @see org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer#useSpecificColor()
   */
  public void useSpecificColor() {
    if (getSource().getContainer().equals(getTarget().getContainer())) {
      setLineColor(SAME_CONTAINER_COLOR);
    } else {
      setLineColor(ALIEN_COLOR);
    }
  }

  /**
   * Both helpers read from the stored dependency, so it must be set before they are used.
   */
  protected ClassPackage getSource() {
    return getPackageDependency().getSource();
  }

  protected ClassPackage getTarget() {
    return getPackageDependency().getTarget();
  }

}
