package org.pf.tools.cda.model;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.pf.tools.cda.core.init.ClassFileReader;

/**
 * A physical class path element: an archive, a class folder, an imported model file, or the
 * workset's container of classes that were referred to but not found.
 */
public class ClassContainer extends GenericClassContainer {

    private final ContainerClassification classification;
    private final File file;
    private final Map<String, ClassPackage> packageIndex = new HashMap<>();
    private boolean thirdPartyLibrary;
    private String manifestContent;
    private String version;
    private String mainClassName;

    /**
     * Creates a container. The file is the archive, folder or model file it comes from (null for
     * the not-found container). The third-party flag is taken from the workset.
     */
    public ClassContainer(String name, Workset workset, ContainerClassification classification, File file){
        super(name, workset);
        this.classification = classification;
        this.file = file;
        thirdPartyLibrary = workset.getThirdPartyContainerNames().contains(name);
    }

    public ContainerClassification getClassification(){
        return classification;
    }

    public File getFile(){
        return file;
    }

    public boolean isValid(){
        return file == null || file.canRead();
    }

    public boolean isNotFoundContainer(){
        return classification == ContainerClassification.NOT_FOUND;
    }

    public boolean isThirdPartyLibrary(){
        return thirdPartyLibrary;
    }

    /** Sets the third-party library flag, which the workset keeps by container name. */
    public void changeThirdPartyFlag(boolean isThirdPartyLibrary){
        thirdPartyLibrary = isThirdPartyLibrary;
        if (isThirdPartyLibrary) {
            getWorkset().getThirdPartyContainerNames().add(getName());
        } else {
            getWorkset().getThirdPartyContainerNames().remove(getName());
        }
        getWorkset().beDirty();
    }

    /** The package of the given name, created if it does not exist yet. */
    public synchronized ClassPackage findOrCreatePackage(String packageName){
        ClassPackage pack = packageIndex.get(packageName);
        if (pack == null) {
            pack = new ClassPackage(packageName, this);
            packageIndex.put(packageName, pack);
            packages.add(pack);
        }
        return pack;
    }

    /** The package of the given name, or null. */
    public synchronized ClassPackage findPackage(String packageName){
        return packageIndex.get(packageName);
    }

    /**
     * Adds a class of this container. The location is the class file's entry name or path (null
     * if there is no class file to read).
     */
    public ClassInformation addClass(String className, String location, long fileSize){
        return addClass(className, location, fileSize, false);
    }

    ClassInformation addClass(String className, String location, long fileSize, boolean notFound){
        ClassPackage pack = findOrCreatePackage(ClassInformation.packageNameOf(className));
        ClassInformation classInfo = new ClassInformation(className, pack, location, fileSize, notFound);
        pack.addClassInfo(classInfo);
        return classInfo;
    }

    /** The class of the given name in this container, or null. */
    public ClassInformation findClass(String className){
        ClassPackage pack = findPackage(ClassInformation.packageNameOf(className));
        return pack == null ? null : pack.findClass(className);
    }

    /** Reads the class's file; false if that failed. */
    boolean loadClass(ClassInformation classInfo){
        return ClassFileReader.loadClass(this, classInfo);
    }

    /** Takes the manifest text; version and main class are read from it. */
    public void setManifestContent(String content){
        manifestContent = content;
        try {
            Attributes attrs = new Manifest(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8))).getMainAttributes();
            mainClassName = attrs.getValue(Attributes.Name.MAIN_CLASS);
            version = attrs.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
            if (version == null) {
                version = attrs.getValue("Bundle-Version");
            }
            if (version == null) {
                version = attrs.getValue(Attributes.Name.SPECIFICATION_VERSION);
            }
        } catch (IOException ex) {
            // not a readable manifest: no version and no main class
        }
    }

    /** The raw text of META-INF/MANIFEST.MF, null if there is none. */
    public String getManifestContent(){
        return manifestContent;
    }

    public String getVersion(){
        return version;
    }

    public void setVersion(String newVersion){
        version = newVersion;
    }

    public boolean hasMainClass(){
        return getMainClass() != null;
    }

    /** The manifest's main class, looked up in this container first and then in the workset. */
    public ClassInformation getMainClass(){
        if (mainClassName == null) {
            return null;
        }
        String name = mainClassName.trim();
        ClassInformation classInfo = findClass(name);
        return classInfo != null ? classInfo : getWorkset().findClass(name);
    }
}
