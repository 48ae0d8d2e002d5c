/*
 * Holds the top-level software components of a workset and assigns the workset's packages to the
 * component tree. initializePackages first empties every component at every depth, then hands each
 * package to every matching component in the tree. A package can therefore end up in several
 * components, a parent and its child included. Packages that no component takes are returned.
 */
package org.pf.tools.cda.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-level software components of a workset.
 */
public class ComponentModel implements IComponentHolder {

    private final Workset workset;
    private final List<SoftwareComponent> components = new ArrayList<>();

    public ComponentModel(Workset workset){
        this.workset = workset;
    }

    public synchronized void addComponent(SoftwareComponent component){
        components.add(component);
        // Sets the back-reference so the component knows this model is its holder.
        component.setParentComponentHolder(this);
    }

    public synchronized void removeComponent(SoftwareComponent component){
        components.remove(component);
    }

    public synchronized SoftwareComponent[] getComponents(){
        // Returns a snapshot array, so callers can iterate while components are added or removed.
        return components.toArray(new SoftwareComponent[0]);
    }

    /**
     * Assigns every package of the workset to each component whose namespace patterns match
     * its name and returns the packages that no component takes.
     */
    public List<ClassPackage> initializePackages(){
        List<ClassPackage> unassigned = new ArrayList<>();
        // Must run before assignment: addPackage only appends, so packages from an earlier run
        // would otherwise pile up.
        clear(getComponents());
        for (ClassPackage pack : workset.getAllPackages()) {
            if (!assign(pack, getComponents())) {
                unassigned.add(pack);
            }
        }
        return unassigned;
    }

    private void clear(SoftwareComponent[] comps){
        for (SoftwareComponent comp : comps) {
            comp.clearPackages();
            clear(comp.getComponents());
        }
    }

    /**
     * Returns true if this component or any of its descendants took the package. Example: if
     * component A and its child B both match, the package is added to both.
     */
    private boolean assign(ClassPackage pack, SoftwareComponent[] comps){
        boolean assigned = false;
        for (SoftwareComponent comp : comps) {
            if (comp.matchesPackageName(pack.getName())) {
                comp.addPackage(pack);
                assigned = true;
            }
            // Recurses into the children even when the parent did not match, so a child can take a
            // package that its parent's patterns reject.
            assigned |= assign(pack, comp.getComponents());
        }
        return assigned;
    }
}
