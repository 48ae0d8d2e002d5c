package org.pf.tools.cda.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.objectweb.asm.Opcodes;

/**
 * One class, interface, enum or annotation type of a container. The class file is read lazily
 * ({@link #loadIfNecessary()}), the referred class names are linked to the workset's classes by
 * {@link #resolve()}. A class that is referred to but found in no container is a placeholder
 * ({@link #isNotFound()}) in the workset's not-found container.
 */
public class ClassInformation extends AModelObject implements IAnalyzableElement {

    public static final ClassInformation[] EMPTY_ARRAY = new ClassInformation[0];
    private static final String[] NO_NAMES = new String[0];

    private final String className;
    private final ClassPackage classPackage;
    private final boolean notFound;
    private String location;
    private long fileSize;
    private volatile boolean loaded = false;
    private volatile boolean resolved = false;
    private int access;
    private ClassFileVersion classFileVersion;
    private boolean mainMethod;
    private String superClassName;
    private String[] interfaceNames = NO_NAMES;
    private Collection<String> referredClassNames = List.of();
    private ClassInformation superClass;
    private ClassInformation[] interfaces = EMPTY_ARRAY;
    private ClassInformation[] referredClasses = EMPTY_ARRAY;

    /**
     * Creates a class of the given package. The location is the class file's entry name (archive)
     * or path (folder); a null location means there is no class file to read.
     */
    public ClassInformation(String className, ClassPackage classPackage, String location, long fileSize, boolean notFound){
        this.className = className;
        this.classPackage = classPackage;
        this.location = location;
        this.fileSize = fileSize;
        this.notFound = notFound;
        if (notFound) {
            loaded = true;
            resolved = true;
        }
    }

    public static ClassInformation[] collectionToArray(Collection<?> coll){
        return coll.toArray(new ClassInformation[coll.size()]);
    }

    /** The package name of a fully qualified class name. */
    public static String packageNameOf(String className){
        int index = className.lastIndexOf('.');
        return index < 0 ? ClassPackage.DEFAULT_PACKAGE_NAME : className.substring(0, index);
    }

    public String getName(){
        return className;
    }

    public String getClassName(){
        return className;
    }

    public String getJustClassName(){
        return className.substring(className.lastIndexOf('.') + 1);
    }

    public String getPackageName(){
        return classPackage.getName();
    }

    public ClassPackage getClassPackage(){
        return classPackage;
    }

    public GenericClassContainer getContainer(){
        return classPackage.getContainer();
    }

    public String getContainerName(){
        return getContainer().getName();
    }

    public Workset getWorkset(){
        return getContainer().getWorkset();
    }

    /** The class file's entry name or path, null if there is none. */
    public String getLocation(){
        return location;
    }

    public long getFileSize(){
        return fileSize;
    }

    public boolean isNotFound(){
        return notFound;
    }

    /** True when the class file was found and read. */
    public boolean isComplete(){
        return loaded && !notFound;
    }

    public boolean isLoaded(){
        return loaded;
    }

    public boolean isResolved(){
        return resolved;
    }

    /** Reads the class file if that was not done yet. */
    public synchronized void loadIfNecessary(){
        if (!loaded && location != null && getContainer() instanceof ClassContainer) {
            if (!((ClassContainer)getContainer()).loadClass(this)) {
                location = null;
            }
        }
    }

    /**
     * Sets what was read from the class file (or another model source) and makes the class complete.
     * The access flags are those of ASM's Opcodes; names are fully qualified and dotted.
     */
    public synchronized void setClassFileData(int accessFlags, ClassFileVersion version, String superName,
        String[] interfaceNamesArray, Collection<String> referredNames, boolean hasMain){
        access = accessFlags;
        classFileVersion = version;
        superClassName = superName;
        interfaceNames = interfaceNamesArray == null ? NO_NAMES : interfaceNamesArray;
        Set<String> names = new LinkedHashSet<>(referredNames);
        if (superName != null) {
            names.add(superName);
        }
        for (String name : interfaceNames) {
            names.add(name);
        }
        names.remove(className);
        referredClassNames = names;
        mainMethod = hasMain;
        loaded = true;
    }

    public void setFileSize(long size){
        fileSize = size;
    }

    /**
     * Links the referred class names to the classes of the workset. Names nowhere found become
     * not-found placeholders, names matching the workset's ignore filters are left out.
     */
    public synchronized void resolve(){
        if (resolved) {
            return;
        }
        loadIfNecessary();
        if (loaded) {
            Workset workset = getWorkset();
            superClass = superClassName == null ? null : workset.findOrCreateClass(superClassName);
            List<ClassInformation> list = new ArrayList<>();
            for (String name : interfaceNames) {
                ClassInformation ci = workset.findOrCreateClass(name);
                if (ci != null) {
                    list.add(ci);
                }
            }
            interfaces = collectionToArray(list);
            list.clear();
            for (String name : referredClassNames) {
                ClassInformation ci = workset.findOrCreateClass(name);
                if (ci != null && ci != this) {
                    list.add(ci);
                }
            }
            referredClasses = collectionToArray(list);
        }
        resolved = true;
    }

    protected void resolveIfPossible(){
        if (!resolved && getWorkset().areAllContainersInitialized()) {
            resolve();
        }
    }

    /** ASM's access flags of the class. */
    public int getAccessFlags(){
        return access;
    }

    protected boolean hasFlag(int flag){
        return isComplete() && (access & flag) != 0;
    }

    public boolean isAnnotation(){
        return hasFlag(Opcodes.ACC_ANNOTATION);
    }

    public boolean isInterface(){
        return hasFlag(Opcodes.ACC_INTERFACE) && !isAnnotation();
    }

    public boolean isEnum(){
        return hasFlag(Opcodes.ACC_ENUM);
    }

    public boolean isClass(){
        return isComplete() && !hasFlag(Opcodes.ACC_INTERFACE) && !isEnum();
    }

    public boolean isAbstract(){
        return hasFlag(Opcodes.ACC_ABSTRACT);
    }

    public boolean hasMainMethod(){
        return isComplete() && mainMethod;
    }

    public ClassClassification getClassification(){
        if (notFound) {
            return ClassClassification.NOT_FOUND;
        }
        if (isAnnotation()) {
            return ClassClassification.ANNOTATION;
        }
        if (isInterface()) {
            return ClassClassification.INTERFACE;
        }
        if (isEnum()) {
            return ClassClassification.ENUM;
        }
        return isClass() ? ClassClassification.CLASS : ClassClassification.UNKNOWN;
    }

    public String getStereotype(){
        return "<<" + getClassification().name().toLowerCase() + ">>";
    }

    public String getModifierString(){
        StringBuilder buffer = new StringBuilder();
        if (hasFlag(Opcodes.ACC_PUBLIC)) {
            buffer.append("public ");
        }
        if (isAbstract() && !hasFlag(Opcodes.ACC_INTERFACE)) {
            buffer.append("abstract ");
        }
        if (hasFlag(Opcodes.ACC_FINAL)) {
            buffer.append("final ");
        }
        return buffer.toString().trim();
    }

    /** Null if the class file was not read. */
    public ClassFileVersion getClassFileVersion(){
        return classFileVersion;
    }

    public ClassInformation getSuperClass(){
        resolveIfPossible();
        return superClass;
    }

    /** False for java.lang.Object and for types that only extend java.lang.Object. */
    public boolean hasSuperClass(){
        return getSuperClass() != null && !"java.lang.Object".equals(superClassName);
    }

    public ClassInformation[] getDirectlyImplementedInterfaces(){
        resolveIfPossible();
        return interfaces.clone();
    }

    public boolean hasImplementedInterfaces(){
        return getDirectlyImplementedInterfaces().length > 0;
    }

    /** The direct super-interfaces of an interface (the same table as the implemented interfaces). */
    public ClassInformation[] getDirectlyExtendedInterfaces(){
        return getDirectlyImplementedInterfaces();
    }

    public boolean hasExtendedInterfaces(){
        return hasImplementedInterfaces();
    }

    /** The classes this class refers to directly, including super class and interfaces. */
    public ClassInformation[] getReferredClassesArray(){
        resolveIfPossible();
        return referredClasses.clone();
    }

    public boolean refersTo(ClassInformation other){
        resolveIfPossible();
        for (ClassInformation ci : referredClasses) {
            if (ci == other) {
                return true;
            }
        }
        return false;
    }

    public boolean refersTo(IAnalyzableElement other){
        return other instanceof ClassInformation && refersTo((ClassInformation)other);
    }

    public boolean canBeAnalyzedForDependencies(){
        return isComplete();
    }

    protected String getSecondarySortKey(){
        return getContainerName();
    }
}
