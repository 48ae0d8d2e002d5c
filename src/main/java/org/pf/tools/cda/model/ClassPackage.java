/*
 * Holds the classes of one package inside one container and answers questions about them: lookup
 * by name, class count, highest class file version, and which other packages its classes refer to.
 * Classes enter only through the package-private addClassInfo. The class list is guarded by this
 * object's monitor. The aggregate methods loop over the array copy from getClassInfos, so they do
 * not hold the lock during the loop. Packages are compared by identity, so a package of the same
 * name in another container is a different package.
 */
package org.pf.tools.cda.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One package inside one container: the same package name can exist in several containers.
 */
public class ClassPackage extends AModelObject implements IAnalyzableElement, IClassContainingElement, IStringRepresentation {

    public static final ClassPackage[] EMPTY_ARRAY = new ClassPackage[0];
    /** Name of the package of classes without a package. */
    public static final String DEFAULT_PACKAGE_NAME = "(default)";

    private final String name;
    private final GenericClassContainer container;
    /**
     * Kept in insertion order; it holds only what addClassInfo appended.
     */
    private final List<ClassInformation> classInfos = new ArrayList<>();

    public ClassPackage(String name, GenericClassContainer container){
        this.name = name;
        this.container = container;
    }

    public static ClassPackage[] collectionToArray(Collection<?> coll){
        return coll.toArray(new ClassPackage[coll.size()]);
    }

    public String getName(){
        return name;
    }

    public String getStringRepresentation(){
        return name;
    }

    public GenericClassContainer getContainer(){
        return container;
    }

    public String getContainerName(){
        return container.getName();
    }

    public Workset getWorkset(){
        return container.getWorkset();
    }

    /**
     * Has no duplicate check: adding the same class twice makes it appear and count twice.
     */
    synchronized void addClassInfo(ClassInformation classInfo){
        classInfos.add(classInfo);
    }

    /**
     * Returns a new array, so callers can iterate while other threads add classes.
     */
    public synchronized ClassInformation[] getClassInfos(){
        return ClassInformation.collectionToArray(classInfos);
    }

    /** The class of the given fully qualified name in this package, or null. */
    public synchronized ClassInformation findClass(String className){
        // Linear scan that returns the first class with exactly this fully qualified name.
        for (ClassInformation ci : classInfos) {
            if (ci.getClassName().equals(className)) {
                return ci;
            }
        }
        return null;
    }

    public synchronized int getNumberOfContainedClasses(){
        return classInfos.size();
    }

    public ClassFileVersion getRequiredClassFileVersion(){
        // Starts at null, so an empty package returns null.
        ClassFileVersion version = null;
        for (ClassInformation ci : getClassInfos()) {
            version = ClassFileVersion.max(version, ci.getClassFileVersion());
        }
        return version;
    }

    /** True for the packages of the workset's not-found container. */
    public boolean notFound(){
        return container.isNotFoundContainer();
    }

    public boolean refersTo(ClassPackage other){
        // A package never counts as referring to itself, even when its classes refer to each
        // other.
        if (other == this) {
            return false;
        }
        for (ClassInformation ci : getClassInfos()) {
            for (ClassInformation referred : ci.getReferredClassesArray()) {
                // Identity check: a class of the same package name in another container does not
                // count.
                if (referred.getClassPackage() == other) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean refersTo(IAnalyzableElement other){
        // Any element that is not a ClassPackage, such as a container, gives false.
        return other instanceof ClassPackage && refersTo((ClassPackage)other);
    }

    /** The packages that the classes of this package refer to, without this one. */
    public ClassPackage[] getDirectReferredPackages(){
        // The linked set drops repeats and keeps the order in which packages were first met.
        Set<ClassPackage> result = new LinkedHashSet<>();
        for (ClassInformation ci : getClassInfos()) {
            for (ClassInformation referred : ci.getReferredClassesArray()) {
                result.add(referred.getClassPackage());
            }
        }
        // Removal happens after the loop because classes that refer to their own package add this
        // package too.
        result.remove(this);
        return collectionToArray(result);
    }

    public boolean canBeAnalyzedForDependencies(){
        return !notFound();
    }

    /**
     * Packages of the same name are told apart by their container's name.
     */
    protected String getSecondarySortKey(){
        return getContainerName();
    }
}
