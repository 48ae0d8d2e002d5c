package org.pf.tools.cda.model;

import java.util.ArrayList;
import java.util.List;

import org.pf.text.StringPatternCollection;
import org.pf.tools.cda.util.StringUtil;

/**
 * A user-defined logical component: it holds the workset's packages whose names match its
 * namespace patterns, and can contain sub-components.
 */
public class SoftwareComponent extends GenericClassContainer implements IComponentHolder {

    private String description = "";
    private final List<String> namespacePatterns = new ArrayList<>();
    private final List<SoftwareComponent> components = new ArrayList<>();
    private IComponentHolder parentComponentHolder;

    public SoftwareComponent(String name, Workset workset){
        super(name, workset);
    }

    public ContainerClassification getClassification(){
        return ContainerClassification.SOFTWARE_COMPONENT;
    }

    public boolean isSoftwareComponent(){
        return true;
    }

    public String getDescription(){
        return description;
    }

    public void setDescription(String newValue){
        description = newValue;
    }

    /** Replaces the namespace patterns, the ones {@link #getNamespacePatterns()} returns. */
    public void setPackagePatterns(StringPatternCollection patterns){
        namespacePatterns.clear();
        for (String pattern : patterns.getPatternStrings()) {
            namespacePatterns.add(pattern);
        }
    }

    public String[] getNamespacePatterns(){
        return namespacePatterns.toArray(new String[0]);
    }

    /** True if the package name matches one of the namespace patterns. */
    public boolean matchesPackageName(String packageName){
        for (String pattern : namespacePatterns) {
            if (StringUtil.instance().matchesPattern(pattern, packageName, false)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void addComponent(SoftwareComponent component){
        components.add(component);
        component.setParentComponentHolder(this);
    }

    public synchronized void removeComponent(SoftwareComponent component){
        components.remove(component);
    }

    public synchronized SoftwareComponent[] getComponents(){
        return components.toArray(new SoftwareComponent[0]);
    }

    /** The component that holds this one, or the workset's component model for a top-level one. */
    public IComponentHolder getParentComponentHolder(){
        return parentComponentHolder;
    }

    void setParentComponentHolder(IComponentHolder holder){
        parentComponentHolder = holder;
    }

    synchronized void clearPackages(){
        packages.clear();
    }

    synchronized void addPackage(ClassPackage pack){
        packages.add(pack);
    }
}
