/*
 * Turns a workset XML file into a Workset. readFrom parses the file, checks the root tag and hands
 * the root element to read. read fills the name, the short-names flag, variables, class path
 * parts, view and ignore filters, third-party container names and the nested component tree. Any
 * failure from I/O, from XML parsing or from a bad value met while building the model is wrapped
 * in a WorksetReaderException that names the file.
 */
package org.pf.tools.cda.io.workset;

import java.io.FileInputStream;
import java.io.IOException;

import org.pf.six.Element;
import org.pf.six.XmlStreamReader;
import org.pf.text.StringPatternCollection;
import org.pf.tools.cda.model.IComponentHolder;
import org.pf.tools.cda.model.SoftwareComponent;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.util.StringFilter;
import org.pf.tools.cda.model.util.StringFilterCollection;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;

/**
 * Reads a workset file written by {@link WorksetWriter}:
 * <pre>
 * &lt;workset name="..." short-container-names="false"&gt;
 *   &lt;variables&gt;&lt;variable name="LIB" value="/opt/lib"/&gt;&lt;/variables&gt;
 *   &lt;classpath&gt;&lt;classpart type="BINARIES" definition="${LIB}/*.jar"/&gt;&lt;/classpath&gt;
 *   &lt;filters&gt;&lt;view&gt;&lt;pattern value="java.*" active="true"/&gt;&lt;/view&gt;&lt;ignore/&gt;&lt;/filters&gt;
 *   &lt;third-party-libraries&gt;&lt;container name="/opt/lib/x.jar"/&gt;&lt;/third-party-libraries&gt;
 *   &lt;components&gt;&lt;component name="..." description="..."&gt;&lt;pattern value="a.b.*"/&gt;&lt;/component&gt;&lt;/components&gt;
 * &lt;/workset&gt;
 * </pre>
 */
public class WorksetReader {

    /**
     * Element and attribute names shared with WorksetWriter, so renaming one changes the file
     * format in both directions.
     */
    static final String TAG_WORKSET = "workset";
    static final String TAG_VARIABLES = "variables";
    static final String TAG_VARIABLE = "variable";
    static final String TAG_CLASSPATH = "classpath";
    static final String TAG_CLASSPART = "classpart";
    static final String TAG_FILTERS = "filters";
    static final String TAG_VIEW = "view";
    static final String TAG_IGNORE = "ignore";
    static final String TAG_PATTERN = "pattern";
    static final String TAG_THIRD_PARTY = "third-party-libraries";
    static final String TAG_CONTAINER = "container";
    static final String TAG_COMPONENTS = "components";
    static final String TAG_COMPONENT = "component";
    static final String ATTR_NAME = "name";
    static final String ATTR_VALUE = "value";
    static final String ATTR_TYPE = "type";
    static final String ATTR_DEFINITION = "definition";
    static final String ATTR_ACTIVE = "active";
    static final String ATTR_DESCRIPTION = "description";
    static final String ATTR_SHORT_NAMES = "short-container-names";

    /** Reads the workset from the file, which becomes the workset's file. */
    public Workset readFrom(String filename) throws WorksetReaderException {
        Element root;
        try {
            root = XmlStreamReader.readFrom(new FileInputStream(filename), false);
        } catch (IOException ex) {
            throw new WorksetReaderException("Cannot read workset file " + filename + ": " + ex.getMessage(), ex);
        } catch (Exception ex) {
            throw new WorksetReaderException("Workset file " + filename + " is no valid XML: " + ex.getMessage(), ex);
        }
        // A well-formed file with a different root element is rejected before any model object is
        // made.
        if (root == null || !TAG_WORKSET.equals(root.getName())) {
            throw new WorksetReaderException("File " + filename + " is no workset file");
        }
        try {
            Workset workset = read(root);
            // The filename is set only after the whole model was built, so a failed read never
            // produces a workset bound to the file.
            workset.setFilename(filename);
            return workset;
        } catch (RuntimeException ex) {
            throw new WorksetReaderException("Invalid workset file " + filename + ": " + ex, ex);
        }
    }

    protected Workset read(Element root){
        Workset workset = new Workset(root.getAttribute(ATTR_NAME));
        // parseBoolean gives true only for "true" in any case, so any other value or none gives
        // false.
        workset.setShortContainerNames(Boolean.parseBoolean(root.getAttribute(ATTR_SHORT_NAMES)));
        for (Element var : children(root, TAG_VARIABLES, TAG_VARIABLE)) {
            workset.getVariables().add(var.getAttribute(ATTR_NAME), var.getAttribute(ATTR_VALUE));
        }
        for (Element part : children(root, TAG_CLASSPATH, TAG_CLASSPART)) {
            // The type must be the exact name of an enum constant, such as BINARIES; any other
            // value makes valueOf throw and fails the whole read.
            workset.getClasspathParts().add(new ClasspathPartDefinition(part.getAttribute(ATTR_DEFINITION),
                ClasspathPartDefinitionType.valueOf(part.getAttribute(ATTR_TYPE))));
        }
        // Every filters element is read, not just the first, so the patterns of several blocks add
        // up; within each block only the first view and the first ignore element count.
        for (Element filters : root.findChildren(TAG_FILTERS)) {
            readFilters(filters, TAG_VIEW, workset.getViewFilters());
            readFilters(filters, TAG_IGNORE, workset.getIgnoreFilters());
        }
        for (Element container : children(root, TAG_THIRD_PARTY, TAG_CONTAINER)) {
            workset.getThirdPartyContainerNames().add(container.getAttribute(ATTR_NAME));
        }
        // As with filters, every components element adds its components to the top-level model.
        for (Element components : root.findChildren(TAG_COMPONENTS)) {
            readComponents(components, workset.getComponentModel(), workset);
        }
        return workset;
    }

    private void readFilters(Element filters, String tag, StringFilterCollection collection){
        for (Element pattern : children(filters, tag, TAG_PATTERN)) {
            StringFilter filter = new StringFilter(pattern.getAttribute(ATTR_VALUE));
            // Only the exact text "false" deactivates a pattern, so a missing attribute or, for
            // example, active="FALSE" leaves the pattern active.
            filter.isActive(!"false".equals(pattern.getAttribute(ATTR_ACTIVE)));
            collection.add(filter);
        }
    }

    /**
     * Recurses into each component element, so nested component elements become children of the
     * component made for their parent; at the top level the holder is the workset's component
     * model.
     */
    private void readComponents(Element parent, IComponentHolder holder, Workset workset){
        for (Element element : parent.findChildren(TAG_COMPONENT)) {
            SoftwareComponent comp = new SoftwareComponent(element.getAttribute(ATTR_NAME), workset);
            comp.setDescription(element.getAttribute(ATTR_DESCRIPTION));
            StringPatternCollection patterns = new StringPatternCollection();
            for (Element pattern : element.findChildren(TAG_PATTERN)) {
                patterns.add(pattern.getAttribute(ATTR_VALUE));
            }
            comp.setPackagePatterns(patterns);
            // The component is added before its children are read, so the tree is built from the
            // top down.
            holder.addComponent(comp);
            readComponents(element, comp, workset);
        }
    }

    /**
     * Returns the tag children of the first listTag element only, so a second variables block, for
     * example, is ignored. With no listTag element it returns that empty array, and callers loop
     * zero times.
     */
    private Element[] children(Element parent, String listTag, String tag){
        Element[] lists = parent.findChildren(listTag);
        return lists.length == 0 ? lists : lists[0].findChildren(tag);
    }
}
