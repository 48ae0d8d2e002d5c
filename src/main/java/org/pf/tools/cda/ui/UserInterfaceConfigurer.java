/*
 * Loads the classpath XML file "cda_ui.xml" once, the first time the single instance is requested,
 * and turns each "context" element under a "user-interface" root into an ActionConfigurer stored
 * under that context's id. A lookup by one id returns the registered configurer or null. A lookup
 * by several ids wraps the configurers that exist in a MultiContextActionConfigurer. An action
 * element with a "ref" attribute is replaced by the action element it points to before it is
 * registered. If the file is missing or cannot be parsed, the error is logged and the registry
 * stays empty.
 */
package org.pf.tools.cda.ui;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pf.application.ApplicationContext;
import org.pf.file.FileFinder;
import org.pf.file.FileLocator;
import org.pf.logging.Logger;
import org.pf.mvc.action.IActionConfigurer;
import org.pf.six.Element;
import org.pf.six.XmlStreamReader;
import org.pf.text.StringUtil;
import org.pf.tools.cda.Global;

public class UserInterfaceConfigurer {

	protected static final String CONTEXT_SEPARATOR = ".";
	protected static final String ROOT_TAG = "user-interface";
	protected static final String CONTEXT_TAG = "context";
	protected static final String ATTR_ID = "id";
	protected static final String ATTR_REFERENCE = "ref";

	/**
	 * Created on the first call to instance() and returned by every later call.
	 */
	private static UserInterfaceConfigurer singleInstance = null;

	/**
	 * Maps each context id to the ActionConfigurer built for it. A later context with the same id
	 * replaces the earlier entry, because put overwrites.
	 */
	private Map actionConfigurerRegistry = new HashMap();

	protected Map getActionConfigurerRegistry() {
		return actionConfigurerRegistry;
	}

	protected void setActionConfigurerRegistry(Map newValue) {
		this.actionConfigurerRegistry = newValue;
	}

	public static UserInterfaceConfigurer instance() {
		if (UserInterfaceConfigurer.singleInstance == null) {
			UserInterfaceConfigurer.singleInstance = new UserInterfaceConfigurer(
					"cda_ui.xml");
		}
		return UserInterfaceConfigurer.singleInstance;
	}

	private UserInterfaceConfigurer(String configFilename) {
		initFrom(configFilename);
	}

	public IActionConfigurer getActionConfigurer(String contextId) {
		return (IActionConfigurer) getActionConfigurerRegistry().get(contextId);
	}

	/**
	 * Ids with no registered configurer are skipped, so the result may wrap an empty list, but it
	 * is never null.
	 */
	public IActionConfigurer getActionConfigurer(String[] contextIds) {
		List list = new ArrayList(contextIds.length);
		for (int i = 0; i < contextIds.length; i++) {
			IActionConfigurer configurer = getActionConfigurer(contextIds[i]);
			if (configurer != null) {
				list.add(configurer);
			}
		}
		return new MultiContextActionConfigurer(list);
	}

	protected void initFrom(String configFilename) {
		Element root = readConfigFile(configFilename);
		// A missing file, a parse failure or a root element other than "user-interface" all end
		// loading quietly, with nothing registered.
		if ((root == null) || !UserInterfaceConfigurer.ROOT_TAG.equals(root.getName())) {
			return;
		}
		Element[] contextElements = root
				.findChildren(UserInterfaceConfigurer.CONTEXT_TAG);
		if (contextElements == null) {
			return;
		}
		for (int i = 0; i < contextElements.length; i++) {
			initActionsOfContext(root, contextElements[i]);
		}
	}

	protected void initActionsOfContext(Element root, Element context) {
		if (context == null) {
			return;
		}
		String contextId = context.getAttribute(UserInterfaceConfigurer.ATTR_ID);
		// A context without a non-blank id is ignored entirely, together with all its actions.
		if (str().isNullOrBlank(contextId)
				|| !UserInterfaceConfigurer.CONTEXT_TAG.equals(context.getName())) {
			return;
		}
		Element[] actionElements = context.findSubElements("action");
		if (actionElements == null) {
			return;
		}
		// The configurer is registered before its actions are read, so a context whose actions all
		// lack ids still gets an empty configurer.
		ActionConfigurer actionConfigurer = new ActionConfigurer();
		getActionConfigurerRegistry().put(contextId, actionConfigurer);
		for (int i = 0; i < actionElements.length; i++) {
			String actionId = actionElements[i]
					.getAttribute(UserInterfaceConfigurer.ATTR_ID);
			if (str().isNullOrBlank(actionId)) {
				continue;
			}
			Element actionConfig = actionElements[i];
			String refContextId = actionElements[i]
					.getAttribute(UserInterfaceConfigurer.ATTR_REFERENCE);
			if (!str().isNullOrEmpty(refContextId)) {
				String refActionId;
				// The separator must follow at least one character. A ref without it, such as
				// "main", names only the context and reuses this action's own id. A ref such as
				// "main.actOpen" is split at the separator into a context part and an action part.
				if (refContextId.indexOf(UserInterfaceConfigurer.CONTEXT_SEPARATOR) > 0) {
					refActionId = str().suffix(refContextId,
							UserInterfaceConfigurer.CONTEXT_SEPARATOR);
					refContextId = str().prefix(refContextId,
							UserInterfaceConfigurer.CONTEXT_SEPARATOR);
				} else {
					refActionId = actionId;
				}
				// If the referred context or action is not found, actionConfig becomes null and is
				// still passed on to addActionConfiguration.
				actionConfig = findReferredActionElement(root, refContextId,
						refActionId);
			}
			actionConfigurer.addActionConfiguration(contextId, actionConfig);
		}
	}

	/**
	 * Searches only the first context with the given id, so duplicate context ids resolve against
	 * the earliest one. Within it, the first action with the matching id wins, and null is
	 * returned when either lookup finds nothing.
	 */
	protected Element findReferredActionElement(Element root, String contextId,
			String actionId) {
		Map attrs = new HashMap();
		attrs.put(UserInterfaceConfigurer.ATTR_ID, contextId);
		Element[] elements = root.findChildren(UserInterfaceConfigurer.CONTEXT_TAG,
				attrs);
		if (isNullOrEmpty(elements)) {
			return null;
		}
		// The same map is reused and its id entry is overwritten, so the action is matched by id
		// alone.
		attrs.put(UserInterfaceConfigurer.ATTR_ID, actionId);
		// search only within the referred context
		elements = elements[0].findSubElements("action", attrs);
		if (isNullOrEmpty(elements)) {
			return null;
		}
		return elements[0];
	}

	/**
	 * Returns the parsed root element, or null after logging when the file is not on the classpath
	 * or reading it throws.
	 */
	protected Element readConfigFile(String configFilename) {
		URL url = FileFinder.locateFileOnClasspath(configFilename);
		if (url == null) {
			getLogger().logError(
					"Unable to find config file on classpath: " + configFilename);
			return null;
		}
		FileLocator fileLocator = FileLocator.create(url);
		try {
			return XmlStreamReader.readFrom(fileLocator.getInputStream(),
					false);
		} catch (Exception e) {
			getLogger().logError("Failed to load config file: " + configFilename);
			getLogger().logException(e);
			return null;
		}
	}

	protected boolean isNullOrEmpty(Object[] objects) {
		return ((objects == null) || (objects.length == 0));
	}

	protected Logger getLogger() {
		return appContext().getLogger();
	}

	protected ApplicationContext appContext() {
		return Global.appContext();
	}

	protected StringUtil str() {
		return StringUtil.current();
	}

}
