/*
 * Table model for the classpath editor's single column, backed by the workset's list of classpath
 * part definitions given to the constructor. The visible rows are those definitions converted to
 * an array, and the column header is looked up by a text id.
 */
package org.pf.tools.cda.ui.wswizard.classpath;

import java.util.List;

import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorModel;

public class ClasspathDefinitionTableModel extends OneColumnTableEditorModel<ClasspathPartDefinition> {

    public ClasspathDefinitionTableModel(List<ClasspathPartDefinition> defs) {
        super(defs);
    }

    @Override
    public Object[] getAllVisibleObjects() {
        return ClasspathPartDefinition.collectionToArray(getDefinitions());
    }

    @Override
    protected String getColumnHeaderTextId() {
        return "text.label.ClasspathElement"; // NOI18N
    }

}
