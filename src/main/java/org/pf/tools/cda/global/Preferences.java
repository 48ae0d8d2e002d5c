/*
 * Keeps user settings as properties in one file under the user's home directory. The file is
 * loaded once, when the single shared instance is first requested, and the whole property set is
 * written back on every change. Read and write failures are printed and otherwise ignored, so the
 * values in memory stay in use.
 */
package org.pf.tools.cda.global;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The user's own settings, kept in ~/.cda/preferences.properties. They take precedence over the
 * program's default settings.
 */
public class Preferences {

    public static final String AUTO_INSERT_VARIABLES = "workset.classpath.auto.insert.variables";

    private static Preferences soleInstance = null;

    private final File file;
    private final Properties properties = new Properties();

    protected Preferences(File file){
        this.file = file;
        // A missing file leaves the properties empty, so every lookup returns its default.
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static synchronized Preferences instance(){
        if (soleInstance == null) {
            soleInstance = new Preferences(new File(System.getProperty("user.home"), ".cda/preferences.properties"));
        }
        return soleInstance;
    }

    /** The user's value of the setting, or the default if the user has none. */
    public synchronized String getSetting(String key, String defaultValue){
        return properties.getProperty(key, defaultValue);
    }

    /** Sets the user's value and saves the preferences. */
    public synchronized void setSetting(String key, String value){
        properties.setProperty(key, value);
        // Creates the .cda folder on the first save, so the output stream can be opened.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, "User preferences");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public boolean getAutoInsertVariablesIntoClasspath(){
        // No stored value counts as true; a stored value other than "true" (any case) reads as
        // false.
        return Boolean.parseBoolean(getSetting(AUTO_INSERT_VARIABLES, "true"));
    }

    public void setAutoInsertVariablesIntoClasspath(boolean newValue){
        setSetting(AUTO_INSERT_VARIABLES, Boolean.toString(newValue));
    }
}
