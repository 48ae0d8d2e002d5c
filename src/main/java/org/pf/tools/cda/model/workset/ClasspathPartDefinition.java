package org.pf.tools.cda.model.workset;

import java.util.Collection;

import org.pf.tools.cda.model.IStringRepresentation;

/**
 * One class path entry of a workset as written by the user: it may contain variables ${name} and
 * wildcards in its last part, e.g. "${LIB}/*.jar".
 */
public class ClasspathPartDefinition implements IStringRepresentation {

    private String definition;
    private ClasspathPartDefinitionType type;

    public ClasspathPartDefinition(String definition, ClasspathPartDefinitionType type){
        this.definition = definition;
        this.type = type;
    }

    public static ClasspathPartDefinition[] collectionToArray(Collection<?> coll){
        return coll.toArray(new ClasspathPartDefinition[coll.size()]);
    }

    public String getDefinition(){
        return definition;
    }

    public void setDefinition(String newValue){
        definition = newValue;
    }

    public ClasspathPartDefinitionType getType(){
        return type;
    }

    public void setType(ClasspathPartDefinitionType newValue){
        type = newValue;
    }

    public String getStringRepresentation(){
        return definition;
    }

    public String toString(){
        return definition;
    }
}
