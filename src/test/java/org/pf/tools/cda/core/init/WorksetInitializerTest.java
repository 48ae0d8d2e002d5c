/*
 * Tests WorksetInitializer end to end on real class files. buildClasspath compiles a few sources
 * with the system Java compiler, moves one interface into api.jar and deletes one compiled class.
 * createWorkset points a workset at the jar and the class folder through a variable. initialize
 * records every event type and the first progress info item, then waits for a chosen final event.
 * The tests check containers, classes, modifiers, dependencies, cancellation and reading an
 * Eclipse .classpath file.
 */
package org.pf.tools.cda.core.init;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassInformationDependency;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.ContainerClassification;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.model.workset.IWorksetInitializationListener.EventType;
import org.pf.tools.cda.processing.IProgressMonitor;

/**
 * Initialises a workset of a jar and a class folder built from a few compiled classes.
 */
class WorksetInitializerTest {

    /**
     * JUnit gives each test its own temporary directory, so the files built below do not carry
     * over between tests.
     */
    @TempDir
    Path dir;

    private final List<EventType> events = new ArrayList<>();
    private final List<Object> progressInfo = new ArrayList<>();

    private void write(Path root, String file, String code) throws Exception {
        Path path = root.resolve(file);
        // Creates the package folders, e.g. src/p/api for p/api/Service.java, before writing the
        // source text.
        Files.createDirectories(path.getParent());
        Files.writeString(path, code);
    }

    /** Builds api.jar (p.api.Service) and the folder classes (p.impl.*); q.Missing is removed. */
    private void buildClasspath() throws Exception {
        Path src = dir.resolve("src");
        write(src, "p/api/Service.java", "package p.api; public interface Service { void run(); }");
        write(src, "p/impl/Base.java", "package p.impl; public abstract class Base { }");
        write(src, "p/impl/SkipMe.java", "package p.impl; public class SkipMe { }");
        // Impl refers to q.Missing and SkipMe and has a main method, which later gives a missing
        // class, an ignored class and a manifest main class to check.
        write(src, "p/impl/Impl.java", "package p.impl; public final class Impl extends Base implements p.api.Service {"
            + " public void run(){ new q.Missing(); new SkipMe(); } public static void main(String[] args){ } }");
        write(src, "q/Missing.java", "package q; public class Missing { }");
        Path out = dir.resolve("classes");
        // The arguments are the output folder followed by every .java file found under src.
        List<String> args = new ArrayList<>(List.of("-d", out.toString()));
        try (var files = Files.walk(src)) {
            files.filter(f -> f.toString().endsWith(".java")).forEach(f -> args.add(f.toString()));
        }
        // A result of 0 means the compilation succeeded; null streams send the compiler's output
        // to the standard streams.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
        // Without q/Missing.class, Impl keeps a reference that the workset cannot resolve.
        Files.delete(out.resolve("q/Missing.class"));
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // Names p.impl.Impl, which stays in the class folder, as the jar's main class and sets
        // version 1.2; both are asserted later.
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "p.impl.Impl");
        manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, "1.2");
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(dir.resolve("api.jar").toFile()), manifest)) {
            jar.putNextEntry(new ZipEntry("p/api/Service.class"));
            jar.write(Files.readAllBytes(out.resolve("p/api/Service.class")));
        }
        // Service now exists only in api.jar, so the jar holds one class and the folder holds only
        // package p.impl.
        Files.delete(out.resolve("p/api/Service.class"));
    }

    private Workset createWorkset(){
        Workset workset = new Workset("test");
        // Backslashes become slashes so the value joins with the "/" in the part definitions
        // below.
        workset.getVariables().add("BASE", dir.toString().replace('\\', '/'));
        // The wildcard picks up api.jar, the only jar in the temporary folder.
        workset.getClasspathParts().add(new ClasspathPartDefinition("${BASE}/*.jar", ClasspathPartDefinitionType.BINARIES));
        workset.getClasspathParts().add(new ClasspathPartDefinition("${BASE}/classes", ClasspathPartDefinitionType.BINARIES));
        // The assertions below expect this pattern to keep p.impl.SkipMe out of the workset.
        workset.getIgnoreFilters().add(new StringFilter("*SkipMe"));
        return workset;
    }

    private void initialize(WorksetInitializer initializer, EventType last) throws Exception {
        // The test waits on this latch rather than on initializeWorkset returning, so it sees the
        // chosen last event.
        CountDownLatch done = new CountDownLatch(1);
        initializer.addListener((type, ws) -> {
            events.add(type);
            if (type == last) {
                done.countDown();
            }
        });
        initializer.initializeWorkset(new IProgressMonitor() {
            public void startProgressMonitor(){
            }

            public void terminateProgressMonitor(){
            }

            public boolean showProgress(int counter, Object[] info){
                // Only the first info item is kept; the first test expects it to be the first
                // container.
                progressInfo.add(info[0]);
                return true;
            }
        });
        // Fails the test if the last event has not arrived within 30 seconds.
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    private ClassInformation find(ClassInformation[] classes, String name){
        return Arrays.stream(classes).filter(c -> c.getClassName().equals(name)).findFirst().orElse(null);
    }

    @Test
    void initializesContainersPackagesClassesAndDependencies() throws Exception {
        buildClasspath();
        Workset workset = createWorkset();
        initialize(new WorksetInitializer(workset), EventType.POST_DEPENDENCY_RESOLVING);

        // A full run fires the first nine EventType constants, each once and in declaration order.
        assertEquals(List.of(EventType.values()).subList(0, 9), events);
        assertTrue(workset.areAllContainersInitialized() && workset.areAllDependenciesResolved());
        GenericClassContainer[] containers = workset.getClassContainers();
        // There is one container per class path part, in part order: api.jar from the wildcard,
        // then the classes folder.
        assertEquals(2, containers.length);
        // The first progress item is the container object itself.
        assertSame(containers[0], progressInfo.get(0));
        ClassContainer jar = (ClassContainer)containers[0];
        assertEquals(ContainerClassification.JAVA_ARCHIVE, jar.getClassification());
        assertEquals(ContainerClassification.FILESYSTEM_FOLDER, containers[1].getClassification());
        assertEquals("1.2", jar.getVersion());
        assertEquals("api.jar", jar.displayString(null));
        assertEquals(1, jar.getNumberOfContainedClasses());
        // The folder holds only p.impl because Service's class file was moved into the jar.
        assertEquals(List.of("p.impl"), Arrays.stream(containers[1].getPackages()).map(ClassPackage::getName).toList());
        // Service, Base and Impl are counted; SkipMe is ignored and q.Missing has no class file.
        assertEquals(3, workset.getNumberOfContainedClasses());
        assertEquals(3, workset.getResolvedClassesCounter());

        ClassInformation impl = workset.findClass("p.impl.Impl");
        ClassInformation service = workset.findClass("p.api.Service");
        ClassInformation base = workset.findClass("p.impl.Base");
        // The jar's manifest main class resolves to the class read from the folder.
        assertSame(impl, jar.getMainClass());
        assertNull(workset.findClass("p.impl.SkipMe"));
        assertTrue(service.isInterface() && !service.isClass());
        assertTrue(impl.isClass() && impl.hasMainMethod() && !impl.isAbstract());
        assertTrue(base.isAbstract() && !base.hasMainMethod());
        assertEquals("public final", impl.getModifierString());
        // Sources compiled by the running JDK without --release get that JDK's class file version,
        // e.g. 21 on Java 21.
        assertEquals(Runtime.version().feature() + "", impl.getClassFileVersion().getMinimumJVMVersion());
        assertSame(base, impl.getSuperClass());
        assertArrayEquals(new ClassInformation[] { service }, impl.getDirectlyImplementedInterfaces());
        assertTrue(impl.getFileSize() > 0);

        ClassInformation[] referred = impl.getReferredClassesArray();
        // q.Missing still appears among the referred classes, placed in the workset's not-found
        // container.
        ClassInformation missing = find(referred, "q.Missing");
        assertNotNull(missing);
        assertTrue(missing.isNotFound() && !missing.isComplete());
        assertSame(workset.getNotFoundClassesContainer(), missing.getContainer());
        assertTrue(missing.getClassPackage().notFound());
        // main(String[]) makes java.lang.String a referred class.
        assertNotNull(find(referred, "java.lang.String"));
        // Impl creates a SkipMe, but the ignored class is left out of its references as well.
        assertNull(find(referred, "p.impl.SkipMe"));
        assertSame(service, find(referred, "p.api.Service"));
        // References point one way: Impl refers to Service, not the reverse.
        assertTrue(impl.refersTo(service) && !service.refersTo(impl));
        assertTrue(impl.getClassPackage().refersTo(service.getClassPackage()));
        // Class references carry over to containers: the folder refers to the jar because Impl
        // uses Service.
        assertTrue(Arrays.asList(containers[1].getDirectReferredContainers()).contains(jar));

        // The dependency type follows the relation: extends for the superclass, implements for the
        // interface and needs for a plain reference.
        assertEquals(AnalyzableElementDependency.TYPE_EXTENDS, new ClassInformationDependency(impl, base).getDependencyType());
        assertEquals(AnalyzableElementDependency.TYPE_IMPLEMENTS, new ClassInformationDependency(impl, service).getDependencyType());
        assertEquals(AnalyzableElementDependency.TYPE_NEEDS, new ClassInformationDependency(impl, missing).getDependencyType());
    }

    @Test
    void cancelGivesAborted() throws Exception {
        // Cancel is called before initializeWorkset, and no class path was built for this test.
        WorksetInitializer initializer = new WorksetInitializer(createWorkset());
        initializer.cancel();
        initialize(initializer, EventType.ABORTED);
        // Even a cancelled run starts with PRE_CONTAINER_LOOKUP and ends with ABORTED.
        assertEquals(EventType.PRE_CONTAINER_LOOKUP, events.get(0));
        assertEquals(EventType.ABORTED, events.get(events.size() - 1));
    }

    @Test
    void eclipseClasspathFileNamesItsOutputFolderAndLibraries() throws Exception {
        buildClasspath();
        // An Eclipse .classpath with src, lib and output entries, the last two given relative to
        // the project folder.
        write(dir, "project/.classpath", "<classpath><classpathentry kind=\"src\" path=\"src\"/>"
            + "<classpathentry kind=\"lib\" path=\"../api.jar\"/><classpathentry kind=\"output\" path=\"../classes\"/></classpath>");
        Workset workset = new Workset("eclipse");
        // A single BINARIES part naming the .classpath file; its entries are expected to become
        // the containers.
        workset.getClasspathParts().add(new ClasspathPartDefinition(dir.resolve("project/.classpath").toString(),
            ClasspathPartDefinitionType.BINARIES));
        initialize(new WorksetInitializer(workset), EventType.POST_DEPENDENCY_RESOLVING);
        // Only the lib and the output folder become containers, in that order; the src entry adds
        // none.
        assertEquals(List.of("api.jar", "classes"), Arrays.stream(workset.getClassContainers())
            .map(c -> new File(c.getName()).getName()).toList());
        // Base resolves as Impl's superclass, so the classes in the output folder were read.
        assertNotNull(workset.findClass("p.impl.Impl").getSuperClass());
    }
}
