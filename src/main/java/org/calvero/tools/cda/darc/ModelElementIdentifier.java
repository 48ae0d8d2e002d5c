package org.calvero.tools.cda.darc;

import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;

/**
 * Identifies a model element by its kind and the names of its workset, container, package and
 * class, as far as they apply to the element.
 */
public class ModelElementIdentifier {

    private final ParameterMap names = new ParameterMap();

    public ModelElementIdentifier(AModelObject element) {
        String kind = "workset";
        names.put("workset", element.getWorkset().getName());
        if (element instanceof ClassInformation) {
            ClassInformation ci = (ClassInformation) element;
            kind = "class";
            names.put("container", ci.getContainer().getName());
            names.put("package", ci.getClassPackage().getName());
            names.put("class", ci.getClassName());
        } else if (element instanceof ClassPackage) {
            ClassPackage cp = (ClassPackage) element;
            kind = "package";
            names.put("container", cp.getContainer().getName());
            names.put("package", cp.getName());
        } else if (element instanceof GenericClassContainer) {
            kind = "container";
            names.put("container", element.getName());
        }
        names.put("element-type", kind);
    }

    /** Returns the kind ("element-type") and the names under "workset", "container", "package" and "class". */
    public ParameterMap asParameterMap() {
        ParameterMap map = new ParameterMap();
        map.putAll(names);
        return map;
    }
}
