package org.pf.tools.cda.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.pf.text.StringFilter;

/**
 * Any container of packages and classes: an archive, a class folder, a software component or the
 * workset's container of classes that were not found.
 */
public abstract class GenericClassContainer extends AModelObject implements IAnalyzableElement, IClassContainingElement {

    public static final GenericClassContainer[] EMPTY_BASE_ARRAY = new GenericClassContainer[0];

    private String name;
    private final Workset workset;
    protected final List<ClassPackage> packages = new ArrayList<>();

    protected GenericClassContainer(String name, Workset workset){
        this.name = name;
        this.workset = workset;
    }

    public static GenericClassContainer[] collectionToArray(Collection<?> coll){
        return coll.toArray(new GenericClassContainer[coll.size()]);
    }

    public String getName(){
        return name;
    }

    public void setName(String newName){
        name = newName;
    }

    public Workset getWorkset(){
        return workset;
    }

    public abstract ContainerClassification getClassification();

    public synchronized ClassPackage[] getPackages(){
        return ClassPackage.collectionToArray(packages);
    }

    /** All classes of all packages of this container. */
    public ClassInformation[] getClassInfos(){
        List<ClassInformation> result = new ArrayList<>();
        for (ClassPackage pack : getPackages()) {
            for (ClassInformation ci : pack.getClassInfos()) {
                result.add(ci);
            }
        }
        return ClassInformation.collectionToArray(result);
    }

    public int getNumberOfContainedClasses(){
        int count = 0;
        for (ClassPackage pack : getPackages()) {
            count += pack.getNumberOfContainedClasses();
        }
        return count;
    }

    public synchronized int getNumberOfContainedPackages(){
        return packages.size();
    }

    public ClassFileVersion getRequiredClassFileVersion(){
        ClassFileVersion version = null;
        for (ClassPackage pack : getPackages()) {
            version = ClassFileVersion.max(version, pack.getRequiredClassFileVersion());
        }
        return version;
    }

    /**
     * The short name to display: the file name of an archive; for a class folder the last path
     * segment that does not match the given class folder names (e.g. "proj" for "/x/proj/bin").
     */
    public String displayString(StringFilter classFolderNames){
        String[] segments = getName().split("/");
        int index = segments.length - 1;
        if (getClassification() == ContainerClassification.FILESYSTEM_FOLDER && classFolderNames != null) {
            while (index > 0 && classFolderNames.matches(segments[index])) {
                index--;
            }
        }
        return index < 0 || segments[index].isEmpty() ? getName() : segments[index];
    }

    public boolean isShortContainerNamesOn(){
        return workset.isShortContainerNames();
    }

    public boolean hasVersion(){
        return getVersion() != null;
    }

    /** The version from the manifest, null if there is none. */
    public String getVersion(){
        return null;
    }

    public boolean isValid(){
        return true;
    }

    public boolean isNotFoundContainer(){
        return false;
    }

    public boolean isSoftwareComponent(){
        return false;
    }

    public boolean isThirdPartyLibrary(){
        return false;
    }

    public boolean refersTo(GenericClassContainer other){
        if (other == this) {
            return false;
        }
        for (ClassInformation ci : getClassInfos()) {
            for (ClassInformation referred : ci.getReferredClassesArray()) {
                if (referred.getContainer() == other) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean refersTo(IAnalyzableElement other){
        return other instanceof GenericClassContainer && refersTo((GenericClassContainer)other);
    }

    /** The physical containers that the classes of this container refer to, without this one. */
    public GenericClassContainer[] getDirectReferredContainers(){
        Set<GenericClassContainer> result = new LinkedHashSet<>();
        for (ClassInformation ci : getClassInfos()) {
            for (ClassInformation referred : ci.getReferredClassesArray()) {
                result.add(referred.getContainer());
            }
        }
        result.remove(this);
        return collectionToArray(result);
    }

    public boolean canBeAnalyzedForDependencies(){
        return !isNotFoundContainer();
    }
}
