/*
 * Collects the string and int constants the Swing UI module uses as text keys, window titles,
 * messages, button commands, cache sections, component IDs and event names, and turns text keys
 * into display strings. initialize() loads this module's texts from the "cda_swing_nls" NLS file
 * under the module ID, and its own comment requires that to happen before any lookup. Each getText
 * overload first asks the current ApplicationContext for the key under ID, and when the answer
 * equals the key itself it asks the core module's Module.getText instead. Whichever text is chosen
 * then passes through prepareText, which turns each "||" into a line break. The class is abstract
 * with a private constructor, so it only serves as a static holder.
 */
package org.pf.tools.cda.ui;

import org.pf.application.ApplicationContext;
import org.pf.text.StringUtil;

/**
 * Grouping constants for this full module. Also contains text access methods.
 */
public abstract class Module {

    
    /**
     * public constant ID for this full module
     */
    public static final String ID = "CDA_UI_SWING";
    
    /**
     * key constants for getting action labels.
     */
    public static final String TXT_AL_YES = "action.label.Yes";
    /**
     * Action label keys all share the "action.label." prefix, and the part after it is the entry
     * name looked up when such a key is passed as textId to getText.
     */
    public static final String TXT_AL_NO = "action.label.No";
    public static final String TXT_AL_FILE = "action.label.File";
    public static final String TXT_AL_EXPORT_MODEL = "action.label.ExportModel";
    public static final String TXT_AL_EXIT = "action.label.TerminateProgram";
    public static final String TXT_AL_WINDOW = "action.label.Window";
    public static final String TXT_AL_HELP = "action.label.Help";
    public static final String TXT_AL_ABOUT = "action.label.AboutInfo";
    public static final String TXT_AL_OPEN = "action.label.Open";
    public static final String TXT_AL_OPEN_WORKSET = "action.label.OpenWorkset";
    public static final String TXT_AL_SAVE = "action.label.Save";
    public static final String TXT_AL_SAVE_AS = "action.label.SaveAs";
    public static final String TXT_AL_ANALYZE = "action.label.AnalyzeDependencies";
    public static final String TXT_AL_CLOSE = "action.label.Close";
    public static final String TXT_AL_EDIT_FILTER = "action.label.EditFilter";
    public static final String TXT_AL_NEW = "action.label.New";
    /**
     * TXT_AL_NEW_ and TXT_AL_NEW differ only by a trailing underscore in both the constant and the
     * key, so they name two separate entries; ADD_/ADD and EDIT_/EDIT below form the same kind of
     * pair.
     */
    public static final String TXT_AL_NEW_ = "action.label.New_";
    public static final String TXT_AL_ADD = "action.label.Add";
    public static final String TXT_AL_ADD_ = "action.label.Add_";
    public static final String TXT_AL_EDIT = "action.label.Edit";
    public static final String TXT_AL_EDIT_ = "action.label.Edit_";
    public static final String TXT_AL_EDIT_COMPONENTS = "action.label.EditComponents";
    public static final String TXT_AL_DELETE = "action.label.Delete";
    public static final String TXT_AL_REMOVE = "action.label.Remove";
    public static final String TXT_AL_ACCEPT = "action.label.Accept";
    public static final String TXT_AL_APPLY = "action.label.Apply";
    public static final String TXT_AL_OK = "action.label.Ok";
    public static final String TXT_AL_CANCEL = "action.label.Cancel";
    public static final String TXT_AL_REFRESH = "action.label.Refresh";
    public static final String TXT_AL_MOVE_UP = "action.label.MoveUp";
    public static final String TXT_AL_MOVE_DOWN = "action.label.MoveDown";
    public static final String TXT_AL_ACTIVATE_ALL = "action.label.ActivateAll";
    public static final String TXT_AL_DEACTIVATE_ALL = "action.label.DeactivateAll";
    /**
     * These FIND_*_0 keys end in "_0" while the FIND_* keys further down do not, so the two groups
     * name different entries even though their constant names look alike.
     */
    public static final String TXT_AL_FIND_CLASS_0 = "action.label.FindClass_0";
    public static final String TXT_AL_FIND_PACKAGE_0 = "action.label.FindPackage_0";
    public static final String TXT_AL_FIND_CONTAINER_0 = "action.label.FindContainer_0";
    /**
     * The GOTO_*_0 keys carry an extra ".inTree" segment that the constant names leave out, so a
     * search for the constant's wording alone will not find the matching text entry.
     */
    public static final String TXT_AL_GOTO_CLASS_0 = "action.label.GotoClass_0.inTree";
    public static final String TXT_AL_GOTO_PACKAGE_0 = "action.label.GotoPackage_0.inTree";
    public static final String TXT_AL_GOTO_CONTAINER_0 = "action.label.GotoContainer_0.inTree";
    public static final String TXT_AL_GOTO_ELEMENT_0 = "action.label.GotoElement_0.inTree";
    public static final String TXT_AL_SELECT_IN_TREE = "action.label.SelectInTree";
    public static final String TXT_AL_FIND_CLASS = "action.label.FindClass";
    public static final String TXT_AL_FIND_PACKAGE = "action.label.FindPackage";
    public static final String TXT_AL_FIND_CONTAINER = "action.label.FindContainer";
    public static final String TXT_AL_FIND_DIRECT_IMPLEMENTORS = "action.label.FindDirectImplementors";
    public static final String TXT_AL_FIND_ALL_IMPLEMENTORS = "action.label.FindAllImplementors";
    public static final String TXT_AL_FIND_DIRECT_DEPENDANTS = "action.label.FindDirectDependants";
    public static final String TXT_AL_FIND_ALL_DEPENDANTS = "action.label.FindAllDependants";
    public static final String TXT_AL_REPEAT_LAST_SEARCH = "action.label.RepeatLastSearch";
    public static final String TXT_AL_SEARCH = "action.label.Search";
    public static final String TXT_AL_BROWSE_FILE = "action.label.BrowseFile";
    public static final String TXT_AL_BROWSE_FOLDER = "action.label.BrowseFolder";
    public static final String TXT_AL_BROWSE_ECLIPSE_PROJECT = "action.label.BrowseEclipseProject";
    /**
     * This key ends in "TrackToClass0" with no underscore, although the constant name has "_0";
     * the key string exactly as written is what getText looks up.
     */
    public static final String TXT_AL_TRACK_TO_CLASS_0 = "action.label.TrackToClass0";
    public static final String TXT_AL_COPY_TO_CLIPBOARD = "action.label.CopyToClipboard";
    public static final String TXT_AL_CLOSE_SUB_WINDOWS = "action.label.CloseAllSubWindows";
    /**
     * The three OPEN_GRAPH_* keys all end in "OnElement", which the constant names drop;
     * SHOW_GRAPH_DEPENDENCY_VIEW uses "Show" in both name and key.
     */
    public static final String TXT_AL_OPEN_GRAPH_VIEW = "action.label.OpenGraphViewOnElement";
    public static final String TXT_AL_OPEN_GRAPH_DEPENDENCY_VIEW = "action.label.OpenGraphDependencyViewOnElement";
    public static final String TXT_AL_OPEN_GRAPH_HIERARCHY_VIEW = "action.label.OpenGraphHierarchyViewOnElement";
    public static final String TXT_AL_SHOW_GRAPH_DEPENDENCY_VIEW = "action.label.ShowGraphDependencyViewOnElement";
    /**
     * The SHOW_GRAPH_CONTAINED_* constants map to keys starting with "OpenDependencyGraphOn", not
     * "Show", so constant wording and key wording differ here.
     */
    public static final String TXT_AL_SHOW_GRAPH_CONTAINED_CLASSES = "action.label.OpenDependencyGraphOnContainedClasses";
    public static final String TXT_AL_SHOW_GRAPH_CONTAINED_PACKAGES = "action.label.OpenDependencyGraphOnContainedPackages";
    public static final String TXT_AL_SHOW_GRAPH_CONTAINED_CONTAINERS = "action.label.OpenDependencyGraphOnContainedContainers";
    public static final String TXT_AL_FIND_DUPLICATE_CLASSES = "action.label.FindDuplicateClasses";
    public static final String TXT_AL_FIND_ALL_MAIN_CLASSES = "action.label.FindAllMainClasses";
    /**
     * REMOVE_FROM_VIEW maps to "RemoveObjectFromView"; ADD_0_TO_VIEW and ADD_TO_VIEW below are
     * again a with/without _0 pair naming two distinct entries.
     */
    public static final String TXT_AL_REMOVE_FROM_VIEW = "action.label.RemoveObjectFromView";
    public static final String TXT_AL_ADD_0_TO_VIEW = "action.label.Add_0_ToView";
    public static final String TXT_AL_ADD_TO_VIEW = "action.label.AddToView";
    public static final String TXT_AL_ALL = "action.label.All";
    public static final String TXT_AL_SHOW_DETAILS = "action.label.ShowDetails";
    public static final String TXT_AL_SHOW_CLASS_DETAILS_TABLE = "action.label.ShowClassDetailsTable";
    public static final String TXT_AL_SHOW_CLASS_DETAILS_GRAPH = "action.label.ShowClassDetailsGraph";
    /**
     * DISPLAY_FILTER_ON maps to "EnableDisplayFilter", so the key uses a verb the constant name
     * does not contain.
     */
    public static final String TXT_AL_DISPLAY_FILTER_ON = "action.label.EnableDisplayFilter";
    public static final String TXT_AL_THIRD_PARTY_LIB = "action.label.ThirdPartyLibrary";
    public static final String TXT_AL_ADD_NEW_COMPONENT = "action.label.AddNewComponent";
    public static final String TXT_AL_EDIT_COMPONENT = "action.label.EditComponent";
    public static final String TXT_AL_DELETE_COMPONENT = "action.label.DeleteComponent";
    public static final String TXT_AL_DETECT_CIRCULAR_CLASS_DEPENDENCIES = "action.label.DetectCircularClassdependencies";
    public static final String TXT_AL_DEFINE_VARIABLE = "action.label.DefineVariable";
    
    /**
     * key contants for getting window titles
     */
    public static final String TXT_WT_OPEN_WORKSET = "window.title.OpenWorkset";
    /**
     * Window title keys use the "window.title." prefix; SAVE_WORKSET maps to "SaveWorksetAs",
     * again carrying wording the constant name omits.
     */
    public static final String TXT_WT_SAVE_WORKSET = "window.title.SaveWorksetAs";
    public static final String TXT_WT_EDIT_DISPLAY_FILTER = "window.title.EditDisplayFilter";
    public static final String TXT_WT_EDIT_IGNORE_FILTER = "window.title.EditIgnoreFilter";
    public static final String TXT_WT_EDIT_FILTER = "window.title.EditFilter";
    public static final String TXT_WT_ENTER_FILTER = "window.title.EnterFilter";
    public static final String TXT_WT_EDIT_CLASSPATH_PART = "window.title.EditClasspathPart";
    public static final String TXT_WT_ENTER_CLASSPATH_PART = "window.title.EnterClasspathPart";
    public static final String TXT_WT_WORKSET_WIZARD = "window.title.WorksetWizard";
    /**
     * Titles here keep the same _0 marker in constant name and key, which keeps them easy to pair;
     * PATHS_FROM_0_TO_1 below carries both _0 and _1 in each.
     */
    public static final String TXT_WT_EDIT_COMPONENTS_0 = "window.title.EditWorksetComponents_0";
    public static final String TXT_WT_VAR_EDITOR = "window.title.VariableEditor";
    public static final String TXT_WT_FIND_CLASS = "window.title.FindClass";
    public static final String TXT_WT_FIND_PACKAGE = "window.title.FindPackage";
    public static final String TXT_WT_FIND_CONTAINER = "window.title.FindContainer";
    public static final String TXT_WT_ANALYZING = "window.title.AnalyzingDependencies";
    public static final String TXT_WT_EXPORTING_0 = "window.title.Exporting_0";
    /**
     * FIND_DIRECT_IMPL_0 and FIND_ALL_IMPL_0 begin their keys with "Find", while DIRECT_IMPL_OF_0
     * and ALL_IMPL_OF_0 below do not, so the four constants name four distinct entries.
     */
    public static final String TXT_WT_FIND_DIRECT_IMPL_0 = "window.title.FindDirectImplementorsOf_0";
    public static final String TXT_WT_FIND_ALL_IMPL_0 = "window.title.FindAllImplementorsOf_0";
    public static final String TXT_WT_FIND_MAIN_CLASSES = "window.title.FindAllMainClasses";
    public static final String TXT_WT_ALL_IMPL_OF_0 = "window.title.AllImplementorsOf_0";
    public static final String TXT_WT_DIRECT_IMPL_OF_0 = "window.title.DirectImplementorsOf_0";
    public static final String TXT_WT_DIRECT_DEPENDANTS_OF_0 = "window.title.DirectDependantsOf_0";
    public static final String TXT_WT_ALL_DEPENDANTS_OF_0 = "window.title.AllDependantsOf_0";
    /**
     * MAIN_CLASSES_IN_0 maps to "ListOfMainClassesIn_0", a longer wording than its constant name.
     */
    public static final String TXT_WT_MAIN_CLASSES_IN_0 = "window.title.ListOfMainClassesIn_0";
    public static final String TXT_WT_DUPLICATE_CLASSES_IN_0 = "window.title.DuplicateClassesIn_0";
    public static final String TXT_WT_PATHS_FROM_0_TO_1 = "window.title.PathsFrom_0_to_1";
    /**
     * Here the _0 marker leads the key ("0_PrintPreview") instead of trailing it as in the other
     * titles.
     */
    public static final String TXT_WT_0_PRINT_PREVIEW = "window.title.0_PrintPreview";
    public static final String TXT_WT_GRAPH_EXPORT_CONFIG = "window.title.GraphExportConfig";
    /**
     * The three *_DIAGRAM_0 titles and the three *_DIAGRAM titles below differ only by the _0
     * suffix, so each diagram kind has two separate title entries.
     */
    public static final String TXT_WT_CLASS_DIAGRAM_0 = "window.title.ClassDiagram_0";
    public static final String TXT_WT_PACKAGE_DIAGRAM_0 = "window.title.PackageDiagram_0";
    public static final String TXT_WT_CONTAINER_DIAGRAM_0 = "window.title.ContainerDiagram_0";
    public static final String TXT_WT_CLASS_DIAGRAM = "window.title.ClassDiagram";
    public static final String TXT_WT_PACKAGE_DIAGRAM = "window.title.PackageDiagram";
    public static final String TXT_WT_CONTAINER_DIAGRAM = "window.title.ContainerDiagram";
    public static final String TXT_WT_DEPENDENCY_DETAILS_0 = "window.title.DependencyDetails_0";
    /**
     * The *_OF_0 constants map to keys containing "OfDiagram_0", a segment their names shorten to
     * "OF".
     */
    public static final String TXT_WT_CLASSES_OF_0 = "window.title.ClassesOfDiagram_0";
    public static final String TXT_WT_PACKAGES_OF_0 = "window.title.PackagesOfDiagram_0";
    public static final String TXT_WT_CONTAINERS_OF_0 = "window.title.ContainersOfDiagram_0";
    public static final String TXT_WT_WRONG_WORKSET_0 = "window.title.Wrong_workset_0";
    public static final String TXT_WT_COMPONENT_WIZARD = "window.title.ComponentWizard";
    public static final String TXT_WT_WORKSET_NOT_READY = "window.title.WorksetNotReady";
    /**
     * The _0 marker sits in the middle of this key, between "Threshold" and "_Exceeded", matching
     * the constant name.
     */
    public static final String TXT_WT_DEP_PATHS_THRESHOLD_0_EXCEEDED = "window.title.DependencyPathsThreshold_0_Exceeded";
    public static final String TXT_WT_OPTIONS = "window.title.Options";
    public static final String TXT_WT_EDIT_PACKAGE_PATTERN = "window.title.EditPackagePattern";
    public static final String TXT_WT_PACKAGE_SELECTION = "window.title.PackageSelection";
    public static final String TXT_WT_PREFERENCES_WIZARD = "window.title.PreferencesWizard";
    public static final String TXT_WT_CIRCULAR_DEPENDENCIES = "window.title.CircularDependencies";

    /**
     * key constants for text labels
     */
    public static final String TXT_WORKSET = "text.label.Workset";
    /**
     * Text label keys use the "text.label." prefix; most are CamelCase, but the print, classpath
     * part type, workset init and main class keys further down use dotted lower-case segments, so
     * a key cannot be derived from its constant name.
     */
    public static final String TXT_PACKAGE = "text.label.Package";
    public static final String TXT_PACKAGES = "text.label.Packages";
    public static final String TXT_CLASS = "text.label.Class";
    public static final String TXT_CLASSES = "text.label.Classes";
    public static final String TXT_CONTAINER = "text.label.Container";
    public static final String TXT_CONTAINERS = "text.label.Containers";
    public static final String TXT_INTERFACE = "text.label.Interface";
    public static final String TXT_ENUM = "text.label.Enum";
    public static final String TXT_ANNOTATION = "text.label.Annotation";
    public static final String TXT_EXTENDS = "text.label.Extends";
    public static final String TXT_MODIFIERS = "text.label.Modifiers";
    public static final String TXT_IMPLEMENTS = "text.label.Implements";
    /**
     * The entry name itself contains a dot here ("Class.Interface"), so the key has one more
     * segment than its neighbours.
     */
    public static final String TXT_CLASS_INTERFACE = "text.label.Class.Interface";
    public static final String TXT_CLASSPATH_ELEMENT = "text.label.ClasspathElement";
    public static final String TXT_CLASSPATH = "text.label.Classpath";
    public static final String TXT_NAME = "text.label.Name";
    public static final String TXT_GRID_SIZE = "text.label.GridSize";
    public static final String TXT_FILENAME = "text.label.Filename";
    public static final String TXT_DESCRIPTION = "text.label.Description";
    public static final String TXT_TYPE = "text.label.Type";
    /**
     * NA maps to "text.label.NA" as is, in the same upper-case form as the constant name.
     */
    public static final String TXT_NA = "text.label.NA";
    public static final String TXT_NUMBER = "text.label.Number";
    public static final String TXT_FIND = "text.label.Find";
    public static final String TXT_DEPENDENCIES = "text.label.Dependencies";
    public static final String TXT_SORTING = "text.label.Sorting";
    public static final String TXT_SORT_ORDER = "text.label.SortOrder";
    public static final String TXT_SORT_FIELD = "text.label.SortField";
    public static final String TXT_ASCENDING = "text.label.Ascending";
    public static final String TXT_DESCENDING = "text.label.Descending";
    public static final String TXT_DISPLAY_FILTER = "text.label.DisplayFilter";
    public static final String TXT_APPLY_FILTER = "text.label.ApplyFilter";
    public static final String TXT_DISPLAY = "text.label.Display";
    public static final String TXT_DISPLAY_LEVEL = "text.label.DisplayLevel";
    public static final String TXT_DISPLAY_SCOPE = "text.label.DisplayScope";
    public static final String TXT_ALL = "text.label.All";
    public static final String TXT_DIRECT = "text.label.Direct";
    public static final String TXT_INDIRECT = "text.label.Indirect";
    public static final String TXT_DIRECT_INDIRECT = "text.label.DirectIndirect";
    public static final String TXT_ERROR = "text.label.Error";
    public static final String TXT_ROW_COUNT = "text.label.RowCount";
    public static final String TXT_INFO = "text.label.Info";
    public static final String TXT_ACTIVE = "text.label.Active";
    public static final String TXT_FILTER_PATTERN = "text.label.FilterPattern";
    public static final String TXT_WS_GENERAL = "text.label.WorksetGeneral";
    public static final String TXT_WS_VARIABLES = "text.label.WorksetVariables";
    public static final String TXT_WS_CLASSPATH = "text.label.WorksetClasspath";
    public static final String TXT_WS_FILTER = "text.label.WorksetFilter";
    public static final String TXT_WS_IGNORE = "text.label.WorksetIgnore";
    public static final String TXT_VARIABLE_NAME = "text.label.VariableName";
    public static final String TXT_VARIABLE_VALUE = "text.label.VariableValue";
    public static final String TXT_VARIABLE_DEFINITION = "text.label.VariableDefinition";
    public static final String TXT_DEPENDS_ON = "text.label.DependsOn";
    public static final String TXT_CASE_SENSITIVE = "text.label.CaseSensitive";
    /**
     * The TOTAL_* and ANALYZED_* constants omit the _0 that their keys end with, while
     * TOTAL_EXPORT_0 and EXPORTED_0 below keep it in both name and key.
     */
    public static final String TXT_TOTAL_CLASSES = "text.label.TotalNumberOfClasses_0";
    public static final String TXT_ANALYZED_CLASSES = "text.label.AnalyzedClasses_0";
    public static final String TXT_TOTAL_PACKAGES = "text.label.TotalNumberOfPackages_0";
    public static final String TXT_ANALYZED_PACKAGES = "text.label.AnalyzedPackages_0";
    public static final String TXT_TOTAL_CONTAINERS = "text.label.TotalNumberOfContainers_0";
    public static final String TXT_ANALYZED_CONTAINERS = "text.label.AnalyzedContainers_0";
    public static final String TXT_INFO_OVERVIEW = "text.label.InfoOverview";
    public static final String TXT_INFO_DEPENDENCIES = "text.label.InfoDependencies";
    public static final String TXT_JAVA_ARCHIVES = "text.label.JavaArchives";
    public static final String TXT_ECLIPSE_PROJECT_CLASSPATH = "text.label.EclipseProjectClasspath";
    public static final String TXT_JAVA_ARCHIVE = "text.label.JavaArchive";
    public static final String TXT_FILE_DIRECTORY = "text.label.FileDirectory";
    public static final String TXT_ODEM_XML_FILES = "text.label.OdemXmlFiles";
    public static final String TXT_UNRESOLVED = "text.label.Unresolved";
    public static final String TXT_MANIFEST_FILE = "text.label.ManifestFile";
    public static final String TXT_TOTAL_EXPORT_0 = "text.label.TotalNumberOfExportElements_0";
    public static final String TXT_EXPORTED_0 = "text.label.ExportedElements_0";
    public static final String TXT_AUTO_LOAD = "text.label.AutoLoad";
    public static final String TXT_SHORT_CONTAINER_NAMES = "text.label.ShortContainerNames";
    /**
     * The print keys switch to lower-case dotted words, unlike the CamelCase labels around them.
     */
    public static final String TXT_PRINT_WHOLE_GRAPH = "text.label.print.whole.graph";
    public static final String TXT_PRINT_VISIBLE_AREA = "text.label.print.visible.are";
    public static final String TXT_PRINT_SCALE_FACTOR = "text.label.print.scale.factor";
    public static final String TXT_SELECT_FILE_TYPE = "text.label.SelectFileType";
    public static final String TXT_SELECT_CLIP_MODE = "text.label.SelectClipMode";
    public static final String TXT_OUTPUT_FILE = "text.label.OutputFile";
    public static final String TXT_CLASS_FILE_VERSION = "text.label.ClassFileVersion";
    public static final String TXT_MIN_REQ_JVM = "text.label.MinimumRequiredJVM";
    public static final String TXT_RESOLVED_CLASSES = "text.label.ResolvedClasses";
    public static final String TXT_RESOLVE_CLASSES_DURATION = "text.label.ResolveClassesDuration";
    public static final String TXT_FILE_SIZE = "text.label.FileSize";
    /**
     * The IGNORE_CYCLES_* keys share "IgnoreCyclesIn"; the TPL constant maps to
     * "ThirdPartyLibraries".
     */
    public static final String TXT_IGNORE_CYCLES_IN_PACKAGE = "text.label.IgnoreCyclesInSamePackage";
    public static final String TXT_IGNORE_CYCLES_IN_PACKAGE_BRANCH = "text.label.IgnoreCyclesInSamePackageBranch";
    public static final String TXT_IGNORE_CYCLES_IN_CONTAINER = "text.label.IgnoreCyclesInSameContainer";
    public static final String TXT_IGNORE_CYCLES_TPL = "text.label.IgnoreCyclesInThirdPartyLibraries";
    public static final String TXT_PACKAGE_PATTERN = "text.label.PackagePattern";
    public static final String TXT_PACKAGE_PATTERNS = "text.label.PackagePatterns";
    /**
     * CP_PART_BINARIES and CP_PART_ODEM_XML extend the CP_PART_TYPE key by one segment:
     * "text.label.classpath.part.type" plus ".binaries" or ".odem_xml".
     */
    public static final String TXT_CP_PART_BINARIES = "text.label.classpath.part.type.binaries";
    public static final String TXT_CP_PART_ODEM_XML = "text.label.classpath.part.type.odem_xml";
    public static final String TXT_CP_PART_TYPE = "text.label.classpath.part.type";
    /**
     * This key mixes dotted lower-case segments with a trailing _0 marker.
     */
    public static final String TXT_INIT_WORKSET_0 = "text.label.initializing.workset_0";
    public static final String TXT_MAIN_CLASS = "text.label.main.class";
    public static final String TXT_PREF_GRAPH = "text.label.PreferencesGraphics";
    public static final String TXT_AUTO_REPLACE_VARS = "text.label.AutoReplaceVariables";
    /**
     * The three workset init keys share the prefix "text.label.workset.init." and differ only in
     * their last segment.
     */
    public static final String TXT_WS_INIT_CONTAINER_LOOKUP = "text.label.workset.init.container.lookup";
    public static final String TXT_WS_INIT_CONTAINER_SCANNING = "text.label.workset.init.container.scanning";
    public static final String TXT_WS_INIT_DEPENDENCY_RESOLVING = "text.label.workset.init.dependency.resolving";
    /**
     * The FILE_TYPE_* keys share "FileType_" and end in the upper-case file type the constant name
     * also carries.
     */
    public static final String TXT_FILE_TYPE_JPG = "text.label.FileType_JPG";
    public static final String TXT_FILE_TYPE_GIF = "text.label.FileType_GIF";
    public static final String TXT_FILE_TYPE_PNG = "text.label.FileType_PNG";
    public static final String TXT_FILE_TYPE_BMP = "text.label.FileType_BMP";
    public static final String TXT_FILE_TYPE_GML = "text.label.FileType_GML";

    
    /**
     * key constants for instruction texts
     */
    public static final String TXT_ENTER_CLASSPATH_PART = "text.instruction.EnterClasspathPart";
    /**
     * Instruction keys use the "text.instruction." prefix; classpath part and filter pattern have
     * both ENTER and EDIT entries, while class, package and container patterns have only ENTER.
     */
    public static final String TXT_EDIT_CLASSPATH_PART = "text.instruction.EditClasspathPart";
    public static final String TXT_ENTER_FILTER_PATTERN = "text.instruction.EnterFilterPattern";
    public static final String TXT_EDIT_FILTER_PATTERN = "text.instruction.EditFilterPattern";
    public static final String TXT_ENTER_CLASS_PATTERN = "text.instruction.EnterClassPattern";
    public static final String TXT_ENTER_PACKAGE_PATTERN = "text.instruction.EnterPackagePattern";
    public static final String TXT_ENTER_CONTAINER_PATTERN = "text.instruction.EnterContainerPattern";

    
    /**
     * key constants for messages
     */
    public static final String MSG_SEE_LOG = "msg.see_log";
    /**
     * Message keys use "msg." followed by lower-case words joined by underscores, a different
     * style from the CamelCase text labels.
     */
    public static final String MSG_CLASS_0_NOT_FOUND = "msg.class_0_not_found";
    public static final String MSG_PACKAGE_0_NOT_FOUND = "msg.package_0_not_found";
    public static final String MSG_CONTAINER_0_NOT_FOUND = "msg.container_0_not_found";
    public static final String MSG_SCANNING_CONTAINER_0 = "msg.scanning_container_0";
    public static final String MSG_FIND_CLASS_IN_TREE = "msg.find_class_in_tree";
    public static final String MSG_GOTO_CLASS_IN_TREE = "msg.goto_class_in_tree";
    public static final String MSG_GOTO_PACKAGE_IN_TREE = "msg.goto_package_in_tree";
    public static final String MSG_GOTO_CONTAINER_IN_TREE = "msg.goto_container_in_tree";
    public static final String MSG_WRONG_WORKSET_0_FOR_DROP = "msg.wrong_workset_0_for_drop";
    /**
     * WORKSET_0_NOT_RESOLVED_1 carries both _0 and _1 in name and key.
     */
    public static final String MSG_WORKSET_0_NOT_RESOLVED_1 = "msg.workset_0_not_resolved_1";
    /**
     * The constant name omits the _0 that ends this key, and the key says "dependency_paths" in
     * full.
     */
    public static final String MSG_TOO_MANY_DEP_PATHS = "msg.too_many_dependency_paths_0";

    
    /**
     * constants for help images and text
     */
    public static final String HLP_CLASSPATH_DEFINITION_BIN = "help.classpath.definition.bin";
    /**
     * Help keys use the "help." prefix; the bin and odem entries differ only in their last
     * segment.
     */
    public static final String HLP_CLASSPATH_DEFINITION_ODEM = "help.classpath.definition.odem";
    
    
    /**
     * command constants for various button actions
     */
    public static final String ACT_ACCEPT = "actAccept";
    /**
     * Button commands follow an "act" plus CamelCase form with no dots, unlike the text keys
     * above.
     */
    public static final String ACT_SAVE = "actSave";
    public static final String ACT_CANCEL = "actCancel";
    public static final String ACT_OK = "actOk";
    
    
    /**
     * constants for cache sections
     */
    public static final String CS_DEPENDENCY_RESULTS = "cache.section.dependencies.result";
    /**
     * Cache section names share the "cache.section." prefix; FILE_SELECTION maps to "file.lookup",
     * different words than its constant name.
     */
    public static final String CS_INFO_VIEWS = "cache.section.info.views";
    public static final String CS_SEARCHING = "cache.section.searching";
    public static final String CS_FILE_SELECTION = "cache.section.file.lookup";
    
    
    /**
     * constants for component IDs having same ID in all languages.
     */
    public static final String CI_MENUBAR_MAIN = "menubar:main";
    /**
     * Component IDs use a kind:path form: menus are "menu:" plus a name and menu items are
     * "menuitem:" plus menu, "/" and item, so File, Save As becomes "menuitem:file/save_as".
     */
    public static final String CI_MENU_FILE = "menu:file";
    public static final String CI_MENU_EXPORT_MODEL = "menu:export_model";
    public static final String CI_MENU_SEARCH = "menu:search";
    public static final String CI_MENU_DEBUG = "menu:debug";
    public static final String CI_MENU_WINDOW = "menu:window";
    public static final String CI_MENU_HELP = "menu:help";
    public static final String CI_MENUITEM_FILE_NEW = "menuitem:file/new";
    public static final String CI_MENUITEM_FILE_OPEN = "menuitem:file/open";
    public static final String CI_MENUITEM_FILE_SAVE = "menuitem:file/save";
    public static final String CI_MENUITEM_FILE_SAVE_AS = "menuitem:file/save_as";
    public static final String CI_MENUITEM_FILE_EXIT = "menuitem:file/exit";
    public static final String CI_MENUITEM_SEARCH_FIND_CLASS = "menuitem:search/find_class";
    public static final String CI_MENUITEM_SEARCH_FIND_PACKAGE = "menuitem:search/find_package";
    public static final String CI_MENUITEM_SEARCH_FIND_CONTAINER = "menuitem:search/find_container";
    /**
     * The item part is "repeat_last_search", longer than the constant name's REPEAT.
     */
    public static final String CI_MENUITEM_SEARCH_REPEAT = "menuitem:search/repeat_last_search";
    public static final String CI_MENUITEM_HELP_ABOUT = "menuitem:help/about";
    
    /**
     * Unlike the other menu item IDs, this value ends in "/" with no item name, so it forms a
     * prefix for window menu items.
     */
    public static final String CI_MENUITEM_WINDOW = "menuitem:window/";
    /**
     * CLOSE_SUB_WINDOWS begins with the whole CI_MENUITEM_WINDOW value, so CI_MENUITEM_WINDOW +
     * "close_all" equals it.
     */
    public static final String CI_MENUITEM_CLOSE_SUB_WINDOWS = "menuitem:window/close_all";

    
    /**
     * path of manifest file in Java archives <b>always '/' delimited</b>.
     */
    public static final String MANIFEST_FILE_PATH = "META-INF/MANIFEST.MF";
    
    
    /**
     * prefixes to differentiate between a graph view and a table view on the
     * same dependency information part.
     */
    public static final String GRAPH_WINDOW_PREFIX = "[G] ";
    /**
     * Both prefixes are four characters including the trailing space, so "[G] " + "Foo" gives "[G]
     * Foo", and the graph and table windows on one title differ only in the letter inside the
     * brackets.
     */
    public static final String TABLE_WINDOW_PREFIX = "[T] ";
   
    
    
    /**
     * constants for graph modes
     */
    public static final int GM_STANDALONE = 1;
    /**
     * Graph modes are plain ints 1 to 3 rather than an enum; the values are distinct, so a mode
     * can be compared with ==, and a new mode needs a number not already used.
     */
    public static final int GM_DIRECT_DEPENDENCIES = 2;
    public static final int GM_HIERARCHY = 3;
    
    
    /**
     * component IDs
     */
    public static final String VC_SPLIT_PANE = "compSplitPane";


    /**
     * event constants
     */
    public static final String EVENT_MODEL_CHANGED = "event:model.changed";
    /**
     * Event names use an "event:" prefix followed by dotted words, the same kind:path style as the
     * component IDs.
     */
    public static final String EVENT_ADD_VARIABLE = "event:add.variable.definition";
    
    
    /**
     * Loads the texts of this module. That needs be done first!
     */
    public static void initialize() {
        // Loads the texts for module ID from the NLS ini file named "cda_swing_nls" into the
        // current ApplicationContext; the getText methods read from that same context under ID,
        // which is why this must run first.
        ApplicationContext.current().loadTextFromNLSiniFile(ID, "cda_swing_nls");
    }


    /**
     * Gets associated text. Call only after text constants have been initialized.
     * @param textId text id corresponding to a text key contant
     * @param values values to be filled in the text
     */
    public static String getText(String textId, Object[] values) {
        // Asks the current context for textId under this module's ID, passing values along to be
        // filled into the text.
        String text = ApplicationContext.current().getText(ID, textId, values);
        // A result identical to the key is treated as a miss, and the same key and values are
        // retried through the core module's Module.getText; a key defined only there still
        // resolves, and a UI text equal to its own key is replaced by the core result.
        if(text.equals(textId))
            text = org.pf.tools.cda.core.Module.getText(textId, values);
        // Both the UI result and the core fallback pass through prepareText, so "||" becomes a
        // line break whichever module supplied the text.
        return prepareText(text);
    }
    
    
    /**
     * Gets associated text. Call only after text constants have been initialized.
     * @see #getText(String, Object[])
     */
    public static String getText(String textId, Object object) {
        // Wraps the single value into a one-element array and reuses the array overload, so
        // lookup, fallback and preparation stay identical; a null argument becomes an array
        // holding one null, not a null array.
        return getText(textId, new Object[]{object});
    }
    
    
    /**
     * Gets associated text. Call only after text constants have been initialized.
     * @see #getText(String, Object[])
     */
    public static String getText(String textId) {
        // Looks up the key without a values array through a separate context call, rather than
        // delegating to the array overload.
        String text = ApplicationContext.current().getText(ID, textId);
        // Same miss test and core fallback as the array overload, using the core module's
        // no-values getText.
        if(text.equals(textId))
            text = org.pf.tools.cda.core.Module.getText(textId);
        // The fallback text is prepared too, so both getText variants deliver texts in the same
        // form.
        return prepareText(text);
    }
    
    
    /**
     * Prepares text before presenting it to the user
     */
    private static String prepareText(String text) {
        // Replaces each "||" in the text with a newline, so a stored entry "First line||Second
        // line" is shown as two lines; a text without "||" comes back with the same content.
        return StringUtil.current().replaceAll(text, "||", "\n");
    }
    
    

    /**
     * prevents instantiation
     */
    private Module() {
    }
    
}
