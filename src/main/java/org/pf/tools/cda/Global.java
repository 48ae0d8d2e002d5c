/*
 * Holds program-wide state and lookups as static members of a class that cannot be instantiated.
 * Settings pass through getSetting, which asks the user preferences first and falls back to the
 * application context. The int and boolean getters, and the many display accessors built on them,
 * parse that text and substitute their own defaults. Plug-ins are found through one shared
 * registry that caches its ServiceLoader results per type; getRegisteredActionPlugins keeps those
 * that describe an action, and configurePluginAction copies that description onto a DynamicAction.
 * The action handler and main split pane are plain static fields that stay null until their
 * setters run.
 */
package org.pf.tools.cda;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ServiceLoader;

import javax.swing.Action;
import javax.swing.JSplitPane;

import org.pf.application.ApplicationContext;
import org.pf.gui.action.DynamicAction;
import org.pf.keyboard.Hotkey;
import org.pf.text.StringFilter;
import org.pf.tools.cda.global.Preferences;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.util.StringFilterCollection;
import org.pf.tools.cda.ui.IGlobalActionHandler;
import org.pf.tools.cda.ui.xpi.IPluginActionInfo;

/**
 * Program-wide settings and services. A setting is the user's value from the preferences if there
 * is one, else the default from cda_settings.ini (or a system property of the same name).
 */
public final class Global {

    /**
     * Null until setMainSplitPane is called; the getter returns whatever was last set.
     */
    private static JSplitPane mainSplitPane = null;
    /**
     * Returned as is by getGlobalActionHandler, which AGenericCommand uses for its commands; null
     * until setGlobalActionHandler is called.
     */
    private static IGlobalActionHandler globalActionHandler = null;
    /**
     * A single registry for the whole program, so each plug-in type is searched by ServiceLoader
     * at most once.
     */
    private static final ActionPluginRegistry PLUGIN_REGISTRY = new ActionPluginRegistry();

    private Global(){
    }

    /**
     * Finds plug-ins with java.util.ServiceLoader (META-INF/services/&lt;plug-in type&gt;).
     */
    public static class ActionPluginRegistry {

        /**
         * Maps each plug-in type to the array found for it; an empty array is cached too, so a
         * type without plug-ins is not searched again.
         */
        private final Map<Class<?>, Object[]> plugins = new HashMap<>();

        /** The plug-ins of the type, in an array of that type; never null. */
        @SuppressWarnings("unchecked")
        public synchronized <T> T[] getPluginsOfType(Class<T> type){
            Object[] result = plugins.get(type);
            if (result == null) {
                List<T> found = new ArrayList<>();
                // Loads through the class loader of Global, so plug-in classes and their service
                // files must be visible to that loader.
                for (T plugin : ServiceLoader.load(type, Global.class.getClassLoader())) {
                    found.add(plugin);
                }
                // Array.newInstance makes a real array of the plug-in type with exactly the found
                // size, so the unchecked cast to T[] holds at runtime.
                result = found.toArray((T[])Array.newInstance(type, found.size()));
                plugins.put(type, result);
            }
            // Hands out a copy, so a caller changing its array cannot alter the cached one; the
            // plug-in objects themselves are shared between calls.
            return (T[])result.clone();
        }
    }

    // ---- environment and services -----------------------------------------------------------

    public static ApplicationContext appContext(){
        return ApplicationContext.current();
    }

    public static String getSetting(String key, String defaultValue){
        // A null default makes a missing preference recognisable, so the application context is
        // asked only when the user has no value of their own.
        String value = Preferences.instance().getSetting(key, null);
        return value != null ? value : appContext().getSetting(key, defaultValue);
    }

    public static int getIntSetting(String key, int defaultValue){
        try {
            // With "" as default a missing setting fails to parse like a non-numeric one, and both
            // yield defaultValue; e.g. " 42 " gives 42 after trim, "4.2" gives the default.
            return Integer.parseInt(getSetting(key, "").trim());
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public static boolean getBooleanSetting(String key, boolean defaultValue){
        String value = getSetting(key, null);
        // Only a missing setting yields defaultValue; any present value other than "true" in any
        // case reads as false, e.g. "yes" gives false even when the default is true.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    /** The locale of setting "locale" (e.g. "de_DE"), else the default locale. */
    public static Locale getLocale(){
        String value = getSetting("locale", "");
        // Underscores become hyphens so "de_DE" parses as the language tag "de-DE"; a value of
        // only spaces keeps the default locale.
        return value.isBlank() ? Locale.getDefault() : Locale.forLanguageTag(value.trim().replace('_', '-'));
    }

    public static boolean isDebugOn(){
        return getBooleanSetting("debug", false);
    }

    /** Program name and version. */
    public static String getProgSignature(){
        // Without a program.version setting the version part is empty, e.g. "Class dependency
        // analyser " with the separating space kept.
        return getSetting("program.name", "Class dependency analyser") + " " + getSetting("program.version", "");
    }

    public static IGlobalActionHandler getGlobalActionHandler(){
        return globalActionHandler;
    }

    public static void setGlobalActionHandler(IGlobalActionHandler handler){
        globalActionHandler = handler;
    }

    public static JSplitPane getMainSplitPane(){
        return mainSplitPane;
    }

    public static void setMainSplitPane(JSplitPane splitPane){
        mainSplitPane = splitPane;
    }

    public static ActionPluginRegistry getActionPluginRegistry(){
        return PLUGIN_REGISTRY;
    }

    /** The plug-ins of the given type that describe their action; never null. */
    public static IPluginActionInfo[] getRegisteredActionPlugins(Class<?> pluginType){
        // Plug-ins that do not implement IPluginActionInfo are dropped, so the result may be
        // shorter than the registry's array, or empty.
        List<IPluginActionInfo> result = new ArrayList<>();
        for (Object plugin : PLUGIN_REGISTRY.getPluginsOfType(pluginType)) {
            if (plugin instanceof IPluginActionInfo) {
                result.add((IPluginActionInfo)plugin);
            }
        }
        return result.toArray(new IPluginActionInfo[0]);
    }

    /** Copies the plug-in's label, icon, tooltip and hotkey (those it has) onto the action. */
    public static void configurePluginAction(DynamicAction action, IPluginActionInfo info){
        // Each property is copied only when non-null, so whatever the plug-in leaves out keeps the
        // value the action already had.
        if (info.getLabel() != null) {
            action.putValue(Action.NAME, info.getLabel());
        }
        if (info.getIcon() != null) {
            action.setIcon(info.getIcon());
        }
        if (info.getToolTip() != null) {
            action.putValue(Action.SHORT_DESCRIPTION, info.getToolTip());
        }
        if (info.getHotkey() != null) {
            action.setHotkey(Hotkey.fromString(info.getHotkey()));
        }
    }

    public static String createExporterActionId(String exporterId){
        return "main.actExportModel-" + exporterId;
    }

    /** An id unique per element and workset, e.g. "ws/class:lib/a.jar!a.b.C". */
    public static String createElementId(IAnalyzableElement element){
        // Checked in this order, the first match wins; e.g. class a.b.C in container lib/a.jar of
        // workset ws gives "ws/class:lib/a.jar!a.b.C", a container gives "ws/container:lib/a.jar",
        // any other kind "ws/workset".
        String prefix = element.getWorkset().getName() + "/";
        if (element instanceof ClassInformation) {
            return prefix + "class:" + ((ClassInformation)element).getContainerName() + "!" + element.getName();
        }
        if (element instanceof ClassPackage) {
            return prefix + "package:" + ((ClassPackage)element).getContainerName() + "!" + element.getName();
        }
        if (element instanceof GenericClassContainer) {
            return prefix + "container:" + element.getName();
        }
        return prefix + "workset";
    }

    public static String actFindNamedClass(){
        return "main.actFindNamedClass";
    }

    public static String actGotoElementInTree(){
        return "main.actGotoElement";
    }

    public static String actTrackDependency(){
        return "main.actTrackDependency";
    }

    // ---- display settings -------------------------------------------------------------------

    public static int getWindowWidth(){
        // Each display getter below reads one key through getIntSetting or getBooleanSetting, so a
        // missing or unparsable value yields the literal default shown, e.g. no ui.window.width
        // gives 1200.
        return getIntSetting("ui.window.width", 1200);
    }

    public static int getWindowHeight(){
        return getIntSetting("ui.window.height", 800);
    }

    public static int getTreeViewWidth(){
        return getIntSetting("ui.tree.view.width", 300);
    }

    public static int getTableViewWidth(){
        return getIntSetting("ui.table.view.width", 800);
    }

    public static int getWorksetWizardWidth(){
        return getIntSetting("ui.workset.wizard.width", 800);
    }

    public static int getWorksetWizardHeight(){
        return getIntSetting("ui.workset.wizard.height", 550);
    }

    public static int getViewMargin(){
        return getIntSetting("ui.view.margin", 10);
    }

    public static int getMaxTextLengthForContainerName(){
        return getIntSetting("ui.tree.max.container.name.length", 60);
    }

    public static int getMaxTextLengthForPackageName(){
        return getIntSetting("ui.tree.max.package.name.length", 60);
    }

    /** Names of class folders that are skipped in short container names (e.g. bin, classes). */
    public static StringFilter getClassFolderFilter(){
        // The value is a semicolon-separated list split without trimming, e.g. "bin; classes"
        // yields "bin" and " classes".
        return new StringFilterCollection(getSetting("ui.class.folder.names", "bin;classes").split(";"));
    }

    public static boolean isTreeShowingContainerVersion(){
        return getBooleanSetting("ui.tree.show.container.version", true);
    }

    public static boolean isTreeShowingNumberOfClasses(){
        return getBooleanSetting("ui.tree.show.number.of.classes", true);
    }

    public static boolean isTreePackageSortingOn(){
        return getBooleanSetting("ui.tree.sort.packages", true);
    }

    public static boolean isTreeClassSortingOn(){
        return getBooleanSetting("ui.tree.sort.classes", true);
    }

    public static boolean isDependencyDisplayFilterByDefaultOn(){
        return getBooleanSetting("ui.dependency.display.filter.default", false);
    }

    public static String getCsvValueSeparator(){
        return getSetting("ui.csv.separator", ";");
    }

    public static String getGraphFontName(){
        return getSetting("ui.graph.font.name", "Dialog");
    }

    public static int getGraphFontSize(){
        return getIntSetting("ui.graph.font.size", 12);
    }

    public static int getGraphGridSize(){
        return getIntSetting("ui.graph.grid.size", 10);
    }

    public static boolean isSeparatePackageFromClassInGraphOn(){
        return getBooleanSetting("ui.graph.separate.package", true);
    }

    public static boolean isShowIconsForClassTypeInGraphOn(){
        return getBooleanSetting("ui.graph.show.icons", true);
    }
}
