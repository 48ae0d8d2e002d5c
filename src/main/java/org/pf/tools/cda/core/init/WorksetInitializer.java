/*
 * Sets up a workset on a worker thread by running container lookup, container scanning and
 * dependency resolving in that order, each step only after the previous one succeeded. The worker
 * and the caller share the volatile cancelled flag: cancel() sets it, each step checks it after
 * every progress report, and a monitor that answers stop sets it too. Every listener event and
 * monitor call is handed to the Swing event thread and waited for, so the worker pauses until the
 * listeners and monitor return. initializeWorkset must set the monitor before the thread starts,
 * since run reads it at once.
 */
package org.pf.tools.cda.core.init;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.pf.six.Element;
import org.pf.six.XmlStreamReader;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ContainerClassification;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.model.workset.IWorksetInitializationListener;
import org.pf.tools.cda.model.workset.IWorksetInitializationListener.EventType;
import org.pf.tools.cda.processing.IProgressMonitor;
import org.pf.tools.cda.util.StringUtil;

/**
 * Initialises a workset on a thread of its own in three steps: container lookup (class path parts
 * to containers), container scanning (class files of each container) and dependency resolving
 * (reading each class file and linking the classes it refers to). Listener events and progress
 * reports are delivered on the Swing event thread.
 */
public class WorksetInitializer {

    /**
     * Classes are loaded and resolved in groups of this size, and cancellation is checked once per
     * group; 450 classes give groups of 200, 200 and 50.
     */
    private static final int BATCH_SIZE = 200;

    private final Workset workset;
    private final List<IWorksetInitializationListener> listeners = new ArrayList<>();
    /**
     * Volatile because cancel() is normally called from a thread other than the worker that reads
     * it.
     */
    private volatile boolean cancelled = false;
    private IProgressMonitor monitor;

    public WorksetInitializer(Workset workset){
        this.workset = workset;
    }

    public Workset getWorkset(){
        return workset;
    }

    public void addListener(IWorksetInitializationListener listener){
        listeners.add(listener);
    }

    /** Stops the initialisation soon; the listeners then get ABORTED. */
    public void cancel(){
        cancelled = true;
    }

    /** Starts the initialisation on a new thread and returns at once. */
    public void initializeWorkset(IProgressMonitor progressMonitor){
        // Assigned before start(), so the worker thread sees this monitor.
        monitor = progressMonitor;
        Thread thread = new Thread(this::run, "Workset initialisation " + workset.getName());
        thread.start();
    }

    protected void run(){
        onEventThread(() -> monitor.startProgressMonitor());
        try {
            // The && chain skips the later steps once one returns false; on success the method
            // returns without ABORTED, but the finally block still ends the monitor.
            if (lookupContainers() && scanContainers() && resolveDependencies()) {
                return;
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            onEventThread(() -> monitor.terminateProgressMonitor());
        }
        // Reached when a step returned false or threw a RuntimeException; ABORTED comes after the
        // monitor has been ended.
        fire(EventType.ABORTED);
    }

    // ---- step 1 -----------------------------------------------------------------------------

    protected boolean lookupContainers(){
        fire(EventType.PRE_CONTAINER_LOOKUP);
        workset.resetInitialization();
        fire(EventType.CONTAINER_LOOKUP_STARTED);
        int counter = 0;
        // Iterates over a copy, so the loop sees the parts as they were when it started.
        for (ClasspathPartDefinition part : new ArrayList<>(workset.getClasspathParts())) {
            for (File file : resolveFiles(part.getDefinition())) {
                List<ClassContainer> containers;
                if (part.getType() == ClasspathPartDefinitionType.ODEM_XML) {
                    containers = readOdemFile(file);
                } else {
                    containers = new ArrayList<>();
                    for (File each : expandEclipseClasspath(file)) {
                        ClassContainer container = createContainer(each);
                        if (container != null) {
                            containers.add(container);
                        }
                    }
                }
                for (ClassContainer container : containers) {
                    // The counter runs across all parts, one report per container; a stop from the
                    // monitor ends the whole step.
                    if (cancelled || !progress(++counter, container)) {
                        return false;
                    }
                }
            }
        }
        fire(EventType.POST_CONTAINER_LOOKUP);
        // cancel() may have been called while the POST event was being delivered.
        return !cancelled;
    }

    /**
     * The one place where a class path part of type ODEM_XML is read: the file is handed to
     * org.pf.tools.cda.core.io.odem.OdemModelReader, which adds the containers it reads (with
     * their packages and complete classes) to the workset; they are returned here.
     */
    protected List<ClassContainer> readOdemFile(File file){
        return new org.pf.tools.cda.core.io.odem.OdemModelReader(workset).read(file);
    }

    /** The files of a definition with its variables replaced and a wildcard last part expanded. */
    protected List<File> resolveFiles(String definition){
        String path;
        try {
            // Variables are replaced first, then backslashes become slashes so lastIndexOf('/')
            // also finds the last part of Windows paths; a replacement failure only skips this
            // part.
            path = workset.getVariablePool().replace(definition.trim()).replace('\\', '/');
        } catch (Exception ex) {
            System.err.println("Class path part " + definition + ": " + ex.getMessage());
            return Collections.emptyList();
        }
        int slash = path.lastIndexOf('/');
        String name = path.substring(slash + 1);
        if (name.indexOf('*') < 0 && name.indexOf('?') < 0) {
            return List.of(workset.resolveFile(path));
        }
        File folder = workset.resolveFile(slash < 0 ? "." : path.substring(0, slash + 1));
        // listFiles returns null when the folder is missing or unreadable, which leaves the result
        // empty.
        File[] files = folder.listFiles();
        List<File> result = new ArrayList<>();
        if (files != null) {
            // Sorting by path gives the containers a fixed order from run to run.
            Arrays.sort(files);
            for (File file : files) {
                if (StringUtil.instance().matchesPattern(name, file.getName(), false)) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    /**
     * The class folders and archives an Eclipse .classpath file names (output folders and
     * libraries); any other file stands for itself.
     */
    protected List<File> expandEclipseClasspath(File file){
        // Only an existing regular file named exactly ".classpath" is parsed.
        if (!file.getName().equals(".classpath") || !file.isFile()) {
            return List.of(file);
        }
        List<File> result = new ArrayList<>();
        File projectDir = file.getAbsoluteFile().getParentFile();
        try {
            Element root = XmlStreamReader.readFrom(new FileInputStream(file), false);
            for (Element entry : root.findChildren("classpathentry")) {
                String kind = entry.getAttribute("kind");
                String path = entry.getAttribute("path");
                // Kinds handled: "output" (default output folder), "src" with its own output
                // folder, "lib" and "var"; other entries, such as "src" without an output
                // attribute, add nothing.
                if ("output".equals(kind)) {
                    result.add(new File(projectDir, path));
                } else if ("src".equals(kind) && entry.getAttribute("output") != null) {
                    result.add(new File(projectDir, entry.getAttribute("output")));
                } else if ("lib".equals(kind)) {
                    File lib = new File(path);
                    if (!lib.exists()) {
                        // A lib path that does not exist as given is taken relative to the project
                        // folder's parent when it starts with "/", else relative to the project
                        // folder.
                        lib = path.startsWith("/") ? new File(projectDir.getParentFile(), path) : new File(projectDir, path);
                    }
                    result.add(lib);
                } else if ("var".equals(kind)) {
                    int index = path.indexOf('/');
                    // The first path segment names a variable and the rest is appended:
                    // "REPO/x/y.jar" with REPO set to "/repo" gives "/repo/x/y.jar"; an unset
                    // variable drops the entry.
                    String value = workset.getVariablePool().getValue(index < 0 ? path : path.substring(0, index));
                    if (value != null) {
                        result.add(new File(value + (index < 0 ? "" : path.substring(index))));
                    }
                }
            }
        } catch (Exception ex) {
            // On a read or parse error the entries collected so far are still returned.
            System.err.println("Cannot read " + file + ": " + ex);
        }
        return result;
    }

    /** A new container for the archive or folder, added to the workset; null if already there. */
    protected ClassContainer createContainer(File file){
        // The normalised absolute path with forward slashes is the duplicate key, so
        // "lib/../lib/a.jar" and "lib/a.jar" yield one container.
        String name = file.getAbsoluteFile().toPath().normalize().toString().replace('\\', '/');
        if (workset.findClassContainer(name) != null) {
            return null;
        }
        // Anything that is not a directory, a missing file included, is classified as an archive.
        ContainerClassification type = file.isDirectory() ? ContainerClassification.FILESYSTEM_FOLDER
            : ContainerClassification.JAVA_ARCHIVE;
        ClassContainer container = new ClassContainer(name, workset, type, file);
        workset.addClassContainer(container);
        return container;
    }

    // ---- step 2 -----------------------------------------------------------------------------

    protected boolean scanContainers(){
        fire(EventType.PRE_CONTAINER_SCANNING);
        fire(EventType.CONTAINER_SCANNING_STARTED);
        int counter = 0;
        // One unreadable container is reported and skipped; the scan goes on with the next.
        for (GenericClassContainer container : workset.getClassContainers()) {
            try {
                ClassFileReader.scan((ClassContainer)container);
            } catch (Exception ex) {
                System.err.println("Cannot read " + container.getName() + ": " + ex);
            }
            if (cancelled || !progress(++counter, container)) {
                return false;
            }
        }
        // Packages are initialised only after every container has been scanned.
        workset.markContainersInitialized();
        workset.getComponentModel().initializePackages();
        fire(EventType.POST_CONTAINER_SCANNING);
        return !cancelled;
    }

    // ---- step 3 -----------------------------------------------------------------------------

    protected boolean resolveDependencies(){
        fire(EventType.PRE_DEPENDENCY_RESOLVING);
        fire(EventType.DEPENDENCY_RESOLVING_STARTED);
        // The elapsed time of this step is handed to the workset at the end.
        long start = System.currentTimeMillis();
        int counter = 0;
        for (GenericClassContainer container : workset.getClassContainers()) {
            ClassInformation[] classes = container.getClassInfos();
            for (int i = 0; i < classes.length; i += BATCH_SIZE) {
                // The end index is clamped so the last group holds only the remaining classes.
                ClassInformation[] batch = Arrays.copyOfRange(classes, i, Math.min(classes.length, i + BATCH_SIZE));
                ClassFileReader.loadClasses((ClassContainer)container, batch);
                for (ClassInformation ci : batch) {
                    ci.resolve();
                    workset.classResolved();
                }
                // The cast passes the batch itself as the varargs array, so each class gets its
                // own counter, numbered counter+1 up to counter+batch length.
                if (cancelled || !progress(counter + 1, (Object[])batch)) {
                    return false;
                }
                counter += batch.length;
            }
        }
        workset.markDependenciesResolved(System.currentTimeMillis() - start);
        fire(EventType.POST_DEPENDENCY_RESOLVING);
        return true;
    }

    // ---- event thread -----------------------------------------------------------------------

    protected void fire(EventType type){
        // Listeners run in the order they were added, on the event thread; fire returns only after
        // all of them have run.
        onEventThread(() -> {
            for (IWorksetInitializationListener listener : listeners) {
                listener.initializationEvent(type, workset);
            }
        });
    }

    /**
     * Reports one counter per element, starting with the given one, each with its element as
     * information; false if the monitor says stop.
     */
    protected boolean progress(int firstCounter, Object... elements){
        // The lambda cannot assign a local variable, so the monitor's answer comes back in this
        // holder, which is read after invokeAndWait has returned.
        AtomicBoolean goOn = new AtomicBoolean(true);
        onEventThread(() -> {
            // Stops at the first false; the remaining elements are not shown.
            for (int i = 0; i < elements.length && goOn.get(); i++) {
                goOn.set(monitor.showProgress(firstCounter + i, new Object[] { elements[i] }));
            }
        });
        if (!goOn.get()) {
            // A stop from the monitor counts as a cancel, so later checks of the flag also end.
            cancelled = true;
        }
        return goOn.get();
    }

    protected void onEventThread(Runnable runnable){
        // invokeAndWait may not be called from the event thread itself, so the runnable runs
        // directly there.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (Exception ex) {
            // An interrupt or an exception inside the runnable becomes a RuntimeException, which
            // run catches and turns into ABORTED.
            throw new IllegalStateException(ex);
        }
    }
}
