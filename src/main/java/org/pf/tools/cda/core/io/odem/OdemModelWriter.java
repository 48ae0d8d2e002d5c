package org.pf.tools.cda.core.io.odem;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassInformationDependency;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.processing.IProgressMonitor;

/**
 * Writes a workset, container, package or class as ODEM XML, the form OdemModelReader reads:
 * <pre>
 * &lt;odem version="1"&gt;
 *   &lt;workset name=".."&gt;
 *     &lt;container name=".."&gt;
 *       &lt;package name="a.b"&gt;
 *         &lt;class name="a.b.C" kind="class|interface|enum|annotation" modifiers="public abstract"&gt;
 *           &lt;dependency type="extends|implements|needs" target="a.b.D"/&gt;
 * </pre>
 * A package holds only the classes that are exported, a container only their packages. A class
 * whose class file could not be read has neither kind nor dependencies. Each class depends on its
 * super class and, for an interface, on the interfaces it extends (type "extends"), on the
 * interfaces a class implements ("implements") and on every other class it refers to ("needs").
 */
public class OdemModelWriter {

    static final String ODEM = "odem";
    static final String WORKSET = "workset";
    static final String CONTAINER = "container";
    static final String PACKAGE = "package";
    static final String CLASS = "class";
    static final String DEPENDENCY = "dependency";
    static final String NAME = "name";
    static final String KIND = "kind";
    static final String MODIFIERS = "modifiers";
    static final String TYPE = "type";
    static final String TARGET = "target";
    static final String EXTENDS = "extends";
    static final String IMPLEMENTS = "implements";
    static final String NEEDS = "needs";

    private final Workset workset;
    private final Map<GenericClassContainer, Map<ClassPackage, List<ClassInformation>>> content =
        new LinkedHashMap<>();
    private int numberOfClasses = 0;

    /**
     * Collects the classes of the given workset, container, package or class.
     */
    public OdemModelWriter(AModelObject element) {
        workset = element.getWorkset();
        if (element instanceof Workset) {
            for (GenericClassContainer container : workset.getClassContainers()) {
                addContainer(container);
            }
        } else if (element instanceof GenericClassContainer) {
            addContainer((GenericClassContainer) element);
        } else if (element instanceof ClassPackage) {
            addPackage((ClassPackage) element);
        } else if (element instanceof ClassInformation) {
            ClassInformation ci = (ClassInformation) element;
            addClass(ci.getContainer(), ci.getClassPackage(), ci);
        }
    }

    /** Returns the number of classes that write() exports. */
    public int getNumberOfClasses() {
        return numberOfClasses;
    }

    /**
     * Writes the collected model, reporting each class to the monitor. Returns false if the
     * monitor cancelled the export; the output is then incomplete.
     */
    public boolean write(OutputStream stream, IProgressMonitor monitor) throws IOException {
        Writer out = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
        int counter = 0;

        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + ODEM + " version=\"1\">\n");
        out.write("  <" + WORKSET + attr(NAME, workset.getName()) + ">\n");
        for (Map.Entry<GenericClassContainer, Map<ClassPackage, List<ClassInformation>>> cEntry : content.entrySet()) {
            GenericClassContainer container = cEntry.getKey();
            out.write("    <" + CONTAINER + attr(NAME, container.getName()) + ">\n");
            for (Map.Entry<ClassPackage, List<ClassInformation>> pEntry : cEntry.getValue().entrySet()) {
                out.write("      <" + PACKAGE + attr(NAME, pEntry.getKey().getName()) + ">\n");
                for (ClassInformation ci : pEntry.getValue()) {
                    counter++;
                    if (!monitor.showProgress(counter, new Object[] { ci.getClassName() })) {
                        out.flush();
                        return false;
                    }
                    writeClass(out, ci);
                }
                out.write("      </" + PACKAGE + ">\n");
            }
            out.write("    </" + CONTAINER + ">\n");
        }
        out.write("  </" + WORKSET + ">\n</" + ODEM + ">\n");
        out.flush();
        return true;
    }

    protected void writeClass(Writer out, ClassInformation ci) throws IOException {
        ci.loadIfNecessary();
        out.write("        <" + CLASS + attr(NAME, ci.getClassName()));
        if (!ci.isComplete()) {
            out.write("/>\n");
            return;
        }
        String kind = ci.isClass() ? "class" : ci.isInterface() ? "interface" : ci.isEnum() ? "enum" : "annotation";
        out.write(attr(KIND, kind) + attr(MODIFIERS, ci.getModifierString()) + ">\n");
        for (ClassInformation target : ci.getReferredClassesArray()) {
            ClassInformationDependency dep = new ClassInformationDependency(ci, target);
            String type = dep.isExtendsDependency() ? EXTENDS : dep.isImplementsDependency() ? IMPLEMENTS : NEEDS;
            out.write("          <" + DEPENDENCY + attr(TYPE, type) + attr(TARGET, target.getClassName()) + "/>\n");
        }
        out.write("        </" + CLASS + ">\n");
    }

    protected void addContainer(GenericClassContainer container) {
        for (ClassPackage pack : container.getPackages()) {
            addPackage(pack);
        }
    }

    protected void addPackage(ClassPackage pack) {
        for (ClassInformation ci : pack.getClassInfos()) {
            addClass(pack.getContainer(), pack, ci);
        }
    }

    protected void addClass(GenericClassContainer container, ClassPackage pack, ClassInformation ci) {
        content.computeIfAbsent(container, c -> new LinkedHashMap<>())
            .computeIfAbsent(pack, p -> new ArrayList<>()).add(ci);
        numberOfClasses++;
    }

    protected static String attr(String name, String value) {
        StringBuilder buffer = new StringBuilder(" ").append(name).append("=\"");
        String text = (value == null) ? "" : value;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '&': buffer.append("&amp;"); break;
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '"': buffer.append("&quot;"); break;
                default: buffer.append(ch);
            }
        }
        return buffer.append('"').toString();
    }
}
