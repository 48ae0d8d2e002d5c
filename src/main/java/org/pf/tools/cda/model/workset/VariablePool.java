package org.pf.tools.cda.model.workset;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pf.textx.TextReplacementException;
import org.pf.util.NamedText;

/**
 * Replaces variable references ${name} by their values: the workset's variables first, then
 * system properties, then environment variables.
 */
public class VariablePool {

    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]*)\\}");

    private final Variables variables;

    public VariablePool(Variables variables){
        this.variables = variables;
    }

    /** The value of the variable, null if it is not defined. */
    public String getValue(String name){
        for (NamedText var : variables.namedTextArray()) {
            if (var.name().equals(name)) {
                return var.text();
            }
        }
        String value = System.getProperty(name);
        return value != null ? value : System.getenv(name);
    }

    /** The text with every variable reference replaced; an undefined variable is an error. */
    public String replace(String text) throws TextReplacementException {
        Matcher matcher = VARIABLE.matcher(text);
        StringBuilder buffer = new StringBuilder();
        while (matcher.find()) {
            String value = getValue(matcher.group(1));
            if (value == null) {
                throw new TextReplacementException("Undefined variable: " + matcher.group(1));
            }
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(replace(value)));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * The reverse of replace: occurrences of the workset's variable values (with / separators) are
     * replaced by ${name}, longer values first.
     */
    public String fillInVariables(String text){
        List<NamedText> vars = new ArrayList<>(List.of(variables.namedTextArray()));
        vars.sort((a, b) -> b.text().length() - a.text().length());
        String result = text;
        for (NamedText var : vars) {
            String value = var.text().replace('\\', '/');
            if (!value.isEmpty()) {
                result = result.replace(value, "${" + var.name() + "}");
            }
        }
        return result;
    }
}
