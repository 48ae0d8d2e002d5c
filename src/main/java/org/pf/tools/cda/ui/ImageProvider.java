/*
 * Loads the GUI's icons from the "icons/" folder on the class path and hands them out by a logical
 * id. A single instance is built when the class is first used, and its constructor preloads every
 * known icon into a map keyed by id. The named getters and the getIconFor overloads read that map
 * only. For a model element, getIconFor picks the icon from the element's kind and state. findIcon
 * is the one path that can add entries later: it loads a file on first request and caches it under
 * its file name.
 */
package org.pf.tools.cda.ui;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import org.pf.application.ApplicationContext;
import org.pf.logging.Logger;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;

/**
 *	This class provides the icons used in different situations throughout
 *	the GUI
 */

public class ImageProvider {
	/**
	 * Prepended by createIcon to every file name and resolved from the class loader's root, so
	 * "ok.gif" is looked up as "icons/ok.gif".
	 */
	private static final String ICONS_DIR = "icons/";

	/**
	 * The *_ICON_FILE constants are bare file names under ICONS_DIR; initialize pairs each with
	 * one of the IMG_* ids below.
	 */
	private static final String PROGRAM_ICON_FILE = "CDA.gif";

	private static final String OPEN_FOLDER_ICON_FILE = "tree_open.gif";
	private static final String CLOSED_FOLDER_ICON_FILE = "tree_closed.gif";

	private static final String WORKSET_ICON_FILE = "workset.gif";
	private static final String CONTAINER_ICON_FILE = "classpath_element.gif";
	private static final String UNRESOLVED_CONTAINER_ICON_FILE = "classpath_element_unresolved.gif";
	private static final String INVALID_CONTAINER_ICON_FILE =
		"invalid_classpath_element.gif";

	private static final String PACKAGE_ICON_FILE = "package.gif";
	private static final String UNRESOLVED_PACKAGE_ICON_FILE =
		"package_unresolved.gif";

	private static final String RESOLVED_CLASS_ICON_FILE = "class_resolved.gif";
	private static final String MAIN_CLASS_ICON_FILE =
		"class_resolved_main.gif";
	private static final String UNRESOLVED_CLASS_ICON_FILE =
		"class_unresolved.gif";
	private static final String RESOLVED_ANNOTATION_ICON_FILE =
		"annotation_resolved.gif";
	private static final String RESOLVED_ENUM_ICON_FILE = "enum_resolved.gif";

	private static final String CLASS_NOT_FOUND_ICON_FILE =
		"class_not_found.gif";
	private static final String INTERFACE_ICON_FILE = "interface_resolved.gif";
	private static final String EDIT_ICON_FILE = "pencil.gif";
	private static final String FIND_IN_TREE_ICON_FILE = "find_in_tree.gif";
	private static final String NEW_WORKSET_ICON_FILE = "new_enabled.gif";
	private static final String OPEN_WORKSET_ICON_FILE = "open.gif";
	private static final String SAVE_ENABLED_ICON_FILE = "save_enabled.gif";
	private static final String SAVE_DISABLED_ICON_FILE = "save_disabled.gif";
	private static final String CLASS_TYPE_ICON_FILE = "class_type.gif";
	private static final String INTERFACE_TYPE_ICON_FILE =
		"interface_type.gif";
	private static final String ENUM_TYPE_ICON_FILE = "enum_type.gif";
	private static final String ANNOTATION_TYPE_ICON_FILE =
		"annotation_type.gif";
	private static final String MAIN_WINDOW_ICON_FILE = "main_window.gif";
	private static final String COMPONENT_ICON_FILE = "component.gif";
	private static final String ARROW_RIGHT_ICON_FILE = "arrow_right.gif";
	private static final String OK_ICON_FILE = "ok.gif";
	private static final String BLANK_ICON_FILE = "blank.gif";

	/**
	 * The IMG_* constants are only map keys, never file names; getters and initialize must use the
	 * same constant for an icon to be found.
	 */
	private static final String IMG_PROGRAM_ICON = "icon.program.window";

	private static final String IMG_OPEN_FOLDER_ICON = "icon.open.folder";
	private static final String IMG_CLOSED_FOLDER_ICON = "icon.closed.folder";
	private static final String IMG_WORKSET_ICON = "icon.workset.";
	private static final String IMG_CONTAINER_ICON = "icon.container";
	private static final String IMG_UNRESOLVED_CONTAINER_ICON =
		"icon.container.unresolved";
	private static final String IMG_INVALID_CONTAINER_ICON =
		"icon.container.invalid";
	private static final String IMG_PACKAGE_ICON = "icon.package.resolved";
	private static final String IMG_UNRESOLVED_PACKAGE_ICON =
		"icon.package.unresolved";
	private static final String IMG_RESOLVED_CLASS_ICON =
		"icon.class.resolved";
	private static final String IMG_UNRESOLVED_CLASS_ICON =
		"icon.class.unresolved";
	private static final String IMG_CLASS_NOT_FOUND_ICON =
		"icon.class.not.found";
	private static final String IMG_EDIT_ICON = "icon.edit";
	private static final String IMG_INTERFACE_ICON = "icon.interface.resolved";
	private static final String IMG_ANNOTATION_ICON =
		"icon.annotation.resolved";
	private static final String IMG_ENUM_ICON = "icon.enum.resolved";
	private static final String IMG_FIND_IN_TREE_ICON = "icon.find.this.file";
	private static final String IMG_NEW_WORKSET_ICON = "icon.new.workset";
	private static final String IMG_OPEN_WORKSET_ICON = "icon.open.workset";
	private static final String IMG_SAVE_ENABLED_ICON = "icon.save.enabled";
	private static final String IMG_SAVE_DISABLED_ICON = "icon.save.disabled";
	private static final String IMG_CLASS_TYPE_ICON = "icon.class.type";
	private static final String IMG_INTERFACE_TYPE_ICON =
		"icon.interface.type";
	private static final String IMG_ENUM_TYPE_ICON = "icon.enum.type";
	private static final String IMG_ANNOTATION_TYPE_ICON =
		"icon.annotation.type";
	private static final String IMG_MAIN_WINDOW_ICON = "icon.main.window";
	private static final String IMG_COMPONENT_ICON = "icon.software.component";
	private static final String IMG_ARROW_RIGHT_ICON = "icon.arrow.right";
	private static final String IMG_OK_ICON = "icon.ok";
	private static final String IMG_BLANK_ICON = "icon.blank";
	private static final String IMG_MAIN_CLASS_ICON =
		"icon.class.resolved.main";

	/**
	 * Created eagerly during class initialization, so every preloaded icon is read the first time
	 * any code touches ImageProvider.
	 */
	private static ImageProvider soleInstance = new ImageProvider();

	/**
	 * Maps an id to its ImageIcon: a logical IMG_* id for preloaded icons, or the file name itself
	 * for icons added by findIcon. Only icons that loaded are stored, never null values.
	 */
	private Map imageRegistry = null;

	protected Map getImageRegistry() {
		return this.imageRegistry;
	}
	protected void setImageRegistry(Map newValue) {
		this.imageRegistry = newValue;
	}

	public static ImageProvider instance() {
		return soleInstance;
	}

	/**
	 * The registry must exist before initialize runs, because registerIcon writes into it.
	 */
	private ImageProvider() {
		setImageRegistry(new HashMap(30));
		initialize();
	}

	/**
	 * Each named getter only reads the registry. If its file failed to load at startup it returns
	 * null on every call, since these getters never retry the load.
	 */
	public ImageIcon getOpenFolderIcon() {
		return getIcon(IMG_OPEN_FOLDER_ICON);
	}

	public ImageIcon getClosedFolderIcon() {
		return getIcon(IMG_CLOSED_FOLDER_ICON);
	}

	public ImageIcon getWorksetIcon() {
		return getIcon(IMG_WORKSET_ICON);
	}

	public ImageIcon getComponentIcon() {
		return getIcon(IMG_COMPONENT_ICON);
	}

	public ImageIcon getContainerIcon() {
		return getIcon(IMG_CONTAINER_ICON);
	}

	public ImageIcon getUnresolvedContainerIcon() {
		return getIcon(IMG_UNRESOLVED_CONTAINER_ICON);
	}

	public ImageIcon getInvalidContainerIcon() {
		return getIcon(IMG_INVALID_CONTAINER_ICON);
	}

	public ImageIcon getPackageIcon() {
		return getIcon(IMG_PACKAGE_ICON);
	}

	public ImageIcon getUnresolvedPackageIcon() {
		return getIcon(IMG_UNRESOLVED_PACKAGE_ICON);
	}

	public ImageIcon getClassIcon() {
		return getIcon(IMG_RESOLVED_CLASS_ICON);
	}

	public ImageIcon getUnresolvedClassIcon() {
		return getIcon(IMG_UNRESOLVED_CLASS_ICON);
	}

	public ImageIcon getClassNotFoundIcon() {
		return getIcon(IMG_CLASS_NOT_FOUND_ICON);
	}

	public ImageIcon getClassTypeIcon() {
		return getIcon(IMG_CLASS_TYPE_ICON);
	}

	public ImageIcon getInterfaceTypeIcon() {
		return getIcon(IMG_INTERFACE_TYPE_ICON);
	}

	public ImageIcon getEnumTypeIcon() {
		return getIcon(IMG_ENUM_TYPE_ICON);
	}

	public ImageIcon getAnnotationTypeIcon() {
		return getIcon(IMG_ANNOTATION_TYPE_ICON);
	}

	public ImageIcon getMainWindowIcon() {
		return getIcon(IMG_MAIN_WINDOW_ICON);
	}

	public ImageIcon getInterfaceIcon() {
		return getIcon(IMG_INTERFACE_ICON);
	}

	public ImageIcon getEnumIcon() {
		return getIcon(IMG_ENUM_ICON);
	}

	public ImageIcon getAnnotationIcon() {
		return getIcon(IMG_ANNOTATION_ICON);
	}

	public ImageIcon getProgramIcon() {
		return getIcon(IMG_PROGRAM_ICON);
	}

	public ImageIcon getEditIcon() {
		return getIcon(IMG_EDIT_ICON);
	}

	public ImageIcon getFindInTreeIcon() {
		return getIcon(IMG_FIND_IN_TREE_ICON);
	}

	public ImageIcon getNewWorksetIcon() {
		return getIcon(IMG_NEW_WORKSET_ICON);
	}

	public ImageIcon getOpenWorksetIcon() {
		return getIcon(IMG_OPEN_WORKSET_ICON);
	}

	public ImageIcon getSaveEnabledIcon() {
		return getIcon(IMG_SAVE_ENABLED_ICON);
	}

	public ImageIcon getSaveDisabledIcon() {
		return getIcon(IMG_SAVE_DISABLED_ICON);
	}

	public ImageIcon getBlankIcon() {
		return getIcon(IMG_BLANK_ICON);
	}

	public ImageIcon getOkIcon() {
		return getIcon(IMG_OK_ICON);
	}

	public ImageIcon getArrowRightIcon() {
		return getIcon(IMG_ARROW_RIGHT_ICON);
	}

	public ImageIcon getResolvedMainClassIcon() {
		return getIcon(IMG_MAIN_CLASS_ICON);
	}

	/**
	 * Picks the overload by runtime type, testing ClassInformation first. A null argument, or any
	 * other IAnalyzableElement type, yields null, so callers must handle a missing icon.
	 */
	public ImageIcon getIconFor(IAnalyzableElement analyzable) {
		if (analyzable instanceof ClassInformation) {
			return getIconFor((ClassInformation) analyzable);
		}
		else
		if (analyzable instanceof ClassPackage) {
			return getIconFor((ClassPackage) analyzable);
		}
		else
		if (analyzable instanceof GenericClassContainer) {
			return getIconFor((GenericClassContainer) analyzable);
		}
		else {
			return null;
		}
	}

	/**
	 * Only a complete element gets a kind-specific icon. For example, a complete class with a main
	 * method gets the main-class icon, and a complete interface gets the interface icon. Anything
	 * incomplete goes on to the not-found and unresolved checks.
	 */
	public ImageIcon getIconFor(ClassInformation aClass) {
		if (aClass.isComplete()) {
			if (aClass.isClass()) {
				if (aClass.hasMainMethod()) {
					return getResolvedMainClassIcon();
				}
				else {
					return getClassIcon();
				}
			}
			else
			if (aClass.isInterface()) {
				return getInterfaceIcon();
			}
			else
			if (aClass.isEnum()) {
				return getEnumIcon();
			}
			else
			if (aClass.isAnnotation()) {
				return getAnnotationIcon();
			}
		}
		// Also reached by a complete element for which none of the four kind tests holds, so such
		// an element shows the not-found or unresolved icon.
		if (aClass.isNotFound()) {
			return getClassNotFoundIcon();
		}
		else {
			return getUnresolvedClassIcon();
		}
	}
	/**
	 * A package counts as resolved unless notFound() is true.
	 */
	public ImageIcon getIconFor(ClassPackage aPackage) {
		if (aPackage.notFound()) {
			return getUnresolvedPackageIcon();
		}
		else {
			return getPackageIcon();
		}
	}
	/**
	 * The order of tests decides the icon. A not-found container always shows the unresolved icon,
	 * even if it is also a software component. A component shows the component icon whether or not
	 * it is valid.
	 */
	public ImageIcon getIconFor(GenericClassContainer aContainer) {
		if (aContainer.isNotFoundContainer()) {
			return getUnresolvedContainerIcon();
		}
		else
		if (aContainer.isSoftwareComponent()) {
			return getComponentIcon();
		}
		else
		if (aContainer.isValid()) {
			return getContainerIcon();
		}
		else {
			return getInvalidContainerIcon();
		}
	}

	/**
	 * Tries to find the requested icon file in the imageRegistry. If it isn't
	 * found, it loads the icon as a new resource and registers it under that
	 * name for further use; The result is the same as if the icon had been
	 * configured in initialize under this name - it would simply have been
	 * loaded at application startup time.
	 * The majority of icons is defined in initialize. Icons not found
	 * there are assumed to be 'rare', and 'this.registerIcon' is used to load and
	 * register these lazily.
	 */
	public ImageIcon findIcon(String resourceFileName) {
		ImageIcon result = null;

		if (resourceFileName == null) {
			return null;
		}
		// The name is first tried as an id, so passing a preloaded id such as "icon.ok" returns
		// the startup icon. Passing the file name "ok.gif" instead misses, loads a second copy and
		// caches it under "ok.gif".
		result = getIcon(resourceFileName);
		if (result == null) {
			// The file name serves as both key and file. If the file is missing nothing is cached,
			// so each later call loads again and logs the error again.
			result = registerIcon(resourceFileName, resourceFileName);
		}

		return result;
	}

	/**
	 * A missing file does not stop startup: its error is logged and its id stays absent, so its
	 * getter returns null.
	 */
	protected void initialize() {
		registerIcon(IMG_PROGRAM_ICON, PROGRAM_ICON_FILE);
		registerIcon(IMG_OPEN_FOLDER_ICON, OPEN_FOLDER_ICON_FILE);
		registerIcon(IMG_CLOSED_FOLDER_ICON, CLOSED_FOLDER_ICON_FILE);
		registerIcon(IMG_WORKSET_ICON, WORKSET_ICON_FILE);
		registerIcon(IMG_CONTAINER_ICON, CONTAINER_ICON_FILE);
		registerIcon(
			IMG_UNRESOLVED_CONTAINER_ICON,
			UNRESOLVED_CONTAINER_ICON_FILE);
		registerIcon(
			IMG_INVALID_CONTAINER_ICON,
			INVALID_CONTAINER_ICON_FILE);
		registerIcon(IMG_PACKAGE_ICON, PACKAGE_ICON_FILE);
		registerIcon(IMG_UNRESOLVED_PACKAGE_ICON, UNRESOLVED_PACKAGE_ICON_FILE);
		registerIcon(IMG_UNRESOLVED_CLASS_ICON, UNRESOLVED_CLASS_ICON_FILE);
		registerIcon(IMG_RESOLVED_CLASS_ICON, RESOLVED_CLASS_ICON_FILE);
		registerIcon(IMG_CLASS_NOT_FOUND_ICON, CLASS_NOT_FOUND_ICON_FILE);
		registerIcon(IMG_INTERFACE_ICON, INTERFACE_ICON_FILE);
		registerIcon(IMG_ENUM_ICON, RESOLVED_ENUM_ICON_FILE);
		registerIcon(IMG_ANNOTATION_ICON, RESOLVED_ANNOTATION_ICON_FILE);
		registerIcon(IMG_EDIT_ICON, EDIT_ICON_FILE);
		registerIcon(IMG_FIND_IN_TREE_ICON, FIND_IN_TREE_ICON_FILE);
		registerIcon(IMG_NEW_WORKSET_ICON, NEW_WORKSET_ICON_FILE);
		registerIcon(IMG_OPEN_WORKSET_ICON, OPEN_WORKSET_ICON_FILE);
		registerIcon(IMG_SAVE_ENABLED_ICON, SAVE_ENABLED_ICON_FILE);
		registerIcon(IMG_SAVE_DISABLED_ICON, SAVE_DISABLED_ICON_FILE);
		registerIcon(IMG_CLASS_TYPE_ICON, CLASS_TYPE_ICON_FILE);
		registerIcon(IMG_INTERFACE_TYPE_ICON, INTERFACE_TYPE_ICON_FILE);
		registerIcon(IMG_ENUM_TYPE_ICON, ENUM_TYPE_ICON_FILE);
		registerIcon(IMG_ANNOTATION_TYPE_ICON, ANNOTATION_TYPE_ICON_FILE);
		registerIcon(IMG_MAIN_WINDOW_ICON, MAIN_WINDOW_ICON_FILE);
		registerIcon(IMG_COMPONENT_ICON, COMPONENT_ICON_FILE);
		registerIcon(IMG_ARROW_RIGHT_ICON, ARROW_RIGHT_ICON_FILE);
		registerIcon(IMG_OK_ICON, OK_ICON_FILE);
		registerIcon(IMG_BLANK_ICON, BLANK_ICON_FILE);
		registerIcon(IMG_MAIN_CLASS_ICON, MAIN_CLASS_ICON_FILE);
	}

	/**
	 * Returns the new icon or null. On failure it leaves any existing entry under the id
	 * untouched; on success it replaces that entry.
	 */
	protected ImageIcon registerIcon(String id, String fileName) {
		ImageIcon icon = createIcon(fileName);

		if (icon != null) {
			getImageRegistry().put(id, icon);
		}

		return icon;
	}

	/**
	 * Returns null when the resource is not found, so callers never receive an ImageIcon backed by
	 * a missing URL.
	 */
	protected ImageIcon createIcon(String filename) {
		URL url = null;
		String filePath = null;

		filePath = ICONS_DIR + filename;

		url = findFileOnClasspath(filePath);

		if (url == null) {
			return null;
		}

		return new ImageIcon(url);
	}

	/**
	 * The cast holds as long as registerIcon is the only code filling the registry, because it
	 * stores only ImageIcons.
	 */
	private ImageIcon getIcon(String id) {
		return (ImageIcon) getImageRegistry().get(id);
	}

	/**
	 * Uses the class loader of the runtime class. A null loader and any exception are logged and
	 * turn into a null result, so lookup failures never propagate to the caller.
	 */
	protected URL findFileOnClasspath(String filename) {
		ClassLoader cl = null;
		URL url = null;

		try {
			cl = this.getClass().getClassLoader();
			if (cl == null) {
				getLogger().logError("Error in ImageProvider: No classloader found !");
				return null;
			}

			url = cl.getResource(filename);
			if (url == null) {
				getLogger().logError("Error in ImageProvider: Can't find file '" + filename
					+ "' in CLASSPATH !!!");
			}
		}
		catch (Exception ex) {
			getLogger().logError("Error in ImageProvider:", ex);
		}

		return url;
	}

	/**
	 * Fetched on each call from the current ApplicationContext, so logging follows whichever
	 * context is active at the time.
	 */
	protected Logger getLogger() {
		return ApplicationContext.current().getLogger();
	}

}
