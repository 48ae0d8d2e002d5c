/*
 * Controls the modal dialog where the user types or picks one or more classpath entries. It holds
 * a ClasspathDefinitionData, a fresh one marking non-edit mode when it is constructed with null,
 * whose auto-replacement flag is taken from the preferences. Picking files or folders writes their
 * paths into the classpath text field with backslashes turned into slashes, and workset variables
 * are either filled in or resolved depending on that flag. Toggling the flag rewrites the field
 * and stores the new setting in the preferences. The workset comes from the parent
 * ClasspathEditorController, so this controller only works as that controller's child.
 */
package org.pf.tools.cda.ui.wswizard.classpath;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

import org.pf.application.ApplicationContext;
import org.pf.gui.action.DynamicAction;
import org.pf.mvc.control.file.FileChooserDialogController;
import org.pf.mvc.control.file.SimpleFileFilter;
import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.swing.FocusEnforcer;
import org.pf.swing.SwingUtil;
import org.pf.text.StringUtil;
import org.pf.textx.TextReplacementException;
import org.pf.tools.cda.global.Preferences;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;
import org.pf.tools.cda.model.workset.VariablePool;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;
import org.pf.tools.cda.ui.wswizard.variables.VariableEditDialogController;
import org.pf.util.NamedText;

public class ClasspathInputDialogController extends InputDialogController implements ChangeListener {
  private static final String CONTEXT_ID     = "cpdef-dialog"; // NOI18N
  private static final String CONTEXT        = CONTEXT_ID + ".";   // NOI18N

  /**
   * Unlike the other action ids, this one carries the "cpdef-dialog." context prefix.
   */
  protected static final String ACT_POPUP_MENU               = CONTEXT + "popupContextMenu";


  protected static final String ACT_DEFINE_VARIABLE       = "classpath.editor.action.define.variable";      // NOI18N

  protected static final String ACT_CP_CHOOSE_ARCHIVE     = "classpath.editor.action.choose.archive";       // NOI18N
  protected static final String ACT_CP_CHOOSE_DIR         = "classpath.editor.action.choose.directory";     // NOI18N
  protected static final String ACT_CP_CHOOSE_ECLIPSE_PROJECT = "classpath.editor.action.choose.eclipse.project"; // NOI18N

  private static final String ALL_ODEM_FILES_PATTERN = "*.odem"; // NOI18N
  private static final String ALL_JAR_FILES_PATTERN = "*.jar"; // NOI18N


  private static final String MODAL_VAR_DIALOG   = "classpath.editor.variable.editor.dialog"; // NOI18N

  /**
   * Created lazily by getViewBuilder; initView asks it for the component that should get the
   * focus.
   */
  private ClasspathInputDialogViewBuilder myViewBuilder = null;


  private ClasspathDefinitionData input = null;

  protected ClasspathDefinitionData getInput() {
    return this.input;
  }

  protected void setInput(ClasspathDefinitionData newValue) {
    this.input = newValue;
  }


  /**
   * Set by ClasspathEditorController before the dialog opens; chooseFilesOrFolders uses it without
   * a null check.
   */
  private FileChooserDialogController fileDialogController = null;

  protected FileChooserDialogController getFileDialogController() {
    return fileDialogController;
  }

  protected void setFileDialogController(FileChooserDialogController newValue) {
    this.fileDialogController = newValue;
  }


  /**
   * Becomes false only when the constructor gets null data, which means a new definition is being
   * created.
   */
  private boolean isEditMode = true;

  protected boolean isEditMode() {
    return isEditMode;
  }

  protected void setIsEditMode(boolean newValue) {
    this.isEditMode = newValue;
  }


  public ClasspathInputDialogController(String id, ClasspathDefinitionData input) {
    super(id);
    initInput(input);
  }


  public Object getDataModel() {
    return getInput();
  }


  public void stateChanged(ChangeEvent e) {
    // The field is rewritten only when the flag differs from the stored preference. The preference
    // is then updated, so a repeated change event with the same state does nothing.
    if (prefs().getAutoInsertVariablesIntoClasspath() != getInput().getAutoVariableReplacement()) {
      updateClasspathTextFieldValue();
      prefs().setAutoInsertVariablesIntoClasspath(getInput().getAutoVariableReplacement());
    }
  }


  @Override
  protected void initView() {
    super.initView();
    FocusEnforcer.enforceFocusOn(myViewBuilder.getFocusComponent());
    JTextField textField = getTextField(ClasspathDefinitionData.ATTR_NAME_CLASSPATH);
    // The mouse listener lets right-clicks on the classpath field reach the action set up in
    // initMouseActions.
    textField.addMouseListener(getMouseHandler());
  }


  protected void initMouseActions() {
    // The action calls openPopupMenuOnElement by name and hands it the MouseEvent.
    DynamicAction action = new DynamicAction(ACT_POPUP_MENU, this, "openPopupMenuOnElement", MouseEvent.class); // NOI18N
    getMouseHandler().setRightButtonSingleClickAction(action);
  }

  protected void openPopupMenuOnElement(MouseEvent event) {
    if (getTextField(ClasspathDefinitionData.ATTR_NAME_CLASSPATH) == event.getSource()) {
      JTextField textField = (JTextField)event.getSource();
      // The menu is shown only when text is selected, since defining a variable works on the
      // selection.
      if (textField.getSelectedText() != null) {
        PopupMenuBuilder builder = popupMenuBuilder();
        JPopupMenu menu = builder.createTextFieldPopupMenu(textField);
        if (menu != null) {
          menu.show(textField, event.getX(), event.getY());
        }
      }
    }
  }



  /**
   * The sequence of actions, which should be executed before the view will be closed.
   * The parent controller of this controller may fetch this user input from the dialogs
   * data model ("dataobject").
   *
   * @return {@code true} if the successfull accept is always possible, {@code  false} if the user has to correct inputs
   */
  @Override
  protected boolean preAccept() {
    // Removes the view-related observers from the input, so the data handed to the parent keeps no
    // listeners tied to the closing view; acceptance is never refused.
    disconnectFromUI();
    return true;
  }


  /**
   * The sequence of actions, which should be executed before the view will be closed,
   * if the user clicks the cancel button. The parent controller of this controller will
   * reject all values entered by the user.
   *
   * @return {@code true} if the dialogs data model ({@code dataobject}) is consistent, {@code false} if the user has to correct inputs
   */
  @Override
  protected boolean preCancel() {
    disconnectFromUI();
    return true;
  }



  @Override
  protected void registerActions() {
    super.registerActions();
    // Binds each action id to the method of this controller with the given name.
    registerAction(ACT_DEFINE_VARIABLE, "defineVariableFromSelection");           // NOI18N
    registerAction(ACT_CP_CHOOSE_ARCHIVE, "chooseFile");                          // NOI18N
    registerAction(ACT_CP_CHOOSE_DIR, "chooseFolder");                            // NOI18N
    registerAction(ACT_CP_CHOOSE_ECLIPSE_PROJECT, "chooseEclipseClasspathFile");  // NOI18N
  }


  protected EditDialogViewBuilder getViewBuilder() {
    if (myViewBuilder == null) {
      myViewBuilder = new ClasspathInputDialogViewBuilder(this);
    }
    return myViewBuilder;
  }


  protected void chooseFile() {
    SimpleFileFilter filter = null;

    // ODEM_XML parts offer *.odem files, and every other type offers *.jar files.
    if (getInput().getType() == ClasspathPartDefinitionType.ODEM_XML) {
      filter = new SimpleFileFilter(getText("text.label.OdemXmlFiles"), ALL_ODEM_FILES_PATTERN); // NOI18N
    } else {
      filter = new SimpleFileFilter(getText("text.label.JavaArchives"), ALL_JAR_FILES_PATTERN); // NOI18N
    }

    chooseFilesOrFolders(true, filter);
  }


  protected void chooseEclipseClasspathFile() {
    // The pattern matches the fixed file name that Eclipse uses for a project's classpath.
    SimpleFileFilter filter = new SimpleFileFilter(getText("text.label.EclipseProjectClasspath"), ".classpath"); // NOI18N
    chooseFilesOrFolders(true, filter);
  }


  protected void chooseFolder() {
    chooseFilesOrFolders(false, null);

    if (getInput().getType() == ClasspathPartDefinitionType.ODEM_XML) {
      String text = getClasspathTextFieldValue();
      File file = new File(removeVariables(text));
      if (file.isDirectory()) {
        text = text+"/"+ALL_ODEM_FILES_PATTERN; // NOI18N
        setClasspathTextFieldValue(text);
      }
    }
  }


  protected void chooseFilesOrFolders(boolean selectFiles, FileFilter filter) {
    FileChooserDialogController ctrl = getFileDialogController();
    if (filter == null) {
      // Folder selection clears any filter left from an earlier file selection on the shared
      // chooser.
      ctrl.resetFileFilters();
    } else {
      ctrl.setFileFilter(filter);
    }
    if (selectFiles) {
      ctrl.allowOnlyFileSelection();
    } else {
      ctrl.allowOnlyDirectorySelection();
    }
    // Clears the previous selection so it is not offered again.
    ctrl.clearFileSelection();

    if (ctrl.selectForLoad()) {
      if (ctrl.isMultiSelectionEnabled()) {
        // With multi-selection the full names are joined with the input's separator, so "a.jar"
        // and "b.jar" with ":" become "a.jar:b.jar". Either way the field's text is replaced, not
        // appended to.
        String[] filenames = ctrl.getFullFileNames();
        if (filenames != null) {
          String classpath = str().asString(filenames, getInput().getSeparator());
          setClasspathTextFieldValue(classpath);
        }
      } else {
        setClasspathTextFieldValue(ctrl.getFullFileName());
      }
    }
  }


  protected void defineVariableFromSelection() {
    JTextField textField = getTextField(ClasspathDefinitionData.ATTR_NAME_CLASSPATH);
    String selectedText = textField.getSelectedText();

    if (selectedText != null) {
      // Slashes match the form setClasspathTextFieldValue writes, so the variable value compares
      // with the field text.
      selectedText = selectedText.replace('\\', '/');
      openVariableDefinitionDialog(selectedText);
    }
  }


  protected void openVariableDefinitionDialog(String varValue) {
    // Starts with an empty name and the selected text as value; the variable dialog fills in the
    // name.
    NamedText varDef = new NamedText("", varValue);       // NOI18N

    VariableEditDialogController dialogController = new VariableEditDialogController(MODAL_VAR_DIALOG, varDef);
    // Registered as a sub controller only while the dialog runs; the finally block removes it even
    // if start throws.
    addSubController(dialogController);
    try {
      dialogController.start();
      if (dialogController.wasAccepted()) {
        notifyParent("event:add.variable.definition", varDef); // NOI18N
        // With auto-replacement on, the field is rewritten so the new variable can be filled into
        // it.
        if (getInput().getAutoVariableReplacement()) {
          updateClasspathTextFieldValue();
        }
      }
    } finally {
      removeSubController(dialogController);
    }
  }


  protected String getTextFieldValue(String name) {
    JTextField textField = getTextField(name);
    if (textField != null) {
      return textField.getText();
    } else {
      return null;
    }
  }


  protected void setTextField(String name, String value) {
    JTextField textField = getTextField(name);
    if (textField != null) {
      textField.setText(value);
    }
  }


  protected JTextField getTextField(String name) {
    // Looks the field up by component name inside the dialog. When it is absent, getTextFieldValue
    // returns null and setTextField does nothing.
    return (JTextField)SwingUtil.current().findComponent(getDialog(), JTextField.class, name);
  }


  protected String getClasspathTextFieldValue() {
    return getTextFieldValue(ClasspathDefinitionData.ATTR_NAME_CLASSPATH);
  }


  protected void setClasspathTextFieldValue(String text) {
    // For example "C:\lib\a.jar" becomes "C:/lib/a.jar" before variables are filled in or
    // resolved.
    String classpathText = text.replace('\\', '/');

    if (getInput().getAutoVariableReplacement()) {
      classpathText = injectVariables(classpathText);
    } else {
      classpathText = removeVariables(classpathText);
    }
    setTextField(ClasspathDefinitionData.ATTR_NAME_CLASSPATH, classpathText);
  }


  protected void updateClasspathTextFieldValue() {
    setClasspathTextFieldValue(getClasspathTextFieldValue());
  }


  protected String injectVariables(String text) {
    VariablePool variablePool = getWorkset().getVariablePool();
    return variablePool.fillInVariables(text);
  }


  protected String removeVariables(String text) {
    VariablePool variablePool = getWorkset().getVariablePool();
    String resultText;
    try {
      // If resolving fails, the stack trace is printed and the text is returned unchanged.
      resultText = variablePool.replace(text);
    } catch (TextReplacementException e) {
      e.printStackTrace();
      resultText = text;
    }
    return resultText;
  }


  protected ClasspathEditorController getClasspathEditorController() {
    // The cast requires that the parent is a ClasspathEditorController.
    return (ClasspathEditorController)getParentController();
  }


  protected Workset getWorkset() {
    return getClasspathEditorController().getWorkset();
  }


  protected void disconnectFromUI() {
    getInput().deleteViewRelatedObservers();
  }


  protected void initInput(ClasspathDefinitionData data) {
    ClasspathDefinitionData inputData = data;
    if (inputData == null) {
      inputData = new ClasspathDefinitionData();
      setIsEditMode(false);
    }
    // The flag always comes from the preferences, even for edit data, and overrides the value
    // already in the given object.
    inputData.setAutoVariableReplacement(prefs().getAutoInsertVariablesIntoClasspath());
    setInput(inputData);
  }


  protected PopupMenuBuilder popupMenuBuilder() {
    return new PopupMenuBuilder(this);
  }


  protected String getText(String textId) {
    return Module.getText(textId);
  }


  protected Preferences prefs() {
    return Preferences.instance();
  }


  protected ApplicationContext appContext() {
    return ApplicationContext.current();
  }


  protected StringUtil str() {
    return StringUtil.current();
  }

}
