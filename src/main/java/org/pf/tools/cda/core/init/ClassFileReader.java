/*
 * Turns archives and class folders into class entries in two phases. scan lists a ZIP archive's
 * entries or walks a folder, stores the manifest text and registers each class file by name,
 * location and size without parsing it. loadClasses later reopens the archive or folder and feeds
 * each unread class's bytes to read. read parses one class file with ASM, and a Collector visitor
 * gathers the access flags, version, super class, interfaces, referenced class names and whether a
 * main method exists. All of this is handed to the ClassInformation in one call.
 */
package org.pf.tools.cda.core.init;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Handle;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.signature.SignatureReader;
import org.objectweb.asm.signature.SignatureVisitor;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ClassFileVersion;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ContainerClassification;

/**
 * Reads archives and class folders: lists their class files and manifest, and reads class files
 * with ASM.
 */
public final class ClassFileReader {

    /**
     * Matched against entry names exactly, so only a manifest at this path, in this case, is read
     * as the manifest.
     */
    public static final String MANIFEST = "META-INF/MANIFEST.MF";
    /**
     * Passed to the Collector and to every nested visitor it creates.
     */
    private static final int ASM_API = Opcodes.ASM9;
    /**
     * Descriptor of a method taking one String array and returning void; visitMethod also requires
     * the name main and both the public and static flags.
     */
    private static final String MAIN_DESCRIPTOR = "([Ljava/lang/String;)V";

    private ClassFileReader(){
    }

    /**
     * Adds a class for every class file of the archive or folder (leaving out those the workset
     * ignores) and takes the manifest. Other containers are left as they are.
     */
    public static void scan(ClassContainer container) throws IOException {
        File file = container.getFile();
        // A container without a file, or whose file does not exist, is left unchanged and no error
        // is raised.
        if (file == null || !file.exists()) {
            return;
        }
        if (container.getClassification() == ContainerClassification.JAVA_ARCHIVE) {
            // The archive is closed even when reading an entry throws; the IOException then
            // reaches the caller.
            try (ZipFile zip = new ZipFile(file)) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (MANIFEST.equals(entry.getName())) {
                        container.setManifestContent(readText(zip.getInputStream(entry)));
                    } else {
                        // Every other entry, directories and resources included, goes to addClass,
                        // which keeps only class files.
                        addClass(container, entry.getName(), entry.getSize());
                    }
                }
            }
        } else if (container.getClassification() == ContainerClassification.FILESYSTEM_FOLDER) {
            Path root = file.toPath();
            List<Path> files;
            // The walk stream is closed here because it holds open directory handles; sorting the
            // paths makes classes get added in a stable path order.
            try (Stream<Path> stream = Files.walk(root)) {
                files = stream.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            }
            for (Path path : files) {
                // The relative path gets forward slashes so folder entries are named like archive
                // entries, e.g. a\b\C.class on Windows becomes a/b/C.class and can match MANIFEST
                // and the checks in addClass.
                String entryName = root.relativize(path).toString().replace(File.separatorChar, '/');
                if (MANIFEST.equals(entryName)) {
                    container.setManifestContent(readText(Files.newInputStream(path)));
                } else {
                    addClass(container, entryName, Files.size(path));
                }
            }
        }
    }

    private static void addClass(ClassContainer container, String entryName, long size){
        // Only class files outside META-INF count, so copies under META-INF/versions/ are skipped
        // as well.
        if (!entryName.endsWith(".class") || entryName.startsWith("META-INF/")) {
            return;
        }
        // Strips the 6 characters of ".class" and turns slashes into dots, e.g. a/b/C$D.class
        // gives a.b.C$D.
        String className = entryName.substring(0, entryName.length() - 6).replace('/', '.');
        // Module and package descriptor files are skipped, as is any name the workset reports as
        // ignored.
        if (className.endsWith("module-info") || className.endsWith("package-info")
            || container.getWorkset().isIgnored(className)) {
            return;
        }
        // The entry name is stored as the class's location; loadClasses later uses it to find the
        // bytes again.
        container.addClass(className, entryName, size);
    }

    private static String readText(InputStream in) throws IOException {
        // Closes the given stream once all its bytes are read; the text is decoded as UTF-8.
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Reads the class file of one class; false if that failed. */
    public static boolean loadClass(ClassContainer container, ClassInformation classInfo){
        // Wraps the single class in an array so it follows the same path, including the loaded
        // check and the error reporting.
        return loadClasses(container, new ClassInformation[] { classInfo });
    }

    /**
     * Reads the class files of the given classes of the container that are not read yet; false if
     * one of them could not be read.
     */
    public static boolean loadClasses(ClassContainer container, ClassInformation[] classes){
        boolean isArchive = container.getClassification() == ContainerClassification.JAVA_ARCHIVE;
        // Containers that are neither an archive nor a folder have nothing to read and count as
        // success.
        if (!isArchive && container.getClassification() != ContainerClassification.FILESYSTEM_FOLDER) {
            return true;
        }
        boolean ok = true;
        // For a folder the resource is null, which try-with-resources accepts; an archive is
        // opened once for all given classes, not once per class.
        try (ZipFile zip = isArchive ? new ZipFile(container.getFile()) : null) {
            for (ClassInformation ci : classes) {
                // Locking each ClassInformation keeps the isLoaded check and the read together, so
                // other code synchronizing on the same object cannot interleave with them.
                synchronized (ci) {
                    // Classes already read or without a location are skipped and do not affect the
                    // result.
                    if (!ci.isLoaded() && ci.getLocation() != null) {
                        try {
                            // In an archive the location is an entry name; in a folder it is
                            // resolved against the folder. A location that cannot be found fails
                            // here and is caught below like any read error.
                            read(isArchive ? zip.getInputStream(zip.getEntry(ci.getLocation()))
                                : new FileInputStream(new File(container.getFile(), ci.getLocation())), ci);
                        } catch (IOException | RuntimeException ex) {
                            System.err.println("Cannot read " + ci.getLocation() + " in " + container.getName() + ": " + ex);
                            ok = false;
                        }
                    }
                }
            }
        } catch (IOException ex) {
            System.err.println("Cannot open " + container.getName() + ": " + ex);
            ok = false;
        }
        return ok;
    }

    /** Reads a class file into the class information. */
    public static void read(InputStream in, ClassInformation classInfo) throws IOException {
        ClassReader reader;
        // ClassReader's constructor reads the whole stream, so the stream is closed before any
        // parsing callbacks run.
        try (in) {
            reader = new ClassReader(in);
        }
        Collector collector = new Collector();
        // Skipping debug info and frames drops line numbers, local variable tables and stack maps,
        // so types that appear only there are not collected.
        reader.accept(collector, ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        classInfo.setClassFileData(collector.access, ClassFileVersion.fromAsmVersion(collector.version),
            collector.superName, collector.interfaces, collector.names, collector.hasMain);
    }

    /**
     * Collects the names of all classes a class file refers to: super class, interfaces,
     * annotations, field and method types, generic signatures and the classes the code uses.
     */
    private static final class Collector extends ClassVisitor {

        /**
         * Insertion-ordered and free of duplicates, so each class appears once, in the order first
         * met; the class's own name can appear too, e.g. as owner of its own field accesses.
         */
        final Set<String> names = new LinkedHashSet<>();
        int access;
        int version;
        String superName;
        String[] interfaces;
        boolean hasMain = false;

        /**
         * One annotation visitor serves all annotations; returning itself for nested annotations
         * and arrays sends their values into the same names set.
         */
        private final AnnotationVisitor annotationVisitor = new AnnotationVisitor(ASM_API) {
            public void visit(String name, Object value){
                // Class literals arrive as Type and are collected; strings and numbers pass
                // through addValue without effect.
                addValue(value);
            }

            public void visitEnum(String name, String descriptor, String value){
                addDescriptor(descriptor);
            }

            public AnnotationVisitor visitAnnotation(String name, String descriptor){
                addDescriptor(descriptor);
                return this;
            }

            public AnnotationVisitor visitArray(String name){
                return this;
            }
        };

        Collector(){
            super(ASM_API);
        }

        void addInternalName(String internalName){
            if (internalName == null) {
                return;
            }
            // Array internal names such as [Lx/Y; are descriptors, so they go through
            // addDescriptor to reach the element class; other names only need slashes turned into
            // dots, e.g. java/util/List gives java.util.List.
            if (internalName.startsWith("[")) {
                addDescriptor(internalName);
            } else {
                names.add(internalName.replace('/', '.'));
            }
        }

        void addType(Type type){
            // Primitives and void add nothing; arrays recurse to their element type and method
            // types to their return and argument types, e.g. (I[Ljava/lang/String;)V adds only
            // java.lang.String.
            switch (type.getSort()) {
                case Type.ARRAY:
                    addType(type.getElementType());
                    break;
                case Type.OBJECT:
                    names.add(type.getClassName());
                    break;
                case Type.METHOD:
                    addType(type.getReturnType());
                    for (Type arg : type.getArgumentTypes()) {
                        addType(arg);
                    }
                    break;
                default:
                    break;
            }
        }

        void addDescriptor(String descriptor){
            if (descriptor != null) {
                addType(Type.getType(descriptor));
            }
        }

        void addValue(Object value){
            if (value instanceof Type) {
                addType((Type)value);
            } else if (value instanceof Handle) {
                addInternalName(((Handle)value).getOwner());
                addDescriptor(((Handle)value).getDesc());
            }
        }

        void addSignature(String signature){
            if (signature != null) {
                // Only class types from the generic signature are taken; type variables add
                // nothing, while type arguments such as String in List<String> are visited as
                // class types too.
                new SignatureReader(signature).accept(new SignatureVisitor(ASM_API) {
                    public void visitClassType(String name){
                        addInternalName(name);
                    }
                });
            }
        }

        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces){
            this.version = version;
            this.access = access;
            // The super class and interfaces are kept in their own fields and not added to names;
            // only the class signature adds names here. superName is null for java.lang.Object.
            this.superName = superName == null ? null : superName.replace('/', '.');
            // A missing interface array becomes an empty one, so the result is never null.
            this.interfaces = new String[interfaces == null ? 0 : interfaces.length];
            for (int i = 0; i < this.interfaces.length; i++) {
                this.interfaces[i] = interfaces[i].replace('/', '.');
            }
            addSignature(signature);
        }

        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible){
            addDescriptor(descriptor);
            return annotationVisitor;
        }

        public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value){
            addDescriptor(descriptor);
            addSignature(signature);
            return new FieldVisitor(ASM_API) {
                public AnnotationVisitor visitAnnotation(String desc, boolean visible){
                    addDescriptor(desc);
                    return annotationVisitor;
                }
            };
        }

        public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions){
            int mainFlags = Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC;
            // main counts only with exactly a String array parameter, a void return and both
            // public and static set; e.g. a non-public main or one taking Object[] is ignored.
            if ("main".equals(name) && MAIN_DESCRIPTOR.equals(descriptor) && (access & mainFlags) == mainFlags) {
                hasMain = true;
            }
            addDescriptor(descriptor);
            addSignature(signature);
            // The declared exceptions add their classes; the array is null when a method declares
            // none.
            if (exceptions != null) {
                for (String exception : exceptions) {
                    addInternalName(exception);
                }
            }
            // A new method visitor per method that writes into the same names set; instructions
            // add the owners and descriptors of the types, fields and methods the code uses.
            return new MethodVisitor(ASM_API) {
                public AnnotationVisitor visitAnnotation(String desc, boolean visible){
                    addDescriptor(desc);
                    return annotationVisitor;
                }

                public AnnotationVisitor visitParameterAnnotation(int parameter, String desc, boolean visible){
                    addDescriptor(desc);
                    return annotationVisitor;
                }

                public AnnotationVisitor visitAnnotationDefault(){
                    return annotationVisitor;
                }

                public void visitTypeInsn(int opcode, String type){
                    addInternalName(type);
                }

                public void visitFieldInsn(int opcode, String owner, String name, String desc){
                    addInternalName(owner);
                    addDescriptor(desc);
                }

                public void visitMethodInsn(int opcode, String owner, String name, String desc, boolean isInterface){
                    addInternalName(owner);
                    addDescriptor(desc);
                }

                public void visitInvokeDynamicInsn(String name, String desc, Handle bsm, Object... bsmArgs){
                    // The call site descriptor and the bootstrap arguments, such as a lambda's
                    // target method handle and method types, add classes; the bootstrap handle bsm
                    // itself is not passed to addValue.
                    addDescriptor(desc);
                    for (Object arg : bsmArgs) {
                        addValue(arg);
                    }
                }

                public void visitLdcInsn(Object value){
                    // Constant loads add class literals and method handles; string and number
                    // constants are ignored by addValue.
                    addValue(value);
                }

                public void visitMultiANewArrayInsn(String desc, int dims){
                    addDescriptor(desc);
                }

                public void visitTryCatchBlock(org.objectweb.asm.Label start, org.objectweb.asm.Label end,
                    org.objectweb.asm.Label handler, String type){
                    // type is null for a finally handler, which addInternalName ignores.
                    addInternalName(type);
                }
            };
        }
    }
}
