package org.pf.tools.cda.ui.edit.table;

import java.util.List;

import org.pf.tools.cda.model.IStringRepresentation;

/**
 * Table model with one column over a list of definitions. The list is edited in place, not
 * copied.
 */
public abstract class OneColumnTableEditorModel<T> extends TableEditorModel {

	private List<T> definitions;

	public List<T> getDefinitions() {
		return definitions;
	}

	public OneColumnTableEditorModel(List<T> definitions) {
		super();
		this.definitions = definitions;
	}

	/**
	 * Returns the text id of the column header. It is called from the super constructor, so it
	 * may only return a constant.
	 */
	protected abstract String getColumnHeaderTextId();

	protected void initColumns() {
		setColumnNames(new String[] { getText(getColumnHeaderTextId()) });
	}

	public void addDefinition(T definition) {
		getDefinitions().add(definition);
	}

	/**
	 * Removes the definition without telling the table. The caller fires the change.
	 */
	public void removeDefinitionSilent(T definition) {
		getDefinitions().remove(definition);
	}

	public int getRowCount() {
		return getDefinitions() == null ? 0 : getDefinitions().size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Object definition = getDefinitions().get(rowIndex);
		if (definition instanceof IStringRepresentation) {
			return ((IStringRepresentation) definition).getStringRepresentation();
		}
		return definition.toString();
	}

	@SuppressWarnings("unchecked")
	public void setObjectAt(int index, Object object) {
		getDefinitions().set(index, (T) object);
	}

}
