/*
 * Converts a Workset into an element tree with the tag and attribute names WorksetReader reads,
 * then writes it as UTF-8 XML after its own declaration line. asElement builds the sections in a
 * fixed order and always emits every list element, even when it is empty; components recurse so
 * their nesting is kept. The filename is bound and the workset marked saved only after the write
 * succeeds.
 */
package org.pf.tools.cda.io.workset;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.pf.six.Element;
import org.pf.six.XmlStreamWriter;
import org.pf.tools.cda.model.SoftwareComponent;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.model.util.StringFilterCollection;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.util.NamedText;

/**
 * Writes a workset's definition as XML (the form {@link WorksetReader} reads): name, short
 * container names flag, variables, class path parts (unresolved), view and ignore filters,
 * third-party containers and software components.
 */
public class WorksetWriter {

    /** Writes the workset to the file, which becomes the workset's file; the workset is then saved. */
    public void writeTo(Workset workset, String filename) throws IOException {
        // The writer is closed by try-with-resources even when serialisation fails.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(filename), StandardCharsets.UTF_8)) {
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            new XmlStreamWriter().appendSIXElement(asElement(workset), writer);
            writer.write("\n");
        } catch (IllegalStateException ex) {
            throw new IOException(ex.getMessage(), ex);
        }
        // Reached only when writing succeeded, since an exception skips both steps.
        workset.setFilename(filename);
        workset.markSaved();
    }

    public Element asElement(Workset workset){
        Element root = element(WorksetReader.TAG_WORKSET, WorksetReader.ATTR_NAME, workset.getName());
        root.setAttribute(WorksetReader.ATTR_SHORT_NAMES, Boolean.toString(workset.isShortContainerNames()));
        Element variables = new Element(WorksetReader.TAG_VARIABLES);
        for (NamedText var : workset.getVariables().namedTextArray()) {
            Element child = element(WorksetReader.TAG_VARIABLE, WorksetReader.ATTR_NAME, var.name());
            child.setAttribute(WorksetReader.ATTR_VALUE, var.text());
            variables.addChild(child);
        }
        root.addChild(variables);
        Element classpath = new Element(WorksetReader.TAG_CLASSPATH);
        for (ClasspathPartDefinition part : workset.getClasspathParts()) {
            // The enum constant's name is written, which is the form the reader's valueOf turns
            // back into the type.
            Element child = element(WorksetReader.TAG_CLASSPART, WorksetReader.ATTR_TYPE, part.getType().name());
            // The definition text is written as entered, so references such as ${LIB} stay
            // unresolved.
            child.setAttribute(WorksetReader.ATTR_DEFINITION, part.getDefinition());
            classpath.addChild(child);
        }
        root.addChild(classpath);
        Element filters = new Element(WorksetReader.TAG_FILTERS);
        // The view and ignore elements are always written, even when they hold no patterns, inside
        // the single filters element.
        filters.addChild(filters(WorksetReader.TAG_VIEW, workset.getViewFilters()));
        filters.addChild(filters(WorksetReader.TAG_IGNORE, workset.getIgnoreFilters()));
        root.addChild(filters);
        Element thirdParty = new Element(WorksetReader.TAG_THIRD_PARTY);
        for (String name : workset.getThirdPartyContainerNames()) {
            thirdParty.addChild(element(WorksetReader.TAG_CONTAINER, WorksetReader.ATTR_NAME, name));
        }
        root.addChild(thirdParty);
        root.addChild(components(workset.getComponents(), new Element(WorksetReader.TAG_COMPONENTS)));
        return root;
    }

    private Element filters(String tag, StringFilterCollection filters){
        Element result = new Element(tag);
        for (StringFilter filter : filters.getFilters()) {
            Element child = element(WorksetReader.TAG_PATTERN, WorksetReader.ATTR_VALUE, filter.getPattern());
            // Writes "true" or "false"; the reader deactivates only on "false", so the flag
            // survives a round trip.
            child.setAttribute(WorksetReader.ATTR_ACTIVE, Boolean.toString(filter.isActive()));
            result.addChild(child);
        }
        return result;
    }

    /**
     * Adds one component element per component to parent, with its patterns, then recurses with
     * that element as the new parent. The recursive call returns the child, which is then attached
     * to parent, and parent is returned so the top-level call can add it to the root.
     */
    private Element components(SoftwareComponent[] components, Element parent){
        for (SoftwareComponent comp : components) {
            Element child = element(WorksetReader.TAG_COMPONENT, WorksetReader.ATTR_NAME, comp.getName());
            child.setAttribute(WorksetReader.ATTR_DESCRIPTION, comp.getDescription());
            for (String pattern : comp.getNamespacePatterns()) {
                child.addChild(element(WorksetReader.TAG_PATTERN, WorksetReader.ATTR_VALUE, pattern));
            }
            parent.addChild(components(comp.getComponents(), child));
        }
        return parent;
    }

    private Element element(String tag, String attrName, String value){
        Element element = new Element(tag);
        // A null value becomes an empty attribute, so every attribute written by this helper is
        // present in the file.
        element.setAttribute(attrName, value == null ? "" : value);
        return element;
    }
}
