/*
 * Compiles a small set of sources with the system Java compiler, moves package a and a copy of
 * dup.D into a jar, and loads the jar plus the remaining class folder as one workset shared by all
 * tests. The tests run dependency analyzers, path tracking, processing threads and cycle detection
 * on that workset, then compare the reported element names with what the source strings imply.
 * Threads report through a Handler whose latch the calling test waits on. A Monitor counts
 * progress calls and cancels a run when it returns false.
 */
package org.pf.tools.cda.dependency;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;

import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.pf.tools.cda.core.init.WorksetInitializer;
import org.pf.tools.cda.dependency.analyzer.*;
import org.pf.tools.cda.dependency.analyzer.model.CircularDependenciesResult;
import org.pf.tools.cda.dependency.analyzer.model.ClassDependencyInfo;
import org.pf.tools.cda.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.dependency.path.ClassDependencyPathTrackingSpec;
import org.pf.tools.cda.dependency.path.ClassDependencyPathsData;
import org.pf.tools.cda.model.*;
import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.model.util.StringFilterCollection;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.model.workset.IWorksetInitializationListener.EventType;
import org.pf.tools.cda.processing.*;

/**
 * Analyses a workset of a jar (package a, dup.D) and a class folder (packages b, c, c.sub, e,
 * dup) compiled for the test.
 */
class AnalysisTest
{
    @TempDir
    static Path dir;
    /**
     * Set once in buildWorkset and read by every test, so a test that changes it must restore it,
     * as cyclesAndIgnoreOptions does with the third-party flag.
     */
    static Workset workset;
    /**
     * First class container, matching the order in which the classpath parts are added: the jar.
     */
    static GenericClassContainer jar;
    /**
     * Second class container: the compiler output folder.
     */
    static GenericClassContainer folder;

    /**
     * Each pair is a path below src without ".java" and its source text. b.Impl refers to a.Sub,
     * a.Api and a.Util, and b.Child only to b.Impl. c.X and c.sub.Y refer to each other across
     * packages in branch c. e.P and e.Q refer to each other inside one package. dup.D ends up in
     * both containers.
     */
    static final String[][] SOURCES = {
        { "a/Api", "package a; public interface Api { }" },
        { "a/Sub", "package a; public interface Sub extends Api { }" },
        { "a/Util", "package a; public class Util { public static void help(){ } }" },
        { "b/Impl", "package b; public class Impl implements a.Sub { a.Api api; public static void main(String[] s){ a.Util.help(); } }" },
        { "b/Child", "package b; public class Child extends Impl { }" },
        { "b/Direct", "package b; public class Direct implements a.Api { }" },
        { "c/X", "package c; public class X { c.sub.Y y; }" },
        { "c/sub/Y", "package c.sub; public class Y { c.X x; }" },
        { "e/P", "package e; public class P { Q q; }" },
        { "e/Q", "package e; public class Q { P p; }" },
        { "dup/D", "package dup; public class D { }" } };

    @BeforeAll
    static void buildWorkset() throws Exception
    {
        // Compiler output folder; it later becomes the second classpath part.
        Path out = dir.resolve("classes");
        List<String> args = new ArrayList<>(List.of("-d", out.toString()));
        for (String[] source : SOURCES) {
            Path file = dir.resolve("src/" + source[0] + ".java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, source[1]);
            args.add(file.toString());
        }
        // The compiler returns 0 on success; the null streams make it use the standard in, out and
        // err streams.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
        try (JarOutputStream jarStream = new JarOutputStream(new FileOutputStream(dir.resolve("a.jar").toFile()))) {
            for (String name : List.of("a/Api", "a/Sub", "a/Util", "dup/D")) {
                jarStream.putNextEntry(new ZipEntry(name + ".class"));
                jarStream.write(Files.readAllBytes(out.resolve(name + ".class")));
                // Package a is removed from the folder so it exists only in the jar, while dup/D
                // stays in both; this gives the single duplicate that findDuplicateClasses
                // expects.
                if (name.startsWith("a/")) {
                    Files.delete(out.resolve(name + ".class"));
                }
            }
        }
        workset = new Workset("analysis");
        workset.getClasspathParts().add(new ClasspathPartDefinition(dir.resolve("a.jar").toString(), ClasspathPartDefinitionType.BINARIES));
        workset.getClasspathParts().add(new ClasspathPartDefinition(out.toString(), ClasspathPartDefinitionType.BINARIES));
        // Keeps java.* references such as java.lang.Object out of every result, so the exact name
        // sets asserted below hold.
        workset.getIgnoreFilters().add(new StringFilter("java.*"));
        // Released by the listener on the POST_DEPENDENCY_RESOLVING event, so setup waits for that
        // event rather than relying on initializeWorkset having finished resolving.
        CountDownLatch done = new CountDownLatch(1);
        WorksetInitializer initializer = new WorksetInitializer(workset);
        initializer.addListener((type, ws) -> {
            if (type == EventType.POST_DEPENDENCY_RESOLVING) {
                done.countDown();
            }
        });
        initializer.initializeWorkset(new Monitor(true));
        assertTrue(done.await(30, TimeUnit.SECONDS));
        jar = workset.getClassContainers()[0];
        folder = workset.getClassContainers()[1];
    }

    static ClassInformation cls(String name)
    {
        return workset.findClass(name);
    }

    /**
     * Casts each element to IAnalyzableElement and collects names into a set, so assertions ignore
     * order.
     */
    static Set<String> names(Object[] elements)
    {
        return Arrays.stream(elements).map(e -> ((IAnalyzableElement)e).getName()).collect(Collectors.toSet());
    }

    static Set<String> names(Collection<?> elements)
    {
        return names(elements.toArray());
    }

    static Set<String> names(ProcessingResult result)
    {
        return names(result.getCollectedElements());
    }

    /**
     * Asserts that analyze() succeeded before fetching the result.
     */
    static DependencyInfo analyze(IAnalyzableElement element)
    {
        DependencyAnalyzer analyzer = new DependencyAnalyzer(element);
        assertTrue(analyzer.analyze());
        return analyzer.getResult();
    }

    @Test
    void dependenciesOfClassPackageAndContainer()
    {
        // b.Child refers directly only to its superclass b.Impl, so b.Impl's three references to
        // package a are indirect; 1 + 3 gives the 4 counted below.
        ClassDependencyInfo info = (ClassDependencyInfo)analyze(cls("b.Child"));
        assertEquals(Set.of("b.Impl"), names(info.getDirectlyReferredClasses()));
        assertEquals(Set.of("a.Api", "a.Sub", "a.Util"), names(info.getIndirectlyReferredClasses()));
        assertEquals(4, info.getAllReferredClasses().length);
        // Each call hands out a new array.
        assertNotSame(info.getAllReferredClasses(), info.getAllReferredClasses());
        assertEquals(Set.of("b"), names(info.getDirectlyReferredPackages()));
        assertEquals(Set.of("a"), names(info.getIndirectlyReferredPackages()));
        // b.Impl lies in the folder, so the folder is the direct container, and the jar is reached
        // only through b.Impl.
        assertArrayEquals(new Object[] { folder }, info.getDirectlyReferredContainers());
        assertArrayEquals(new Object[] { jar }, info.getIndirectlyReferredContainers());
        assertEquals(2, info.getAllReferredContainers().length);

        // With a.* filtered out, the 4 referred classes shrink to b.Impl, package a leaves the
        // indirect packages and the jar leaves the containers.
        StringFilterCollection filter = new StringFilterCollection();
        filter.add(new StringFilter("a.*"));
        assertEquals(Set.of("b.Impl"), names(info.getAllReferredClasses(filter)));
        assertEquals(0, info.getIndirectlyReferredPackages(filter).length);
        assertArrayEquals(new Object[] { folder }, info.getAllReferredContainers(filter));

        // For package b as a whole only the a classes appear, so references between b's own
        // classes, such as b.Child to b.Impl, are not reported.
        DependencyInfo packageInfo = analyze(cls("b.Impl").getClassPackage());
        assertEquals(Set.of("a.Api", "a.Sub", "a.Util"), names(packageInfo.getDirectlyReferredClasses()));
        assertEquals(Set.of("a"), names(packageInfo.getAllReferredPackages()));
        // The folder refers to the jar, but the jar refers to no container, since its classes
        // point only to each other or to ignored java.* classes.
        assertArrayEquals(new Object[] { jar }, analyze(folder).getAllReferredContainers());
        assertEquals(0, analyze(jar).getAllReferredContainers().length);
    }

    @Test
    void dependencyPathsAndThreshold()
    {
        ClassDependencyInfo info = (ClassDependencyInfo)analyze(cls("b.Child"));
        ClassDependencyPathTrackingSpec spec = new ClassDependencyPathTrackingSpec(info.getAnalyzedClass(), cls("a.Api"));
        // Two paths exist: through b.Impl's field of type a.Api, and through b.Impl implementing
        // a.Sub, which extends a.Api.
        ClassDependencyPathsData data = spec.findPaths(0);
        assertSame(cls("b.Child"), data.getFromClass());
        assertEquals(Set.of("b.Child b.Impl a.Api", "b.Child b.Impl a.Sub a.Api"), Arrays.stream(data.getPaths())
            .map(p -> Arrays.stream(p.getPathElements()).map(e -> e.getNameOfClass()).collect(Collectors.joining(" ")))
            .collect(Collectors.toSet()));
        // With argument 1 instead of 0, the same spec yields null instead of paths data.
        assertNull(spec.findPaths(1));
    }

    @Test
    void dependantsImplementorsDuplicatesAndMainClasses() throws Exception
    {
        ClassInformation util = cls("a.Util");
        // Only b.Impl calls a.Util.help(), so it is the only direct dependant.
        assertEquals(Set.of("b.Impl"), names(run(h -> new ClassesProcessingThread("findDirectDependants", util,
            new ClassDependantsDetector(null, util), new Monitor(true), h))));
        // Recursive processing adds b.Child, which depends on b.Impl.
        assertEquals(Set.of("b.Impl", "b.Child"), names(run(h -> {
            ClassesProcessingThread thread = new ClassesProcessingThread("findAllDependants", util,
                new ClassDependantsDetector(null, util), new Monitor(true), h);
            thread.setIsRecursiveProcessing(true);
            return thread;
        })));
        ClassPackage packageA = util.getClassPackage();
        // Among packages, only b refers to a; c, e and dup do not.
        assertEquals(Set.of("b"), names(run(h -> new PackagesProcessingThread("findAllDependants", packageA,
            new PackageDependantsDetector(null, packageA), new Monitor(true), h))));
        // Only the folder depends on the jar.
        assertEquals(List.of(folder), new ArrayList<>(run(h -> new ContainersProcessingThread("findDirectDependants", jar,
            new ContainerDependantsDetector(null, jar), new Monitor(true), h)).getCollectedElements()));

        ClassInformation api = cls("a.Api");
        // With true, only classes naming a.Api in their own declaration count, so b.Direct
        // qualifies and b.Impl, which names a.Sub, does not.
        assertEquals(Set.of("b.Direct"), names(run(h -> new ClassesProcessingThread("findDirectImplementorsOfInterface",
            api, new InterfaceImplementorsDetector(null, api, true), new Monitor(true), h))));
        // With false, b.Impl counts through a.Sub and b.Child through its superclass b.Impl.
        assertEquals(Set.of("b.Direct", "b.Impl", "b.Child"), names(run(h -> new ClassesProcessingThread(
            "findImplementorsOfInterface", api, new InterfaceImplementorsDetector(null, api, false), new Monitor(true), h))));

        // The duplicates map arrives as other data rather than as collected elements; it is keyed
        // by class name and holds one ClassInformation per copy.
        @SuppressWarnings("unchecked")
        Map<String, List<ClassInformation>> duplicates = (Map<String, List<ClassInformation>>)run(h -> new AllClassesProcessingThread(
            "findDuplicateClasses", workset, new ClassDuplicatesDetector(), new Monitor(true), h)).getOtherData();
        assertEquals(Set.of("dup.D"), duplicates.keySet());
        assertEquals(Set.of(jar, folder), duplicates.get("dup.D").stream().map(c -> c.getContainer()).collect(Collectors.toSet()));
        // b.Impl is the only class that declares a main method.
        assertEquals(Set.of("b.Impl"), names(run(h -> new AllClassesProcessingThread("findAllMainClasses", workset,
            new MainClassDetector(), new Monitor(true), h))));
    }

    /**
     * Checks that the cycle count matches the number of paths, and that each class refers to the
     * next one, wrapping from the last back to the first through the modulo. Each cycle is
     * returned as its sorted names joined by spaces, so the start point does not matter; for
     * example, [c.sub.Y, c.X] becomes "c.X c.sub.Y".
     */
    static Set<String> cycles(IAnalyzableElement element, boolean samePackage, boolean branch, boolean container, boolean thirdParty)
    {
        CircularDependenciesDetector detector = new CircularDependenciesDetector(element);
        detector.setIgnoreCyclesInSamePackage(samePackage);
        detector.setIgnoreCyclesInSamePackageBranch(branch);
        detector.setIgnoreCyclesInSameContainer(container);
        detector.setIgnoreThirdPartyLibraries(thirdParty);
        assertTrue(detector.analyze());
        CircularDependenciesResult result = detector.getResult();
        assertEquals(result.numberOfCycles(), result.getDependencyPaths().size());
        for (ClassInformation[] cycle : result.getDependencyPaths()) {
            for (int i = 0; i < cycle.length; i++) {
                assertTrue(cycle[i].refersTo(cycle[(i + 1) % cycle.length]));
            }
        }
        return result.getDependencyPaths().stream().map(c -> String.join(" ", names(c).stream().sorted().toList()))
            .collect(Collectors.toSet());
    }

    @Test
    void cyclesAndIgnoreOptions()
    {
        // With nothing ignored, the folder shows both cycles.
        assertEquals(Set.of("c.X c.sub.Y", "e.P e.Q"), cycles(folder, false, false, false, false));
        // Starting from c.X, only the cycle that contains it is found.
        assertEquals(Set.of("c.X c.sub.Y"), cycles(cls("c.X"), false, false, false, false));
        // Ignoring same-package cycles drops e.P/e.Q, which share package e, and keeps
        // c.X/c.sub.Y, whose packages differ.
        assertEquals(Set.of("c.X c.sub.Y"), cycles(folder, true, false, false, false));
        // c.sub lies in branch c, so ignoring same-branch cycles drops the c cycle too.
        assertEquals(Set.of(), cycles(folder, false, true, false, false));
        // Both cycles lie entirely in the folder.
        assertEquals(Set.of(), cycles(folder, false, false, true, false));
        // Ignoring third-party libraries changes nothing while the folder is not flagged
        // third-party.
        assertEquals(2, cycles(folder, false, false, false, true).size());
        ((ClassContainer)folder).changeThirdPartyFlag(true);
        // The finally block restores the flag because the workset is shared with the other tests.
        try {
            assertEquals(Set.of(), cycles(folder, false, false, false, true));
        }
        finally {
            ((ClassContainer)folder).changeThirdPartyFlag(false);
        }
    }

    @Test
    void analysisThreadAndCancelledRuns() throws Exception
    {
        // Monitor(true) lets the first run finish.
        DependencyAnalyzer analyzer = new DependencyAnalyzer(folder);
        Monitor monitor = new Monitor(true);
        Handler handler = new Handler();
        analyzer.setProgressMonitor(monitor);
        new DependencyAnalyzerThread(analyzer, handler).start();
        assertSame(analyzer, handler.await());
        // The result handler must be called on the event dispatch thread, after the monitor has
        // been terminated.
        assertTrue(monitor.terminated && handler.onEventThread && !handler.cancelled);
        // showProgress is called once per element to analyze.
        assertEquals(analyzer.getNumberOfElementsToAnalyze(), monitor.count);

        analyzer = new DependencyAnalyzer(folder);
        // Monitor(false) cancels on the first progress call.
        monitor = new Monitor(false);
        handler = new Handler();
        analyzer.setProgressMonitor(monitor);
        DependencyAnalyzerThread thread = new DependencyAnalyzerThread(analyzer, handler);
        // A null extra handler is added, and the run must still report to the handler given to the
        // constructor.
        thread.addResultHandler(null);
        thread.start();
        assertSame(analyzer, handler.await());
        assertTrue(monitor.terminated && handler.cancelled && analyzer.wasCancelled());
        // A cancelled analyzer yields no result.
        assertNull(analyzer.getResult());

        monitor = new Monitor(false);
        handler = new Handler();
        new AllClassesProcessingThread("findAllMainClasses", workset, new MainClassDetector(), monitor, handler).start();
        assertSame(workset, handler.await());
        // A count of 1 shows that processing stopped right after the first false from
        // showProgress.
        assertTrue(monitor.terminated && handler.cancelled && (monitor.count == 1));
    }

    /**
     * The factory receives the handler so the thread it builds reports to it; the helper waits,
     * asserts the run was not cancelled, and casts the stored result.
     */
    static ProcessingResult run(Function<Handler, Thread> threadFactory) throws Exception
    {
        Handler handler = new Handler();
        threadFactory.apply(handler).start();
        handler.await();
        assertFalse(handler.cancelled);
        return (ProcessingResult)handler.result;
    }

    static class Monitor implements IProgressMonitor
    {
        /**
         * Returned from every showProgress call; false asks the running job to cancel.
         */
        final boolean goOn;
        int count = 0;
        boolean terminated = false;

        Monitor(boolean goOn)
        {
            this.goOn = goOn;
        }

        public void startProgressMonitor()
        {
        }

        public void terminateProgressMonitor()
        {
            terminated = true;
        }

        public boolean showProgress(int counter, Object[] info)
        {
            count++;
            return goOn;
        }
    }

    /**
     * Funnels all four callbacks of both handler interfaces into finish, so one object serves both
     * processing threads and analyzer threads.
     */
    static class Handler implements IElementsProcessingResultHandler, IAnalysisResultHandler
    {
        final CountDownLatch done = new CountDownLatch(1);
        Object result;
        Object subject;
        boolean cancelled;
        boolean onEventThread;

        /**
         * Stores every field before countDown, so a thread returning from await sees them through
         * the latch's ordering. It also records whether the callback ran on the event dispatch
         * thread.
         */
        void finish(Object subject, Object result, boolean cancelled)
        {
            this.subject = subject;
            this.result = result;
            this.cancelled = cancelled;
            onEventThread = SwingUtilities.isEventDispatchThread();
            done.countDown();
        }

        /**
         * Fails if nothing is reported within 20 seconds. It returns the subject: the start
         * element for processing threads, the analyzer for analysis threads.
         */
        Object await() throws InterruptedException
        {
            assertTrue(done.await(20, TimeUnit.SECONDS));
            return subject;
        }

        public void handleElementsProcessingResult(String type, IAnalyzableElement start, ProcessingResult result)
        {
            finish(start, result, false);
        }

        public void handleElementsProcessingCancellation(String type, IAnalyzableElement start)
        {
            finish(start, null, true);
        }

        /**
         * Analysis callbacks carry no separate result, so the analyzer itself is the subject.
         */
        public void handleDependencyAnalysisResult(MonitoredDependencyAnalyzer analyzer)
        {
            finish(analyzer, null, false);
        }

        public void handleDependencyAnalysisCancellation(MonitoredDependencyAnalyzer analyzer)
        {
            finish(analyzer, null, true);
        }
    }
}
