/*
 * Edits the package patterns of one software component in a one-column table. workOnDefinitions
 * must run first: it stores the component, copies the list of packages not yet assigned and builds
 * the table rows from the component's patterns. The New and Edit actions open a modal input
 * dialog, and the Add action opens a package selection dialog, each naming the accept method that
 * takes its result. Accepted changes go through postChangeProcessing, which rebuilds the
 * component's pattern collection from the table rows in their current order.
 */
package org.pf.tools.cda.ui.comp.wizard.packages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pf.text.StringPatternCollection;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.ui.comp.wizard.SoftwareComponentDefinition;
import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorController;
import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;
import org.pf.tools.cda.ui.packages.selection.PackageSelectionDialogController;
import org.pf.tools.cda.ui.packages.selection.PackageSelectionModel;

public class PackagePatternsEditorController extends OneColumnTableEditorController
{

	private static final String MODAL_DIALOG = "package.patterns.editor.dialog";

	/**
	 * Action id bound to addPackagesFromList in registerActions and used by the view builder for
	 * its Add button.
	 */
	static final String ACT_ADD_PACKAGES = "action.edit.add.packages";

	private SoftwareComponentDefinition swComponent = null;

	protected SoftwareComponentDefinition getSwComponent()
	{
		return swComponent;
	}

	protected void setSwComponent(final SoftwareComponentDefinition newValue)
	{
		swComponent = newValue;
	}

	private List<ClassPackage> notYetAssignedPackages = null;

	protected List<ClassPackage> getNotYetAssignedPackages()
	{
		return notYetAssignedPackages;
	}

	protected void setNotYetAssignedPackages(final List<ClassPackage> newValue)
	{
		notYetAssignedPackages = newValue;
	}

	public PackagePatternsEditorController(final String controllerID)
	{
		super(controllerID);
	}

	public void workOnDefinitions(final SoftwareComponentDefinition componentDef, final List<ClassPackage> packages)
	{
		setSwComponent(componentDef);
		// Copied so that removing picked packages in acceptSelectedPackages does not change the
		// caller's list.
		setNotYetAssignedPackages(new ArrayList<ClassPackage>(packages));
		final List<PackagePatternDefinition> definitions = createDefinitions(componentDef.getPackagePatterns());
		setTableModel(new PackagePatternsTableModel(definitions));
	}

	protected TableEditorViewBuilder builder()
	{
		return new PackagePatternsEditorViewBuilder(this);
	}

	protected void executeActionDelete()
	{
		// Rows are removed silently one by one, and a single postChangeProcessing after the loop
		// updates the component, the parent and the table once for the whole selection.
		for (final Iterator iter = getSelectedObjects().iterator(); iter.hasNext();)
		{
			final PackagePatternDefinition definition = (PackagePatternDefinition) iter.next();
			getDefinitionTableModel().removeDefinitionSilent(definition);
		}
		postChangeProcessing();
	}

	protected void executeActionEdit()
	{
		final PackagePatternDefinition definition = (PackagePatternDefinition) getSelectedObject();

		// The dialog edits a copy, so the selected row changes only in
		// acceptEditPackagePatternDefinition, and only when the edited pattern is valid.
		final PackagePatternDefinition input = new PackagePatternDefinition(definition.getPackagePattern());

		final PackagePatternsInputDialogController dialogController =
				new PackagePatternsInputDialogController(MODAL_DIALOG, input);
		launchModalDialog(dialogController, "acceptEditPackagePatternDefinition");
	}

	protected void acceptEditPackagePatternDefinition(final PackagePatternDefinition input)
	{
		// isValid also trims the pattern, so the trimmed text is what gets stored; a blank entry
		// leaves the row unchanged. The row is looked up again through the current selection.
		if (input.isValid() == true)
		{
			final PackagePatternDefinition definition = (PackagePatternDefinition) getSelectedObject();
			definition.setPackagePattern(input.getPackagePattern());
			postChangeProcessing();
		}
	}

	protected void executeActionNew()
	{
		final PackagePatternsInputDialogController dialogController =
				new PackagePatternsInputDialogController(MODAL_DIALOG, new PackagePatternDefinition());
		launchModalDialog(dialogController, "acceptNewPackagePatternDefinition");
	}

	protected void acceptNewPackagePatternDefinition(final PackagePatternDefinition input)
	{
		if (input.isValid() == true)
		{
			getDefinitionTableModel().addDefinition(input);
			postChangeProcessing();
		}
	}

	protected void addPackagesFromList()
	{
		final PackageSelectionDialogController controller =
				new PackageSelectionDialogController("dummy", getNotYetAssignedPackages());
		launchModalDialog(controller, "acceptSelectedPackages");
	}

	protected void acceptSelectedPackages(final PackageSelectionModel selectionModel)
	{
		// Each selected package becomes a pattern equal to its name and leaves the unassigned
		// list, so the next selection dialog no longer offers it.
		if (coll().isNullOrEmpty(selectionModel.getSelectedObjects()) == false)
		{
			for (final ClassPackage pack : selectionModel.getSelectedObjects())
			{
				getDefinitionTableModel().addDefinition(new PackagePatternDefinition(pack.getName()));
				getNotYetAssignedPackages().remove(pack);
			}
			postChangeProcessing();
		}
	}

	/**
	 * A moved pattern also reaches the component, in its new order.
	 */
	protected void moveSelectedElement(final boolean up)
	{
		super.moveSelectedElement(up);
		updateComponentPatterns();
	}

	protected void postChangeProcessing()
	{
		updateComponentPatterns();
		// The component patterns are updated before the parent is notified, so a parent reading
		// the component on this event already sees the new patterns.
		notifyParent("event:model.changed");
		getTableModel().fireTableModelChanged();
	}

	protected void updateComponentPatterns()
	{
		final StringPatternCollection patternCollection =
				createStringPatternCollection(getOneColumnTableModel().getDefinitions());
		getSwComponent().setPackagePatterns(patternCollection);
	}

	protected void registerActions()
	{
		super.registerActions();
		// The action is bound by method name, so renaming addPackagesFromList means changing this
		// string too.
		registerAction(ACT_ADD_PACKAGES, "addPackagesFromList");
	}

	private StringPatternCollection createStringPatternCollection(final List<PackagePatternDefinition> definitions)
	{
		final StringPatternCollection patternCollection = new StringPatternCollection();

		for (final PackagePatternDefinition definition : definitions)
		{
			patternCollection.add(definition.getPackagePattern());
		}
		return patternCollection;
	}

	private List<PackagePatternDefinition> createDefinitions(final StringPatternCollection packagePatterns)
	{
		final List<PackagePatternDefinition> definitions = new ArrayList<PackagePatternDefinition>();
		// The patterns come back in the collection's order, which becomes the row order;
		// createStringPatternCollection rebuilds the collection in row order.
		final String[] patternStrings = packagePatterns.getPatternStrings();
		for (int i = 0; i < patternStrings.length; i++)
		{
			definitions.add(new PackagePatternDefinition(patternStrings[i]));
		}
		return definitions;
	}
}
