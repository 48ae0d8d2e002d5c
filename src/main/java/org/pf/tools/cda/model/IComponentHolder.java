package org.pf.tools.cda.model;

/**
 * Owner of software components: the workset's component model or a component itself.
 */
public interface IComponentHolder {

    void addComponent(SoftwareComponent component);

    void removeComponent(SoftwareComponent component);

    SoftwareComponent[] getComponents();
}
