package org.pf.tools.cda.ui.graph;

import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.anel.AnalyzableElementRealizer;
import org.pf.tools.cda.ui.graph.classes.ClassDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.classes.ClassInformationRealizer;
import org.pf.tools.cda.ui.graph.containers.ClassContainerRealizer;
import org.pf.tools.cda.ui.graph.containers.ContainerDependencyEdgeRealizer;
import org.pf.tools.cda.ui.graph.packages.ClassPackageRealizer;
import org.pf.tools.cda.ui.graph.packages.PackageDependencyEdgeRealizer;

/**
 * Creates the node and edge realizers matching the type of the analyzable elements.
 * 
 */
public class RealizerFactory {
	
	/** The sole instance of this class. */
	private static RealizerFactory soleInstance= new RealizerFactory();
	
	/** Access to the only instance of this class. */
	public static RealizerFactory instance() {
		return soleInstance;
	}
	
	/** Private constructor */
	private RealizerFactory() {
		super();
	}
	
	/** Returns a new node realizer for the given element. */
	public AnalyzableElementRealizer newRealizerOn( IAnalyzableElement element) {
		// Checks run in this order and the first match wins, so a type that also extends a later
		// one gets the earlier realizer.
		if ( element instanceof ClassInformation) {
			return new ClassInformationRealizer( (ClassInformation) element);
		} else if ( element instanceof ClassPackage) {
			return new ClassPackageRealizer( (ClassPackage) element);
		} else if ( element instanceof ClassContainer) {
			return new ClassContainerRealizer( (ClassContainer) element);
		} else {
			// A null element fails every instanceof and then throws NullPointerException here, not
			// IllegalArgumentException.
			throw new IllegalArgumentException( "Type of IAnalyzableElement not yet supported: " + element.getClass().getName());
		}
	}

	/** Returns a new edge realizer for the dependency from source to target, chosen by the type of source. */
	public AnalyzableElementDependencyEdgeRealizer newRealizerOn( IAnalyzableElement source, IAnalyzableElement target) {
		if ( source instanceof ClassInformation) {
			// The target is cast to the source's type; a target of another type throws
			// ClassCastException.
			return new ClassDependencyEdgeRealizer( (ClassInformation) source, (ClassInformation) target);
		} else if ( source instanceof ClassPackage) {
			return new PackageDependencyEdgeRealizer( (ClassPackage) source, (ClassPackage) target);
		} else if ( source instanceof ClassContainer) {
			return new ContainerDependencyEdgeRealizer( (ClassContainer) source, (ClassContainer) target);
		} else {
			// A null source likewise throws NullPointerException here.
			throw new IllegalArgumentException( "Type of IAnalyzableElement not yet supported: " + source.getClass().getName());
		}
	}
}
