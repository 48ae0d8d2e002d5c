package org.pf.tools.cda.core.io.odem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.objectweb.asm.Opcodes;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ContainerClassification;
import org.pf.tools.cda.model.Workset;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import static org.pf.tools.cda.core.io.odem.OdemModelWriter.*;

/**
 * Reads an ODEM XML file as written by OdemModelWriter into a workset: each container becomes a
 * container of the workset (classification ODEM_XML) with its packages and classes. A class with
 * a kind is complete; its dependencies are linked to the workset's classes when the workset
 * resolves its dependencies.
 */
public class OdemModelReader {

    private final Workset workset;

    public OdemModelReader(Workset workset) {
        this.workset = workset;
    }

    /**
     * Adds the containers of the file to the workset (leaving out those the workset already has)
     * and returns them. A file that cannot be read is reported on System.err; the containers read
     * before the problem stay.
     */
    public List<ClassContainer> read(File file) {
        List<ClassContainer> result = new ArrayList<>();
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
            for (Element ws : children(root, WORKSET)) {
                for (Element c : children(ws, CONTAINER)) {
                    String name = c.getAttribute(NAME);
                    if (workset.findClassContainer(name) == null) {
                        ClassContainer container = new ClassContainer(name, workset, ContainerClassification.ODEM_XML, file);
                        for (Element p : children(c, PACKAGE)) {
                            for (Element cl : children(p, CLASS)) {
                                readClass(container, cl);
                            }
                        }
                        workset.addClassContainer(container);
                        result.add(container);
                    }
                }
            }
        } catch (Exception ex) {
            System.err.println("Cannot read " + file + ": " + ex);
        }
        return result;
    }

    protected void readClass(ClassContainer container, Element element) {
        String name = element.getAttribute(NAME);
        String kind = element.getAttribute(KIND);
        if (workset.isIgnored(name)) {
            return;
        }
        ClassInformation ci = container.addClass(name, null, 0L);
        if (kind.isEmpty()) {
            return;
        }
        boolean isInterfaceType = "interface".equals(kind) || "annotation".equals(kind);
        int access = "enum".equals(kind) ? Opcodes.ACC_ENUM
            : "annotation".equals(kind) ? Opcodes.ACC_ANNOTATION | Opcodes.ACC_INTERFACE | Opcodes.ACC_ABSTRACT
            : isInterfaceType ? Opcodes.ACC_INTERFACE | Opcodes.ACC_ABSTRACT : 0;
        for (String modifier : element.getAttribute(MODIFIERS).split("\\s+")) {
            access |= "public".equals(modifier) ? Opcodes.ACC_PUBLIC : "abstract".equals(modifier) ? Opcodes.ACC_ABSTRACT
                : "final".equals(modifier) ? Opcodes.ACC_FINAL : 0;
        }
        String superName = null;
        List<String> interfaces = new ArrayList<>();
        List<String> referred = new ArrayList<>();
        for (Element dep : children(element, DEPENDENCY)) {
            String target = dep.getAttribute(TARGET);
            String type = dep.getAttribute(TYPE);
            // An interface's super class is java.lang.Object; the other types it extends are interfaces.
            if (IMPLEMENTS.equals(type) || (EXTENDS.equals(type) && isInterfaceType && !"java.lang.Object".equals(target))) {
                interfaces.add(target);
            } else if (EXTENDS.equals(type)) {
                superName = target;
            }
            referred.add(target);
        }
        ci.setClassFileData(access, null, superName, interfaces.toArray(new String[0]), referred, false);
    }

    protected static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(node.getNodeName())) {
                result.add((Element) node);
            }
        }
        return result;
    }
}
