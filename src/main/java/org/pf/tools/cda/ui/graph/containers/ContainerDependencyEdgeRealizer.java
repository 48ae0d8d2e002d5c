/*
 * Edge realizer that holds the container-to-container dependency an edge stands for and returns it
 * through getDependency for the base class and popup code. The two-container constructor wraps the
 * pair in a new ClassContainerDependency and delegates to the other constructor.
 */
package org.pf.tools.cda.ui.graph.containers;

import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ClassContainerDependency;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;

public class ContainerDependencyEdgeRealizer extends AnalyzableElementDependencyEdgeRealizer {

   private ClassContainerDependency containerDependency = null;

   protected ClassContainerDependency getContainerDependency() {
      return containerDependency;
   }

   protected void setContainerDependency(ClassContainerDependency newValue) {
      containerDependency = newValue;
   }

   /**
    * Creates a new ContainerDependencyEdgeRealizer.
    * @param dependency
    */
   public ContainerDependencyEdgeRealizer(ClassContainerDependency dependency) {
      super();

      setContainerDependency(dependency);
   }

   /**
    * Creates a new ContainerDependencyEdgeRealizer.
    * @param fromContainer
    * @param toContainer
    */
   public ContainerDependencyEdgeRealizer(ClassContainer fromContainer, ClassContainer toContainer) {
      this(new ClassContainerDependency(fromContainer, toContainer));
   }

   /**
    * Returns whatever dependency was stored, including null if the constructor was given null.
    */
   public AnalyzableElementDependency getDependency() {
      return getContainerDependency();
   }

}
