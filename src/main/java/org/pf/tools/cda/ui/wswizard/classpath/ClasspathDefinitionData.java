/*
 * Holds what the user enters in one classpath-definition dialog: the raw classpath text, the
 * separator used to split it, the part type and the auto variable replacement flag. Dialog
 * controllers fill it in. isValid trims the text and accepts it only if something is left, and
 * getParts splits the text into single entries on the separator. ObservableModel supplies the
 * observer support that the dialog removes again when it closes.
 */
package org.pf.tools.cda.ui.wswizard.classpath;

import java.io.File;

import org.pf.model.ObservableModel;
import org.pf.text.StringUtil;
import org.pf.tools.cda.model.workset.ClasspathPartDefinitionType;

class ClasspathDefinitionData extends ObservableModel {
  /**
   * The dialog controller uses this value as the component name to look up the classpath text
   * field.
   */
  protected static final String ATTR_NAME_CLASSPATH = "classpath";

  protected static final String ATTR_NAME_TYPE = "type";

  protected static final String ATTR_AUTO_VAR_REPL = "autoVariableReplacement";


  /**
   * Starts empty, and setClasspath ignores null, so getClasspath never returns null and isValid
   * can call trim and length without a check.
   */
  private String classpath = ""; // NOI18N

  protected String getClasspath() {
    return classpath;
  }


  /**
   * Defaults to the platform path separator, ";" on Windows and ":" elsewhere; getParts splits on
   * it and the dialog joins several chosen files with it.
   */
  private String separator = File.pathSeparator;

  protected String getSeparator() {
    return separator;
  }

  protected void setSeparator(String newValue) {
    this.separator = newValue;
  }


  private ClasspathPartDefinitionType type = ClasspathPartDefinitionType.BINARIES;

  protected ClasspathPartDefinitionType getType() {
    return type;
  }

  protected void setType(ClasspathPartDefinitionType newValue) {
    this.type = newValue;
  }


  private Boolean autoVariableReplacement = true;

  protected Boolean getAutoVariableReplacement() {
    return autoVariableReplacement;
  }

  protected void setAutoVariableReplacement(Boolean newValue) {
    this.autoVariableReplacement = newValue;
  }


  /**
   * Trims the stored text as a side effect before testing it, so "   " becomes "" and is rejected.
   */
  public boolean isValid() {
    normalize();
    if (getClasspath().length() > 0) {
      return true;
    } else {
      return false;
    }
  }


  public String[] getParts() {
    return str().parts(getClasspath(), getSeparator());
  }


  public String getPart() {
    return getClasspath();
  }

  public void setPart(String classpathPart) {
    setClasspath(classpathPart);
  }


  /**
   * Copies only the part text and the type; the separator and the auto-replacement flag keep their
   * current values.
   */
  public void updateFrom(ClasspathDefinitionData otherData) {
    setPart(otherData.getPart());
    setType(otherData.getType());
  }


  protected void normalize() {
    setClasspath(getClasspath().trim());
  }

  protected void setClasspath(String newValue) {
    // A null value is ignored and the previous text stays in place.
    if (newValue != null) {
      this.classpath = newValue;
    }
  }


  protected StringUtil str() {
    return StringUtil.current();
  }

}
