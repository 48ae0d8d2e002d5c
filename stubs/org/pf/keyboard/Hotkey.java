// Stand-in for the maker's org.pf.keyboard library (not available): a key combination written as
// text such as "Ctrl+C" or "Alt+Shift+F3".
package org.pf.keyboard;

import java.awt.event.InputEvent;
import java.util.Locale;

import javax.swing.KeyStroke;

/**
 * A key combination: modifiers Ctrl, Alt, Shift, Meta and one key, joined by "+".
 */
public class Hotkey {

    private final KeyStroke keyStroke;
    private final String keyName;

    /**
     * Parses text like "Ctrl+C", "Alt+Shift+F3", "F3" or "Alt+Left"; returns null when the text is
     * not a valid key combination.
     */
    public static Hotkey fromString(String spec){
        if (spec == null) {
            return null;
        }
        String[] parts = spec.trim().split("\\s*\\+\\s*");
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < parts.length - 1; i++) {
            String modifier = parts[i].toLowerCase(Locale.ROOT);
            if ("control".equals(modifier)) {
                modifier = "ctrl";
            }
            buffer.append(modifier).append(' ');
        }
        String key = parts[parts.length - 1].toUpperCase(Locale.ROOT).replace(' ', '_');
        KeyStroke keyStroke = KeyStroke.getKeyStroke(buffer.append(key).toString());
        return keyStroke == null ? null : new Hotkey(keyStroke, key);
    }

    protected Hotkey(KeyStroke keyStroke, String keyName){
        this.keyStroke = keyStroke;
        this.keyName = keyName.length() > 1 && !keyName.matches("F\\d+")
                ? keyName.charAt(0) + keyName.substring(1).toLowerCase(Locale.ROOT) : keyName;
    }

    public KeyStroke getKeyStroke(){
        return keyStroke;
    }

    /**
     * The readable form, e.g. "Ctrl+Shift+F3".
     */
    @Override
    public String toString(){
        int modifiers = keyStroke.getModifiers();
        StringBuilder buffer = new StringBuilder();
        append(buffer, modifiers, InputEvent.CTRL_DOWN_MASK, "Ctrl+");
        append(buffer, modifiers, InputEvent.ALT_DOWN_MASK, "Alt+");
        append(buffer, modifiers, InputEvent.SHIFT_DOWN_MASK, "Shift+");
        append(buffer, modifiers, InputEvent.META_DOWN_MASK, "Meta+");
        return buffer.append(keyName).toString();
    }

    @Override
    public boolean equals(Object object){
        return object instanceof Hotkey && ((Hotkey) object).keyStroke.equals(keyStroke);
    }

    @Override
    public int hashCode(){
        return keyStroke.hashCode();
    }

    private void append(StringBuilder buffer, int modifiers, int mask, String text){
        if ((modifiers & mask) != 0) {
            buffer.append(text);
        }
    }

}
