package org.pf.tools.cda.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.calvero.odem.IExplorationContext;
import org.pf.tools.cda.core.Module;
import org.pf.tools.cda.model.util.StringFilterCollection;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.VariablePool;
import org.pf.tools.cda.model.workset.Variables;

/**
 * A named analysis project: its definition (variables, class path parts, view and ignore filters,
 * software components, third-party containers) and, once initialised, its containers with their
 * packages and classes.
 */
public class Workset extends AModelObject implements IAnalyzableElement, IClassContainingElement, IExplorationContext {

    /** Name of the property change fired when the dirty state changes. */
    public static final String PROP_DIRTY = "dirty";

    private String name;
    private String filename = null;
    private boolean shortContainerNames = false;
    private final Variables variables = new Variables();
    private final VariablePool variablePool = new VariablePool(variables);
    private final List<ClasspathPartDefinition> classpathParts = new ArrayList<>();
    private StringFilterCollection viewFilters = new StringFilterCollection();
    private StringFilterCollection ignoreFilters = new StringFilterCollection();
    private final ComponentModel componentModel = new ComponentModel(this);
    private final Set<String> thirdPartyContainerNames = new LinkedHashSet<>();

    private final List<ClassContainer> classContainers = new ArrayList<>();
    private ClassContainer notFoundContainer = null;
    private final Map<String, ClassInformation> classIndex = new HashMap<>();
    private volatile boolean containersInitialized = false;
    private volatile boolean dependenciesResolved = false;
    private volatile int resolvedClassesCounter = 0;
    private long timeForClassResolving = 0;
    private final Map<String, Map<Object, Object>> cache = new HashMap<>();

    private boolean dirty = false;
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public Workset(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setName(String newName){
        name = newName;
    }

    public Workset getWorkset(){
        return this;
    }

    /** The workset file, null for a workset never saved or loaded. */
    public String getFilename(){
        return filename;
    }

    public void setFilename(String newName){
        filename = newName;
    }

    public boolean isNew(){
        return filename == null;
    }

    // ---- dirty state ------------------------------------------------------------------------

    public boolean isDirty(){
        return dirty;
    }

    public void beDirty(){
        setDirty(true);
    }

    /** Marks the workset as saved (not dirty). */
    public void markSaved(){
        setDirty(false);
    }

    protected void setDirty(boolean newValue){
        boolean oldValue = dirty;
        dirty = newValue;
        changeSupport.firePropertyChange(PROP_DIRTY, oldValue, newValue);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener){
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener){
        changeSupport.removePropertyChangeListener(listener);
    }

    // ---- transient cache --------------------------------------------------------------------

    public synchronized Object findInCache(String section, Object key){
        Map<Object, Object> map = cache.get(section);
        return map == null ? null : map.get(key);
    }

    public synchronized void storeInCache(String section, Object key, Object value){
        cache.computeIfAbsent(section, k -> new HashMap<>()).put(key, value);
    }

    public synchronized void clearCache(){
        cache.clear();
    }

    // ---- definition -------------------------------------------------------------------------

    public boolean isShortContainerNames(){
        return shortContainerNames;
    }

    public void setShortContainerNames(boolean newValue){
        shortContainerNames = newValue;
    }

    public Variables getVariables(){
        return variables;
    }

    /** Resolves variables from this workset's variables (live), system properties and environment. */
    public VariablePool getVariablePool(){
        return variablePool;
    }

    /** The class path part definitions, live and in class path order. */
    public List<ClasspathPartDefinition> getClasspathParts(){
        return classpathParts;
    }

    /** The display filter: elements whose names match an active filter are hidden. */
    public StringFilterCollection getViewFilters(){
        return viewFilters;
    }

    public void modifyViewFilters(StringFilterCollection newFilters){
        viewFilters = newFilters;
        beDirty();
    }

    /** Classes whose names match an active ignore filter are left out of the workset. */
    public StringFilterCollection getIgnoreFilters(){
        return ignoreFilters;
    }

    public void modifyIgnoreFilters(StringFilterCollection newFilters){
        ignoreFilters = newFilters;
        beDirty();
    }

    public ComponentModel getComponentModel(){
        return componentModel;
    }

    public SoftwareComponent[] getComponents(){
        return componentModel.getComponents();
    }

    /** Names of the containers marked as third-party libraries (live). */
    public Set<String> getThirdPartyContainerNames(){
        return thirdPartyContainerNames;
    }

    /** The file for a path: absolute, or relative to the workset file's folder. */
    public File resolveFile(String path){
        File file = new File(path);
        if (!file.isAbsolute() && filename != null) {
            file = new File(new File(filename).getAbsoluteFile().getParentFile(), path);
        }
        return file;
    }

    // ---- initialised model ------------------------------------------------------------------

    /** Drops all containers and results, before a new initialisation. */
    public synchronized void resetInitialization(){
        classContainers.clear();
        classIndex.clear();
        notFoundContainer = null;
        containersInitialized = false;
        dependenciesResolved = false;
        resolvedClassesCounter = 0;
        timeForClassResolving = 0;
        cache.clear();
    }

    public synchronized void addClassContainer(ClassContainer container){
        classContainers.add(container);
    }

    /** The container of the given name, or null. */
    public synchronized ClassContainer findClassContainer(String containerName){
        for (ClassContainer container : classContainers) {
            if (container.getName().equals(containerName)) {
                return container;
            }
        }
        return null;
    }

    /** The physical containers in class path order, without the not-found container. */
    public synchronized GenericClassContainer[] getClassContainers(){
        return GenericClassContainer.collectionToArray(classContainers);
    }

    public synchronized GenericClassContainer getNotFoundClassesContainer(){
        if (notFoundContainer == null) {
            notFoundContainer = new ClassContainer(Module.getText("container.name.not.found"), this,
                ContainerClassification.NOT_FOUND, null);
        }
        return notFoundContainer;
    }

    public synchronized int getNumberOfClassContainers(){
        return classContainers.size();
    }

    public int getNumberOfContainedClasses(){
        int count = 0;
        for (GenericClassContainer container : getClassContainers()) {
            count += container.getNumberOfContainedClasses();
        }
        return count;
    }

    public int getNumberOfContainedPackages(){
        int count = 0;
        for (GenericClassContainer container : getClassContainers()) {
            count += container.getNumberOfContainedPackages();
        }
        return count;
    }

    /** All packages of the physical containers. */
    public ClassPackage[] getAllPackages(){
        List<ClassPackage> result = new ArrayList<>();
        for (GenericClassContainer container : getClassContainers()) {
            for (ClassPackage pack : container.getPackages()) {
                result.add(pack);
            }
        }
        return ClassPackage.collectionToArray(result);
    }

    /** All classes of the physical containers (as many as getNumberOfContainedClasses()). */
    public ClassInformation[] getAllClasses(){
        List<ClassInformation> result = new ArrayList<>();
        for (GenericClassContainer container : getClassContainers()) {
            for (ClassInformation ci : container.getClassInfos()) {
                result.add(ci);
            }
        }
        return ClassInformation.collectionToArray(result);
    }

    public ClassFileVersion getRequiredClassFileVersion(){
        ClassFileVersion version = null;
        for (GenericClassContainer container : getClassContainers()) {
            version = ClassFileVersion.max(version, container.getRequiredClassFileVersion());
        }
        return version;
    }

    /**
     * Marks the container scanning as done and indexes the classes by name; the first class of a
     * name in class path order wins.
     */
    public synchronized void markContainersInitialized(){
        classIndex.clear();
        for (ClassInformation ci : getAllClasses()) {
            classIndex.putIfAbsent(ci.getClassName(), ci);
        }
        containersInitialized = true;
    }

    public boolean areAllContainersInitialized(){
        return containersInitialized;
    }

    /** The class of the given fully qualified name found first in class path order, or null. */
    public synchronized ClassInformation findClass(String className){
        return classIndex.get(className);
    }

    /** True if the class name matches an active ignore filter. */
    public boolean isIgnored(String className){
        return ignoreFilters.matches(className);
    }

    /**
     * The class of the given name; a not-found placeholder is created if no container has it.
     * Null if the name is to be ignored.
     */
    public synchronized ClassInformation findOrCreateClass(String className){
        ClassInformation classInfo = classIndex.get(className);
        if (classInfo == null) {
            if (isIgnored(className)) {
                return null;
            }
            classInfo = ((ClassContainer)getNotFoundClassesContainer()).addClass(className, null, 0, true);
            classIndex.put(className, classInfo);
        }
        return classInfo;
    }

    /** Marks all dependencies as resolved after the given time in milliseconds. */
    public void markDependenciesResolved(long milliseconds){
        timeForClassResolving = milliseconds;
        dependenciesResolved = true;
    }

    public boolean areAllDependenciesResolved(){
        return dependenciesResolved;
    }

    public void classResolved(){
        resolvedClassesCounter++;
    }

    public int getResolvedClassesCounter(){
        return resolvedClassesCounter;
    }

    public long getTimeForClassResolving(){
        return timeForClassResolving;
    }

    public boolean canBeAnalyzedForDependencies(){
        return false;
    }

    public boolean refersTo(IAnalyzableElement other){
        return false;
    }
}
