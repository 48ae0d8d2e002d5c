/*
 * Runs the main window of the program: main builds the core and module settings, then creates and
 * starts this controller on the Swing event thread and opens any workset files given as arguments.
 * Worksets are read with WorksetReader, brought into the tree through a WorksetInitializer and its
 * listeners, written with WorksetWriter, and closed only after askToSave agrees. Every sub-window
 * goes through launchSubWindow, which puts it in the subWindows register before starting it;
 * lookups by id, per-workset closing and bring-to-front all work on that register. Actions are
 * bound by method name in registerActions, and basicStart needs the frame built before the tree
 * and info sub-controllers start.
 */
package org.pf.tools.cda.ui.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuListener;

import org.pf.application.ApplicationContext;
import org.pf.gui.action.DynamicAction;
import org.pf.joi.Inspector;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.mvc.control.FrameController;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.core.init.WorksetInitializer;
import org.pf.tools.cda.dependency.analyzer.CircularDependenciesDetector;
import org.pf.tools.cda.dependency.analyzer.model.ASearchResult;
import org.pf.tools.cda.dependency.analyzer.model.ClassesSearchResult;
import org.pf.tools.cda.dependency.analyzer.model.ContainerSearchResult;
import org.pf.tools.cda.dependency.analyzer.model.DependencyInfo;
import org.pf.tools.cda.dependency.analyzer.model.PackagesSearchResult;
import org.pf.tools.cda.dependency.path.ClassDependencyPathTrackingSpec;
import org.pf.tools.cda.dependency.path.ClassDependencyPathsData;
import org.pf.tools.cda.io.workset.WorksetReader;
import org.pf.tools.cda.io.workset.WorksetReaderException;
import org.pf.tools.cda.io.workset.WorksetWriter;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.AnalyzableElementDependency;
import org.pf.tools.cda.model.ClassContainerDependency;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.ClassPackageDependency;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.workset.IWorksetInitializationListener.EventType;
import org.pf.tools.cda.ui.GlobalActionHandler;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.SubWindowController;
import org.pf.tools.cda.ui.UserInterfaceConfigurer;
import org.pf.tools.cda.ui.comp.editor.ComponentEditorWindowController;
import org.pf.tools.cda.ui.dependency.cycles.CircularDependenciesWindowController;
import org.pf.tools.cda.ui.dependency.table.classes.ClassDependencyTableModel;
import org.pf.tools.cda.ui.dependency.table.classes.DependencyListWindowController;
import org.pf.tools.cda.ui.graph.GraphViewController;
import org.pf.tools.cda.ui.graph.GraphWindowController;
import org.pf.tools.cda.ui.graph.classes.ClassGraphViewController;
import org.pf.tools.cda.ui.graph.containers.ContainerGraphViewController;
import org.pf.tools.cda.ui.graph.packages.PackageGraphViewController;
import org.pf.tools.cda.ui.graph.pathtracker.DependencyPathViewController;
import org.pf.tools.cda.ui.info.InfoController;
import org.pf.tools.cda.ui.main.tree.TreeController;
import org.pf.tools.cda.ui.plugin.export.spi.AModelExporterUIPlugin;
import org.pf.tools.cda.ui.plugin.spi.ASubWindowPlugin;
import org.pf.tools.cda.ui.plugin.support.ExtensionSubWindowController;
import org.pf.tools.cda.ui.search.SearchResultWindowController;
import org.pf.tools.cda.ui.table.ITablePresentation;
import org.pf.tools.cda.ui.wswizard.WorksetWizardController;

/**
 * Controller of the main window: the workset tree, the info panel, the menus and toolbar, and the
 * register of the open sub-windows. It opens, saves and closes worksets and launches every
 * sub-window.
 */
public class MainController extends FrameController {

	/**
	 * Passed to the super constructor and used to look up the action configurer; CONTEXT prefixes
	 * every action id below, so ACT_NEW_WORKSET becomes "main.actNewWorkset".
	 */
	private static final String CONTEXT_ID = "main";
	private static final String CONTEXT = CONTEXT_ID + ".";

	/**
	 * Each id is bound in registerActions to the method whose name is given there, for example
	 * this one to newWorkset.
	 */
	protected static final String ACT_NEW_WORKSET = CONTEXT + "actNewWorkset";
	protected static final String ACT_OPEN_WORKSET = CONTEXT + "actOpenWorkset";
	protected static final String ACT_SAVE_WORKSET = CONTEXT + "actSaveWorkset";
	protected static final String ACT_SAVE_WORKSET_AS = CONTEXT + "actSaveWorksetAs";
	protected static final String ACT_TERMINATE_PROGRAM = CONTEXT + "actTerminateProgram";
	protected static final String ACT_FIND_CLASS = CONTEXT + "actFindClass";
	protected static final String ACT_FIND_PACKAGE = CONTEXT + "actFindPackage";
	protected static final String ACT_FIND_CONTAINER = CONTEXT + "actFindContainer";
	protected static final String ACT_REPEAT_LAST_SEARCH = CONTEXT + "actRepeatLastSearch";
	protected static final String ACT_SHOW_ABOUT = CONTEXT + "actShowAbout";
	protected static final String ACT_CLOSE_ALL_SUB_WINDOWS = CONTEXT + "actCloseAllSubWindows";
	protected static final String ACT_INSPECT_MAIN_CONTROLLER = CONTEXT + "actInspectMainController";

	/** Last folder a workset file was chosen in, kept in the application context. */
	private static final String LAST_WORKSET_FOLDER = "cache.section.file.lookup.workset.folder";

	private TreeController treeController;
	private InfoController infoController;
	/**
	 * Created lazily by getDynamicMenuBuilder on first request and then reused.
	 */
	private DynamicMenuBuilder dynamicMenuBuilder;
	/**
	 * Stays null until setStatusLine is called.
	 */
	private JTextField statusLine;
	/**
	 * The element last passed to setSelectedElement, or null; getTablePresentation and
	 * closeWorkset read it.
	 */
	private AModelObject selectedElement;
	/**
	 * Register of open sub-windows: launchSubWindow adds, subWindowClosed removes, and
	 * findSubWindow searches it by controller id.
	 */
	private List<SubWindowController> subWindows;
	/**
	 * Only ever incremented and shared by all window types, so ids made by newWindowId are unique
	 * within one run.
	 */
	private int windowCounter;

	/**
	 * Starts the program: context and settings, the texts of the core and of this module, then
	 * the main window. Each argument names a workset file that is opened at once.
	 */
	public static void main(String[] args) {
		// Context, core module and UI module are set up on the calling thread, before any Swing
		// work is scheduled.
		ApplicationContext.current();
		org.pf.tools.cda.core.Module.initialize();
		Module.initialize();
		// The window is built on the event dispatch thread; files are then opened in argument
		// order, and a file that cannot be read shows an error dialog without stopping the others,
		// because openWorksetFile catches the reader exception.
		SwingUtilities.invokeLater(() -> {
			MainController controller = new MainController();
			controller.start();
			for (String filename : args) {
				controller.openWorksetFile(filename);
			}
		});
	}

	/**
	 * Public access to the otherwise protected id of the terminate action.
	 */
	public static String actIdTerminateProgram() {
		return ACT_TERMINATE_PROGRAM;
	}

	public MainController() {
		super(CONTEXT_ID);
		// The register exists before anything else; the two sub-controllers are only added here
		// and are started later in basicStart.
		subWindows = new ArrayList<SubWindowController>();
		Global.setGlobalActionHandler(new GlobalActionHandler(this));
		treeController = new TreeController();
		addSubController(treeController);
		infoController = new InfoController();
		addSubController(infoController);
	}

	// ---- accessors used by the builders and the tree -------------------------------------------

	public TreeController getTreeController() {
		return treeController;
	}

	public InfoController getInfoController() {
		return infoController;
	}

	public JTextField getStatusLine() {
		return statusLine;
	}

	public void setStatusLine(JTextField newValue) {
		statusLine = newValue;
	}

	public MenuListener getDynamicMenuBuilder() {
		// Built on first call, so every caller gets the same listener.
		if (dynamicMenuBuilder == null) {
			dynamicMenuBuilder = new DynamicMenuBuilder(this);
		}
		return dynamicMenuBuilder;
	}

	public DynamicAction findExportAction(String exporterId) {
		// Uses the same id mapping as registerActions, so it returns the action registered for
		// that exporter, or whatever findAction gives for an unknown id.
		return findAction(Global.createExporterActionId(exporterId));
	}

	public ITablePresentation getTablePresentation() {
		// Returns null when nothing is selected or the selection is a Workset or any other
		// non-analyzable object.
		if (selectedElement instanceof IAnalyzableElement) {
			return getInfoController().getTablePresentation((IAnalyzableElement) selectedElement);
		}
		return null;
	}

	/**
	 * Shows the element in the info panel (null clears it) and updates the save actions.
	 */
	public void setSelectedElement(AModelObject element) {
		selectedElement = element;
		// A Workset is tested first; any other object that is not analyzable, null included, gets
		// an empty panel in the info area.
		if (element instanceof Workset) {
			getInfoController().showInfoFor((Workset) element);
		} else if (element instanceof IAnalyzableElement) {
			getInfoController().showInfoFor((IAnalyzableElement) element);
		} else {
			getInfoController().getPanelContainer().setPanel(new JPanel());
		}
		// Both save actions start disabled in registerActions and are enabled whenever any element
		// is selected, disabled again when the selection is null.
		setEnabledStateOfAction(ACT_SAVE_WORKSET, element != null);
		setEnabledStateOfAction(ACT_SAVE_WORKSET_AS, element != null);
	}

	public void showDependencies(DependencyInfo dependency) {
		// A null dependency leaves the info panel unchanged.
		if (dependency != null) {
			getInfoController().showDependencies(dependency);
		}
	}

	// ---- worksets -------------------------------------------------------------------------------

	/**
	 * Reads the workset and starts its initialization, which puts it in the tree.
	 */
	public Workset loadWorksetFromFile(String filename) throws WorksetReaderException {
		// The reader throws on a bad file, in which case no initialization starts; the returned
		// workset is the one handed to initializeWorkset.
		Workset workset = new WorksetReader().readFrom(filename);
		initializeWorkset(workset);
		return workset;
	}

	/**
	 * Called by the workset wizard after Accept or Save: the workset is (re)initialized.
	 */
	public void worksetWizardAccepted(Workset workset, boolean isNew) {
		// Delegates to refreshElement: windows on the workset are closed and it is initialized
		// again, which adds it to the tree if it is not there yet.
		refreshElement(workset);
	}

	public void editWorkset(Workset workset) {
		// A null workset opens no wizard.
		if (workset != null) {
			new WorksetWizardController(this, workset).start();
		}
	}

	/**
	 * Writes the workset to its file. A new workset, or Save As, asks for the file first.
	 */
	public void saveWorkset(Workset workset, boolean withNewFilename) {
		String filename = workset.getFilename();
		// A new workset has no usable file yet, so it is treated like Save As.
		if (withNewFilename || workset.isNew()) {
			filename = chooseWorksetFile("window.title.SaveWorksetAs", true);
			// A cancelled chooser writes nothing and leaves the workset as it was.
			if (filename == null) {
				return;
			}
		}
		try {
			new WorksetWriter().writeTo(workset, filename);
		} catch (IOException ex) {
			showError(ex.getMessage());
		}
	}

	/**
	 * Offers to save a changed workset, closes its sub-windows and removes it from the tree.
	 */
	public void closeWorkset(Workset workset) {
		// askToSave returning false (Cancel) leaves windows, selection and tree untouched.
		if (workset != null && askToSave(workset)) {
			closeSubWindowsOf(workset);
			// The selection is cleared only if it belongs to this workset, which also disables the
			// save actions and empties the info panel.
			if (selectedElement != null && selectedElement.getWorkset() == workset) {
				setSelectedElement(null);
			}
			getTreeController().removeWorkset(workset);
		}
	}

	/**
	 * Reads the classes of the element's workset again; its windows are closed first.
	 */
	public void refreshElement(AModelObject element) {
		// The element must not be null; its windows are closed before the classes are read again.
		closeSubWindowsOf(element.getWorkset());
		initializeWorkset(element.getWorkset());
	}

	/**
	 * Runs the initialization with its progress window. Once the containers are known, the
	 * workset's tree node is created, or reset if the workset is already in the tree; a reset one
	 * is selected again once initialized, as the tree shows no workset whose containers are not
	 * scanned yet.
	 */
	protected void initializeWorkset(Workset workset) {
		WorksetInitializer initializer = new WorksetInitializer(workset);
		// Taken once, before initialization starts, so the listener below decides by whether the
		// workset was in the tree at the start, not by later changes.
		boolean inTree = Arrays.asList(getTreeController().getAllWorksets()).contains(workset);
		initializer.addListener((type, ws) -> {
			// Example: a workset opened from a file is not in the tree, so only
			// POST_CONTAINER_LOOKUP adds it and POST_DEPENDENCY_RESOLVING is ignored here; a
			// refreshed workset already in the tree is reselected at both events.
			if (inTree && (type == EventType.POST_CONTAINER_LOOKUP || type == EventType.POST_DEPENDENCY_RESOLVING)) {
				getTreeController().selectWorksetAfterChanges(ws);
			} else if (type == EventType.POST_CONTAINER_LOOKUP) {
				getTreeController().addWorksetToTree(ws);
			}
		});
		// The tree controller also gets every initialization event directly, besides the lambda
		// above.
		initializer.addListener(getTreeController());
		// The progress monitor drives the initializer built above.
		new WorksetInitProgressMonitor(initializer).startInitialization();
	}

	protected void openWorksetFile(String filename) {
		try {
			loadWorksetFromFile(filename);
		} catch (WorksetReaderException ex) {
			showError(ex.getMessage());
		}
	}

	/**
	 * Asks whether to save a changed workset. False means the user cancelled.
	 */
	protected boolean askToSave(Workset workset) {
		// An unchanged workset needs no dialog and counts as agreed.
		if (!workset.isDirty()) {
			return true;
		}
		Object[] options = { getText("action.label.Yes"), getText("action.label.No"), getText("action.label.Cancel") };
		// Yes, No and Cancel with Yes as default; the dialog title is the program signature.
		int answer = JOptionPane.showOptionDialog(getFrame(), getText("action.label.Save") + " " + workset.getName() + "?",
				Global.getProgSignature(), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options,
				options[0]);
		if (answer == JOptionPane.YES_OPTION) {
			saveWorkset(workset, false);
			// True only if the workset is no longer dirty, so a cancelled file choice or a failed
			// write keeps the caller from closing.
			return !workset.isDirty();
		}
		// No gives true; Cancel or closing the dialog gives false.
		return answer == JOptionPane.NO_OPTION;
	}

	/**
	 * Returns the chosen file's path, or null if the dialog was cancelled.
	 */
	protected String chooseWorksetFile(String titleKey, boolean forSave) {
		// Null on the first use in a session, which lets JFileChooser start in the user's default
		// folder.
		String folder = (String) getAppContext().getGlobalObject(LAST_WORKSET_FOLDER);
		JFileChooser chooser = new JFileChooser(folder);
		chooser.setDialogTitle(getText(titleKey));
		int answer = forSave ? chooser.showSaveDialog(getFrame()) : chooser.showOpenDialog(getFrame());
		if (answer != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		File file = chooser.getSelectedFile();
		// The chosen file's folder is remembered, so the next open or save dialog starts there.
		getAppContext().setGlobalObject(LAST_WORKSET_FOLDER, file.getParent());
		return file.getPath();
	}

	protected void showError(String message) {
		JOptionPane.showMessageDialog(getFrame(), message, getText("text.label.Error"), JOptionPane.ERROR_MESSAGE);
	}

	// ---- sub-window register --------------------------------------------------------------------

	public SubWindowController[] getSubWindowControllersForCurrentWorkset() {
		// Matches by identity against the workset selected in the tree.
		Workset workset = getTreeController().getSelectedWorkset();
		List<SubWindowController> result = new ArrayList<SubWindowController>();
		for (SubWindowController ctrl : subWindows) {
			if (ctrl.getWorkset() == workset) {
				result.add(ctrl);
			}
		}
		return result.toArray(new SubWindowController[result.size()]);
	}

	/**
	 * True when a window with that id was found and brought to front; callers use false to create
	 * a new window.
	 */
	public boolean bringWindowToFront(String controllerId) {
		SubWindowController ctrl = findSubWindow(controllerId);
		if (ctrl != null) {
			ctrl.toFront();
		}
		return ctrl != null;
	}

	/**
	 * Removing an unknown controller changes nothing.
	 */
	public void subWindowClosed(SubWindowController ctrl) {
		subWindows.remove(ctrl);
	}

	protected SubWindowController findSubWindow(String controllerId) {
		for (SubWindowController ctrl : subWindows) {
			// Returns the first window whose id matches; ids from newWindowId never repeat, fixed
			// ids are guarded by bringWindowToFront.
			if (ctrl.getId().equals(controllerId)) {
				return ctrl;
			}
		}
		return null;
	}

	protected void launchSubWindow(SubWindowController ctrl) {
		// The controller is registered before it starts, so it can already be found while
		// starting.
		subWindows.add(ctrl);
		ctrl.start();
	}

	protected void closeSubWindowsOf(Workset workset) {
		// Iterates a copy so the register may change while windows close.
		for (SubWindowController ctrl : new ArrayList<SubWindowController>(subWindows)) {
			if (ctrl.getWorkset() == workset) {
				ctrl.close();
			}
		}
	}

	/**
	 * A new id for windows of which several may show the same element.
	 */
	protected String newWindowId(String type) {
		// Example: newWindowId("graph") first gives "graph:1", then newWindowId("paths") gives
		// "paths:2", because one counter serves all types.
		windowCounter++;
		return type + ":" + windowCounter;
	}

	// ---- launching sub-windows ------------------------------------------------------------------

	public void launchSearchResultWindow(ASearchResult searchResult) {
		launchSubWindow(new SearchResultWindowController(this, searchResult));
	}

	/**
	 * Opens a class, package or container graph on the element in one of the modes
	 * Module.GM_STANDALONE, GM_DIRECT_DEPENDENCIES or GM_HIERARCHY.
	 */
	public void launchGraphViewOn(IAnalyzableElement element, int graphMode) {
		// The id is taken before the type check, so an unsupported element still uses up a counter
		// value.
		String id = newWindowId("graph");
		GraphViewController gvc;
		if (element instanceof ClassInformation) {
			gvc = new ClassGraphViewController(id, (ClassInformation) element, graphMode);
		} else if (element instanceof ClassPackage) {
			gvc = new PackageGraphViewController(id, (ClassPackage) element, graphMode);
		} else if (element instanceof GenericClassContainer) {
			gvc = new ContainerGraphViewController(id, (GenericClassContainer) element, graphMode);
		} else {
			// Any other element type opens no window.
			return;
		}
		// No title is passed here.
		launchGraphWindow(id, element.getWorkset(), gvc, null);
	}

	/**
	 * Graph of the containers of a workset, the packages of a container or the classes of a
	 * package.
	 */
	public void launchGraphViewOnChildrenOf(AModelObject element) {
		String id = newWindowId("graph");
		GraphViewController gvc;
		String titleKey;
		if (element instanceof Workset) {
			// The title key of each branch gets the element's name as its argument.
			gvc = new ContainerGraphViewController(id, ((Workset) element).getClassContainers());
			titleKey = "window.title.ContainersOfDiagram_0";
		} else if (element instanceof GenericClassContainer) {
			gvc = new PackageGraphViewController(id, ((GenericClassContainer) element).getPackages());
			titleKey = "window.title.PackagesOfDiagram_0";
		} else if (element instanceof ClassPackage) {
			gvc = new ClassGraphViewController(id, ((ClassPackage) element).getClassInfos());
			titleKey = "window.title.ClassesOfDiagram_0";
		} else {
			return;
		}
		launchGraphWindow(id, element.getWorkset(), gvc, getText(titleKey, element.getName()));
	}

	public void launchGraphViewOnSearchResult(ASearchResult searchResult) {
		String id = newWindowId("graph");
		GraphViewController gvc;
		if (searchResult instanceof ClassesSearchResult) {
			gvc = new ClassGraphViewController(id, (ClassesSearchResult) searchResult);
		} else if (searchResult instanceof PackagesSearchResult) {
			gvc = new PackageGraphViewController(id, (PackagesSearchResult) searchResult);
		} else if (searchResult instanceof ContainerSearchResult) {
			gvc = new ContainerGraphViewController(id, (ContainerSearchResult) searchResult);
		} else {
			return;
		}
		// Unlike the other graph launchers, the window title comes from the search result itself.
		launchGraphWindow(id, searchResult.getWorkset(), gvc, searchResult.getTitle());
	}

	/**
	 * Class graph of the class dependencies behind a package or container dependency.
	 */
	public void launchDetailsGraphWindow(AnalyzableElementDependency dependency) {
		String id = newWindowId("graph");
		IAnalyzableElement source = dependency.getSourceElement();
		// For example, source "a" and target "b" give the argument "a --> b" to the title text.
		String title = getText("window.title.ClassDiagram_0",
				source.getName() + " --> " + dependency.getTargetElement().getName());
		launchGraphWindow(id, source.getWorkset(), new ClassGraphViewController(id, dependency.getClassDependencies()),
				title);
	}

	public void launchPackageDetailsWindow(ClassPackageDependency dependency) {
		launchDetailsWindow(dependency);
	}

	public void launchContainerDetailsWindow(ClassContainerDependency dependency) {
		launchDetailsWindow(dependency);
	}

	/**
	 * Table of the class dependencies behind a package or container dependency.
	 */
	protected void launchDetailsWindow(AnalyzableElementDependency dependency) {
		IAnalyzableElement source = dependency.getSourceElement();
		IAnalyzableElement target = dependency.getTargetElement();
		// The id is fixed per source and target, so a second request for the same pair only brings
		// the existing table to front, while graph windows get a new numbered id each time.
		String id = "details:" + Global.createElementId(source) + "->" + Global.createElementId(target);
		if (!bringWindowToFront(id)) {
			ClassDependencyTableModel model = new ClassDependencyTableModel(dependency, source.getName(), target.getName());
			launchSubWindow(new DependencyListWindowController(id, this, source.getWorkset(), model));
		}
	}

	/**
	 * One id per analysed element, built from its element id.
	 */
	public String getGraphViewOnCircularDependenciesControllerId(IAnalyzableElement element) {
		return "circularDependencies:" + Global.createElementId(element);
	}

	/**
	 * Opens the window with the cycles the detector found: a graph and a table of the cycles.
	 */
	public void launchGraphViewOnCircularDependencies(CircularDependenciesDetector detector) {
		// A detector without a result opens nothing.
		if (detector.getResult() == null) {
			return;
		}
		IAnalyzableElement element = detector.getAnalyzedElement();
		String id = getGraphViewOnCircularDependenciesControllerId(element);
		// The graph controller shares the window's id.
		CircularDependenciesWindowController ctrl = new CircularDependenciesWindowController(id, this,
				detector.getResult(), new ClassGraphViewController(id));
		ctrl.setWindowTitle(getText("window.title.CircularDependencies") + ": " + element.getName());
		launchSubWindow(ctrl);
	}

	/**
	 * Opens the graph of all dependency paths from the analysed class to the target class. Above
	 * the threshold the user is asked first.
	 */
	protected void trackDependency(ClassDependencyPathTrackingSpec spec) {
		int threshold = ClassDependencyPathTrackingSpec.PATHS_THRESHOLD;
		// beBusy and beReady wrap each search so the frame shows it is busy while paths are
		// collected.
		beBusy();
		ClassDependencyPathsData paths = spec.findPaths(threshold);
		beReady();
		// A null result means the threshold was exceeded; the threshold value is shown in both the
		// message and the title.
		if (paths == null) {
			int answer = JOptionPane.showConfirmDialog(getFrame(), getText("msg.too_many_dependency_paths_0", threshold),
					getText("window.title.DependencyPathsThreshold_0_Exceeded", threshold), JOptionPane.YES_NO_OPTION);
			if (answer != JOptionPane.YES_OPTION) {
				return;
			}
			beBusy();
			// Searches again, passing 0 instead of the threshold, only after the user confirmed
			// with Yes.
			paths = spec.findPaths(0);
			beReady();
		}
		String id = newWindowId("paths");
		// The window is registered under the workset of the target class.
		launchGraphWindow(id, spec.getToClass().getWorkset(), new DependencyPathViewController(id, paths), null);
	}

	protected void launchGraphWindow(String id, Workset workset, GraphViewController gvc, String title) {
		// The title may be null, as launchGraphViewOn and trackDependency pass it.
		GraphWindowController ctrl = new GraphWindowController(id, this, workset, gvc);
		ctrl.setWindowTitle(title);
		launchSubWindow(ctrl);
	}

	public void launchComponentEditorWindow(Workset workset) {
		// One component editor per workset: a second request brings the open one to front.
		String id = "components:" + Global.createElementId(workset);
		if (!bringWindowToFront(id)) {
			launchSubWindow(new ComponentEditorWindowController(id, this, workset));
		}
	}

	public void launchPluggedInSubWindow(ASubWindowPlugin plugin, AModelObject element) {
		// Plug-in windows get numbered ids prefixed with the plug-in id, so several can be open on
		// the same element.
		launchSubWindow(new ExtensionSubWindowController(newWindowId(plugin.getPluginId()), this, element, plugin));
	}

	// ---- action methods -------------------------------------------------------------------------

	protected void newWorkset() {
		// A null workset makes the wizard start on a new one.
		new WorksetWizardController(this, null).start();
	}

	protected void openWorkset() {
		String filename = chooseWorksetFile("window.title.OpenWorkset", false);
		if (filename != null) {
			openWorksetFile(filename);
		}
	}

	protected void saveWorkset() {
		// Both save actions act on the workset selected in the tree and do nothing when none is
		// selected.
		Workset workset = getTreeController().getSelectedWorkset();
		if (workset != null) {
			saveWorkset(workset, false);
		}
	}

	protected void saveWorksetAs() {
		Workset workset = getTreeController().getSelectedWorkset();
		if (workset != null) {
			saveWorkset(workset, true);
		}
	}

	/**
	 * Offers to save every changed workset, then ends the program.
	 */
	protected void terminateProgram() {
		handleWindowCloseRequest();
	}

	protected void acceptWindowCloseRequest() {
		// Worksets are asked one by one; the first Cancel stops the shutdown, and worksets saved
		// before it stay saved.
		for (Workset workset : getTreeController().getAllWorksets()) {
			if (!askToSave(workset)) {
				return;
			}
		}
		super.acceptWindowCloseRequest();
		// Exits with status 0 after the superclass has handled the close.
		System.exit(0);
	}

	protected void findClass() {
		getTreeController().findClassByName();
	}

	protected void findPackage() {
		getTreeController().findPackageByName();
	}

	protected void findContainer() {
		getTreeController().findContainerByName();
	}

	protected void repeatLastSearch() {
		getTreeController().repeatLastSearch();
	}

	protected void gotoElement(IAnalyzableElement element) {
		getTreeController().gotoElement(element);
	}

	protected void findNamedClass(String className) {
		getTreeController().findClassNamed(className);
	}

	protected void controllerToFront(FrameController ctrl) {
		ctrl.toFront();
	}

	protected void closeAllSubWindows() {
		// Closes only the windows of the workset currently selected in the tree.
		for (SubWindowController ctrl : getSubWindowControllersForCurrentWorkset()) {
			ctrl.close();
		}
	}

	/**
	 * Runs the exporter plug-in on the selected element.
	 */
	protected void exportModel(String exporterId) {
		// Each exporter whose plug-in id equals the given id runs on the model object selected in
		// the tree.
		for (AModelExporterUIPlugin exporter : Global.getActionPluginRegistry().getPluginsOfType(AModelExporterUIPlugin.class)) {
			if (exporter.getPluginId().equals(exporterId)) {
				exporter.exportModel(getTreeController().getSelectedModelObject(), getFrame());
			}
		}
	}

	protected void showAbout() {
		JOptionPane.showMessageDialog(getFrame(), Global.getProgSignature(), getText("action.label.AboutInfo"),
				JOptionPane.INFORMATION_MESSAGE, ImageProvider.instance().getProgramIcon());
	}

	protected void inspectMainController() {
		Inspector.inspect(this);
	}

	// ---- controller -----------------------------------------------------------------------------

	protected void registerActions() {
		super.registerActions();
		registerAction(ACT_NEW_WORKSET, "newWorkset");
		registerAction(ACT_OPEN_WORKSET, "openWorkset");
		// Disabled until setSelectedElement gets a non-null element.
		registerAction(ACT_SAVE_WORKSET, "saveWorkset").setEnabled(false);
		registerAction(ACT_SAVE_WORKSET_AS, "saveWorksetAs").setEnabled(false);
		registerAction(ACT_TERMINATE_PROGRAM, "terminateProgram");
		registerAction(ACT_FIND_CLASS, "findClass");
		registerAction(ACT_FIND_PACKAGE, "findPackage");
		registerAction(ACT_FIND_CONTAINER, "findContainer");
		registerAction(ACT_REPEAT_LAST_SEARCH, "repeatLastSearch");
		registerAction(ACT_SHOW_ABOUT, "showAbout");
		registerAction(ACT_CLOSE_ALL_SUB_WINDOWS, "closeAllSubWindows");
		registerAction(ACT_INSPECT_MAIN_CONTROLLER, "inspectMainController");
		// These three actions carry an argument of the given type into their method, for example
		// trackDependency receives a ClassDependencyPathTrackingSpec.
		registerAction(Global.actGotoElementInTree(), "gotoElement", IAnalyzableElement.class);
		registerAction(Global.actFindNamedClass(), "findNamedClass", String.class);
		registerAction(Global.actTrackDependency(), "trackDependency", ClassDependencyPathTrackingSpec.class);
		// One action per exporter plug-in, all dispatching to exportModel with a String, which
		// exportModel compares with each plug-in id; the same id function is used by
		// findExportAction.
		for (AModelExporterUIPlugin exporter : Global.getActionPluginRegistry().getPluginsOfType(AModelExporterUIPlugin.class)) {
			DynamicAction action = registerAction(Global.createExporterActionId(exporter.getPluginId()), "exportModel",
					String.class);
			Global.configurePluginAction(action, exporter);
		}
	}

	protected IActionConfigurer getActionConfigurer() {
		return UserInterfaceConfigurer.instance().getActionConfigurer(CONTEXT_ID);
	}

	protected void initView() {
		// The frame is built by MainUIBuilder and kept as this controller's frame.
		JFrame frame = new MainUIBuilder(this).buildView();
		setFrame(frame);
	}

	/**
	 * The frame is built first, because the tree and info controllers start on their views.
	 */
	protected void basicStart() {
		// The view is requested first, because the tree and info controllers start on their parts
		// of the frame; starting them earlier would leave them without a view.
		getView();
		startAllSubController();
		super.basicStart();
	}

	protected String getText(String key) {
		// Texts are looked up in this UI module's text resources.
		return Module.getText(key);
	}

	protected String getText(String key, Object value) {
		return Module.getText(key, value);
	}
}
