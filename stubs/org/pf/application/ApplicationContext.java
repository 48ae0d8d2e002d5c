// Stand-in for the maker's org.pf.application library (not available): settings, module texts,
// logger and global objects of the running program.
package org.pf.application;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.pf.logging.Logger;

/**
 * The program-wide context. Settings come from the class path resource "cda_settings.ini"; a Java
 * system property of the same name overrides a setting. Texts are kept per module id.
 */
public class ApplicationContext {

    public static final String SETTINGS_FILE = "cda_settings.ini";

    private static ApplicationContext current = null;

    private final Map<String, String> settings;
    private final Map<String, Map<String, String>> texts = new HashMap<>();
    private final Map<String, Object> globalObjects = new HashMap<>();
    private final Logger logger = new Logger();

    public static synchronized ApplicationContext current(){
        if (current == null) {
            current = new ApplicationContext();
        }
        return current;
    }

    protected ApplicationContext(){
        settings = readIniFile(SETTINGS_FILE);
    }

    public Logger getLogger(){
        return logger;
    }

    /**
     * Returns the setting's value, or null when it is set neither as system property nor in the
     * settings file.
     */
    public String getSetting(String name){
        String value = System.getProperty(name);
        return value != null ? value : settings.get(name);
    }

    public String getSetting(String name, String defaultValue){
        String value = getSetting(name);
        return value != null ? value : defaultValue;
    }

    public int getIntSetting(String name, int defaultValue){
        try {
            return Integer.parseInt(getSetting(name, "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanSetting(String name, boolean defaultValue){
        String value = getSetting(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    /**
     * Reads the texts of a module from the class path resource "baseName.ini" (key=text lines).
     */
    public void loadTextFromNLSiniFile(String moduleId, String baseName){
        texts.put(moduleId, readIniFile(baseName + ".ini"));
    }

    /**
     * Returns the text, or the key itself when the module has no such text.
     */
    public String getText(String moduleId, String textId){
        return getText(moduleId, textId, null);
    }

    /**
     * Like getText(String, String), with "{0}", "{1}" ... replaced by the given values. Without
     * values the placeholders stay as they are.
     */
    public String getText(String moduleId, String textId, Object[] values){
        Map<String, String> moduleTexts = texts.get(moduleId);
        String text = moduleTexts == null ? null : moduleTexts.get(textId);
        if (text == null) {
            return textId;
        }
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                text = text.replace("{" + i + "}", String.valueOf(values[i]));
            }
        }
        return text;
    }

    public Object getGlobalObject(String key){
        return globalObjects.get(key);
    }

    public void setGlobalObject(String key, Object value){
        globalObjects.put(key, value);
    }

    /**
     * Reads flat key=value lines (UTF-8, '#' starts a comment line) from a class path resource.
     * A missing resource gives an empty map.
     */
    protected Map<String, String> readIniFile(String resourceName){
        Map<String, String> map = new HashMap<>();
        ClassLoader loader = ApplicationContext.class.getClassLoader();
        InputStream in = loader == null ? null : loader.getResourceAsStream(resourceName);
        if (in == null) {
            return map;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int index = line.indexOf('=');
                if (line.startsWith("#") || index <= 0) {
                    continue;
                }
                map.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
            }
        } catch (IOException e) {
            logger.logError("Failed to read " + resourceName, e);
        }
        return map;
    }

}
