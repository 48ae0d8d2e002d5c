/*
 * Controls the table of classpath parts in the workset wizard. workOnDefinitions must run first:
 * it stores the workset and wraps its classpath part list in a table model. The new and edit
 * actions open ClasspathInputDialogController as a modal dialog that shares one file chooser,
 * created lazily. The named accept method then turns the dialog's ClasspathDefinitionData into
 * definitions, and each change sends "event:model.changed" to the parent and refreshes the table.
 * The chooser's last directory is kept in the application context under a global key, so a chooser
 * created later starts there.
 */
package org.pf.tools.cda.ui.wswizard.classpath;

import java.io.File;
import java.util.Iterator;

import org.pf.mvc.control.EditDialogController;
import org.pf.mvc.control.file.FileChooserDialogController;
import org.pf.textx.TextReplacementException;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.workset.ClasspathPartDefinition;
import org.pf.tools.cda.ui.edit.table.OneColumnTableEditorController;
import org.pf.tools.cda.ui.edit.table.TableEditorViewBuilder;

public class ClasspathEditorController extends OneColumnTableEditorController {

  private static final String MODAL_DIALOG = "classpath.editor.dialog"; // NOI18N

  /**
   * Key of the global application-context object that holds the file chooser's last directory.
   */
  private static final String GLOBAL_DIR_CACHE_KEY = "classpath.editor.dialog.DirName"; // NOI18N


  /**
   * Created on first use by fileDialogController() and shared by every dialog this controller
   * opens, so its directory and multi-selection setting carry over from one dialog to the next.
   */
  private FileChooserDialogController fileDialogController = null;

  protected FileChooserDialogController getFileDialogController() {
    return fileDialogController;
  }

  protected void setFileDialogController(FileChooserDialogController newValue) {
    this.fileDialogController = newValue;
  }


  private Workset workset = null;

  protected Workset getWorkset() {
    return this.workset;
  }

  protected void setWorkset(Workset newValue) {
    this.workset = newValue;
  }


  public ClasspathEditorController(String controllerID) {
    super(controllerID);
  }


  public void workOnDefinitions(Workset aWorkset) {
    setWorkset(aWorkset);
    setTableModel(new ClasspathDefinitionTableModel(aWorkset.getClasspathParts()));
  }


  @Override
  protected void executeActionDelete() {
    // Each selected row is removed silently, and the parent notification and table refresh happen
    // once after the loop rather than once per row.
    for(Iterator iter=getSelectedObjects().iterator(); iter.hasNext(); ) {
      ClasspathPartDefinition definition = (ClasspathPartDefinition)iter.next();
      getDefinitionTableModel().removeDefinitionSilent(definition);
    }
    notifyParent("event:model.changed");
    getTableModel().fireTableModelChanged();
  }


  @Override
  protected void executeActionEdit() {
    ClasspathPartDefinition definition = (ClasspathPartDefinition)getSelectedObject();
    // The dialog edits a copy; the selected definition changes only if
    // acceptEditClasspathDefinition receives valid input.
    ClasspathDefinitionData input = new ClasspathDefinitionData();
    updateFrom(input, definition);

    ClasspathInputDialogController dialogController = new ClasspathInputDialogController(MODAL_DIALOG, input);
    // Editing replaces one entry, so only one file may be picked; executeActionNew turns
    // multi-selection back on.
    fileDialogController().setMultiSelectionEnabled(false);
    // Points the shared chooser at the folder of the entry being edited before the dialog gets it.
    initDirectoryFromDefinition(definition.getDefinition());
    dialogController.setFileDialogController(fileDialogController());
    openModalDialog(dialogController, "acceptEditClasspathDefinition");
  }

  /**
   * Called by the name passed to openModalDialog and given the dialog's data. Blank input leaves
   * the definition unchanged, and the selection is read again here to find the target.
   */
  protected void acceptEditClasspathDefinition(ClasspathDefinitionData input) {
    if (input.isValid()) {
      ClasspathPartDefinition definition = (ClasspathPartDefinition)getSelectedObject();
      updateFrom(definition, input);
      notifyParent("event:model.changed");
      getTableModel().fireTableModelChanged();
    }
  }


  @Override
  protected void executeActionNew() {
    // With null data the dialog creates fresh input and switches edit mode off.
    ClasspathInputDialogController dialogController = new ClasspathInputDialogController(MODAL_DIALOG, null);
    fileDialogController().setMultiSelectionEnabled(true);
    dialogController.setFileDialogController(fileDialogController());
    openModalDialog(dialogController, "acceptNewClasspathDefinition");
  }


  protected void openModalDialog(EditDialogController dialogController, String acceptMethod) {
    launchModalDialog(dialogController, acceptMethod);
    // Runs after launchModalDialog returns and stores whatever directory the chooser ended in,
    // whether the dialog was accepted or cancelled.
    cacheCurrentDirName();
  }

  protected void acceptNewClasspathDefinition(ClasspathDefinitionData input) {
    if (input.isValid()) {
      // The text is split on the separator, so "a.jar;b.jar" with ";" adds two definitions of the
      // same type. When no parts result, nothing is added and no event is sent.
      String[] elements = input.getParts();
      if (elements.length > 0) {
        for(int i=0; i<elements.length; i++) {
          ClasspathPartDefinition definition = new ClasspathPartDefinition(elements[i], input.getType());
          getDefinitionTableModel().addDefinition(definition);
        }
        notifyParent("event:model.changed");
        getTableModel().fireTableModelChanged();
      }
    }
  }


  @Override
  protected TableEditorViewBuilder builder() {
    return new ClasspathEditorViewBuilder(this);
  }


  protected FileChooserDialogController fileDialogController() {
    if (getFileDialogController() == null) {
      initFileDialogController();
    }
    return getFileDialogController();
  }

  /**
   * A new chooser starts with multi-selection on and opens at the cached directory if one was
   * stored.
   */
  protected void initFileDialogController() {
    FileChooserDialogController ctrl = new FileChooserDialogController(getParentFrame());
    ctrl.setMultiSelectionEnabled(true);

    String dirName = getDirNameFromCache();
    if (dirName != null) {
      ctrl.setDirectory(dirName);
    }
    setFileDialogController(ctrl);
  }


  // Points the file dialog at the definition's directory, or at its parent if it is not a directory itself
  protected void initDirectoryFromDefinition(String definition) {
    if (str().isNullOrBlank(definition)) {
      return;
    }

    String dirName;
    try {
      // Variables in the definition are resolved first; if resolving fails, the chooser's
      // directory is left as it is.
      dirName = getWorkset().getVariablePool().replace(definition);
    } catch (TextReplacementException e) {
      return;
    }
    File file = new File(dirName);
    // A definition naming a file, or a path that does not exist, falls back to its parent. For
    // example "lib/x.jar" gives "lib". If the parent is not an existing directory either, nothing
    // is set.
    if (!file.exists() || !file.isDirectory()) {
      file = file.getParentFile();
    }
    if (file != null && file.exists() && file.isDirectory()) {
      dirName = file.getAbsolutePath();
      fileDialogController().setDirectory(dirName);
    }
  }


  protected String getDirNameFromCache() {
    return (String)getAppContext().getGlobalObject(GLOBAL_DIR_CACHE_KEY);
  }

  protected void putDirNameToCache(String dirName) {
    getAppContext().setGlobalObject(GLOBAL_DIR_CACHE_KEY, dirName);
  }

  protected void cacheCurrentDirName() {
    putDirNameToCache(fileDialogController().getDirectory());
  }


  /**
   * The two overloads copy the part text and the type in opposite directions; the separator and
   * the auto-replacement flag are not copied.
   */
  protected void updateFrom(ClasspathPartDefinition definition, ClasspathDefinitionData definitionData) {
    definition.setDefinition(definitionData.getPart());
    definition.setType(definitionData.getType());
  }

  protected void updateFrom(ClasspathDefinitionData definitionData, ClasspathPartDefinition definition) {
    definitionData.setPart(definition.getDefinition());
    definitionData.setType(definition.getType());
  }

}
