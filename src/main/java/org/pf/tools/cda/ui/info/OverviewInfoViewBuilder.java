package org.pf.tools.cda.ui.info;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.text.NumberFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.pf.mvc.control.ViewController;
import org.pf.text.StringUtil;
import org.pf.tools.cda.model.ClassContainer;
import org.pf.tools.cda.model.ClassFileVersion;
import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.IClassContainingElement;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.util.NamedValueList;

/**
 * View builder for the overview tab in the {@link InfoController}.<BR>
 *
 */
class OverviewInfoViewBuilder extends AbstractUIBuilder {

  /**
   * Creates a new instance of this class.<BR>
   * 
   * @param aController The controller instance.
   */
  protected OverviewInfoViewBuilder(ViewController aController) {
    super(aController);
  }

  /**
   * Builds the panel to present the info data for the given element.<BR>
   * 
   * @param element The element to get the info data from.
   * @return The built view or <code>null</code>.
   */
  protected JPanel buildInfoPanelFor(IAnalyzableElement element) {
    // Checked in this order, so a ClassInformation never reaches the container branches. Any other
    // element type, including a Workset, gets null; the Workset overload has to be called
    // directly.
    if (element instanceof ClassInformation) {
      return buildInfoPanel((ClassInformation)element);
    }
    if (element instanceof ClassPackage) {
      return buildOverviewPanel((ClassPackage)element);
    }
    if (element instanceof GenericClassContainer) {
      return buildOverviewPanel((GenericClassContainer)element);
    }
    return null;
  }

  /**
   * Builds a panel for the given class information object.<BR>
   * 
   * @param classInfo The class information.
   * @return The built up panel.
   */
  protected JPanel buildInfoPanel(ClassInformation classInfo) {
    // Rows appear in the order they are added, so the class file row comes first and the
    // superclass and interface rows come last.
    NamedValueList content = new NamedValueList();
    addClassFileInfo(content, classInfo);
    content.add("text.label.Name", classInfo.getJustClassName());
    content.add("text.label.Package", classInfo.getClassPackage());
    content.add("text.label.Container", classInfo.getContainer());
    content.add("text.label.Workset", classInfo.getWorkset().getName());
    addSuperclassAndInterfaces(content, classInfo);
    ImageIcon headerIcon = getClassTypeIcon(classInfo);
    return buildOverviewPanel(getClassType(classInfo), headerIcon, content);
  }

  /**
   * Adds class file version data for a single class.<BR>
   * 
   * @param content The content list.
   * @param classInfo The class information.
   */
  protected void addClassFileInfo(NamedValueList content,
                                  ClassInformation classInfo) {
    String modifiers = classInfo.getModifierString();
    addClassFileInfo(content, "text.label.Modifiers", modifiers,
                     classInfo.getClassFileVersion());
  }

  /**
   * Adds class file version data for a class containing element.<BR>
   * 
   * @param content The content list.
   * @param element The class container.
   */
  protected void addClassFileInfo(NamedValueList content,
                                  IClassContainingElement element) {
    String numClasses = Integer.toString(element.getNumberOfContainedClasses());
    addClassFileInfo(content, "text.label.Classes", numClasses,
                     element.getRequiredClassFileVersion());
  }

  /**
   * Adds the given class file version info to the content list.<BR>
   * 
   * @param content The page content.
   * @param textId Text ID to get the row title.
   * @param infoText The info data.
   * @param version The class file version (can be <code>null</code>).
   */
  protected void addClassFileInfo(NamedValueList content, String textId,
                                  String infoText, ClassFileVersion version) {
    // Without a version the row is a plain string. With one it becomes a JPanel, which
    // createJComponentFor inserts as is.
    if (version == null) {
      content.add(textId, infoText);
    } else { // also show class file and JVM version
      // The info text column grows, and both version fields are fixed at 50px. The xy columns 1,
      // 3, 5, 7 and 9 skip the gap columns in between.
      FormLayout layout = new FormLayout("fill:pref:grow,4dlu,pref,2px,50px,4dlu,pref,2px,50px", "pref");
      JPanel panel = new JPanel(layout);
      panel.add(createInfoTextField(infoText), xy(1, 1));
      // class file version
      panel.add(createLabel("text.label.ClassFileVersion"), xy(3, 1));
      JTextField textField = createInfoTextField(version.asString());
      textField.setHorizontalAlignment(SwingConstants.CENTER);
      panel.add(textField, xy(5, 1));
      // Java version
      panel.add(createLabel("text.label.MinimumRequiredJVM"), xy(7, 1));
      textField = createInfoTextField(version.getMinimumJVMVersion().toString());
      textField.setHorizontalAlignment(SwingConstants.CENTER);
      panel.add(textField, xy(9, 1));
      content.add(textId, panel);
    }
  }

  /**
   * Adds class resolving status information.<BR>
   * 
   * @param content The page content.
   * @param workset The workset.
   */
  protected void addClassResolving(NamedValueList content, Workset workset) {
    // The duration field gets a fixed 160px column, so grouped millisecond values have room.
    FormLayout layout = new FormLayout("fill:pref:grow,4dlu,pref,2px,160px", "pref");
    JPanel panel = new JPanel(layout);
    // Number of resolved classes:
    panel.add(createInfoTextField(Integer.toString(workset.getResolvedClassesCounter())),
              xy(1, 1));
    panel.add(createLabel("text.label.ResolveClassesDuration"), xy(3, 1));
    // The integer format uses the default locale's grouping, so 12345 shows as "12,345 ms" in an
    // English locale.
    String durationText = NumberFormat.getIntegerInstance()
        .format(workset.getTimeForClassResolving()) + " ms";
    JTextField textField = createInfoTextField(durationText);
    textField.setHorizontalAlignment(SwingConstants.RIGHT);
    panel.add(textField, xy(5, 1));
    // done
    content.add("text.label.ResolvedClasses", panel);
  }

  /**
   * Adds superclass and interface implementation data.<BR>
   * 
   * @param content The content list.
   * @param classInfo The class information.
   */
  protected void addSuperclassAndInterfaces(NamedValueList content,
                                            ClassInformation classInfo) {
    // An incomplete class gets no Extends or Implements rows, because the type checks below would
    // not be meaningful.
    if (!classInfo.isComplete()) {
      return;
    }
    if (classInfo.isClass()) {
      if (classInfo.hasSuperClass()) {
        JPanel panel = createTextFieldWithFindButton(classInfo.getSuperClass());
        content.add("text.label.Extends", panel);
      }
      if (classInfo.hasImplementedInterfaces()) {
        ClassInformation[] interfaces = classInfo.getDirectlyImplementedInterfaces();
        // Each interface becomes its own row, and every one of those rows has the same Implements
        // label.
        for (int i = 0; i < interfaces.length; i++) {
          JPanel panel = createTextFieldWithFindButton(interfaces[i]);
          content.add("text.label.Implements", panel);
        }
      }
    } else { // interface, enum, or annotation type
      // For non-class types, directly extended interfaces take precedence. The superclass is shown
      // only when there are none.
      if (classInfo.hasExtendedInterfaces()) {
        ClassInformation[] interfaces = classInfo.getDirectlyExtendedInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
          JPanel panel = createTextFieldWithFindButton(interfaces[i]);
          content.add("text.label.Extends", panel);
        }
      } else if (classInfo.hasSuperClass()) {
        JPanel panel = createTextFieldWithFindButton(classInfo.getSuperClass());
        content.add("text.label.Extends", panel);
      }
    }
  }

  /**
   * Creates a panel containing a non-editable text field and a button to show
   * the element in the tree (TextField + Button).<BR>
   * 
   * @param classInfo The class information.
   * @return The built up panel.
   */
  protected JPanel createTextFieldWithFindButton(ClassInformation classInfo) {
    return createTextFieldWithFindButton(InfoController.ACT_GOTO_THIS_CLASS_IN_TREE,
                                         "msg.goto_class_in_tree",
                                         classInfo.getClassName(), classInfo);
  }

  /**
   * Creates a panel containing a non-editable text field and a button to show
   * the element in the tree (TextField + Button).<BR>
   * 
   * @param aPackage The package.
   * @return The built up panel.
   */
  protected JPanel createTextFieldWithFindButton(ClassPackage aPackage) {
    return createTextFieldWithFindButton(InfoController.ACT_GOTO_THIS_PACKAGE_IN_TREE,
                                         "msg.goto_package_in_tree",
                                         aPackage.getName(), aPackage);
  }

  /**
   * Creates a panel containing a non-editable text field and a button to show
   * the element in the tree (TextField + Button).<BR>
   * 
   * @param aContainer The container.
   * @return The built up panel.
   */
  protected JPanel createTextFieldWithFindButton(
                                                 GenericClassContainer aContainer) {
    return createTextFieldWithFindButton(InfoController.ACT_GOTO_THIS_CONTAINER_IN_TREE,
                                         "msg.goto_container_in_tree",
                                         aContainer.getName(), aContainer);
  }

  /**
   * Creates a panel containing a non-editable text field and a button to show
   * the element in the tree (TextField + Button).<BR>
   * 
   * @param actionId The button action ID.
   * @param msgId The tool tip message ID.
   * @param elementText The text for the element.
   * @param element The element.
   * @return The built up panel.
   */
  protected JPanel createTextFieldWithFindButton(String actionId, String msgId,
                                                 String elementText,
                                                 IAnalyzableElement element) {
    // The button column is a fixed 20px, so the text field takes all the remaining width.
    FormLayout layout = new FormLayout("fill:pref:grow, 4dlu, 20px", "pref");
    JPanel panel = new JPanel(layout);
    panel.add(createInfoTextField(elementText), xy(1, 1));
    // The element is bound to the button's action, so pressing it goes to that element in the
    // tree.
    JButton button = createActionButton(actionId, null, element);
    button.setToolTipText(getText(msgId));
    panel.add(button, xy(3, 1));
    return panel;
  }

  /**
   * Gets the class type from the class information object.<BR>
   * 
   * @param classInfo The class information.
   * @return The class type or <code>N/A</code>.
   */
  protected String getClassType(ClassInformation classInfo) {
    // Shows N/A when the info is incomplete or when none of the type checks match.
    String textId = "text.label.NA";
    if (classInfo.isComplete()) {
      if (classInfo.isClass()) {
        textId = "text.label.Class";
      } else if (classInfo.isInterface()) {
        textId = "text.label.Interface";
      } else if (classInfo.isEnum()) {
        textId = "text.label.Enum";
      } else if (classInfo.isAnnotation()) {
        textId = "text.label.Annotation";
      }
    }
    return getText(textId);
  }

  /**
   * Get the icon for the class type.<BR>
   * 
   * @param classInfo The class information.
   * @return The icon.
   */
  protected ImageIcon getClassTypeIcon(ClassInformation classInfo) {
    // A null result makes buildOverviewPanel fall back to a header label without an icon.
    if (classInfo.isComplete()) {
      if (classInfo.isClass()) {
        return ImageProvider.instance().getClassTypeIcon();
      } else if (classInfo.isInterface()) {
        return ImageProvider.instance().getInterfaceTypeIcon();
      } else if (classInfo.isEnum()) {
        return ImageProvider.instance().getEnumTypeIcon();
      } else if (classInfo.isAnnotation()) {
        return ImageProvider.instance().getAnnotationTypeIcon();
      }
    }
    return null;
  }

  /**
   * Builds the info view for the package.<BR>
   * 
   * @param aPackage The package to get the data from.
   * @return The built up panel.
   */
  protected JPanel buildOverviewPanel(ClassPackage aPackage) {
    NamedValueList content = new NamedValueList();
    content.add("text.label.Name", aPackage.getName());
    content.add("text.label.Container", aPackage.getContainer());
    content.add("text.label.Workset", aPackage.getWorkset().getName());
    addClassFileInfo(content, aPackage);
    return buildOverviewPanel("text.label.Package", content);
  }

  /**
   * Builds a view for a generic class container.<BR>
   * 
   * @param aContainer The container to get the meta data from.
   * @return The built up panel.
   */
  protected JPanel buildOverviewPanel(GenericClassContainer aContainer) {
    String type = getContainerTypeText(aContainer);
    NamedValueList content = new NamedValueList();
    content.add("text.label.Name", aContainer.getName());
    content.add("text.label.Workset", aContainer.getWorkset().getName());
    content.add("text.label.Type", type);
    content.add("text.label.Packages",
                Integer.toString(aContainer.getNumberOfContainedPackages()));
    addClassFileInfo(content, aContainer);
    // Main class and manifest data exist only on ClassContainer. Other GenericClassContainer types
    // stop after the class file row.
    if (aContainer instanceof ClassContainer) {
      ClassContainer physicalContainer = (ClassContainer)aContainer;
      if (physicalContainer.hasMainClass()) {
        JPanel panel = createTextFieldWithFindButton(physicalContainer.getMainClass());
        content.add("text.label.main.class", panel);
      }
      String manifest = physicalContainer.getManifestContent();
      // A null or blank manifest adds no manifest rows at all.
      if (!str().isNullOrBlank(manifest)) {
        addManifestFileData(content, manifest);
      }
    }
    return buildOverviewPanel("text.label.Container", content);
  }

  /**
   * Gets the container type.<BR>
   * 
   * @param container The class container.
   * @return The type or the text for an unresolved container.
   */
  protected String getContainerTypeText(GenericClassContainer container) {
    // Any classification other than archive or folder is reported as unresolved.
    String textId = "text.label.Unresolved";
    switch (container.getClassification()) {
      case JAVA_ARCHIVE:
        textId = "text.label.JavaArchive";
        break;
      case FILESYSTEM_FOLDER:
        textId = "text.label.FileDirectory";
        break;
      default:
        textId = "text.label.Unresolved";
        break;
    }
    return getText(textId);
  }

  /**
   * Adds the manifest file data into the page content.<BR>
   * 
   * @param content The page content.
   * @param manifest The manifest text content.
   */
  protected void addManifestFileData(NamedValueList content, String manifest) {
    // The first row's height is the smaller of 200dlu and the preferred height. Longer manifests
    // stay capped and scroll.
    FormLayout layout = new FormLayout("fill:pref:grow", "min(200dlu;pref):grow, 4dlu");
    JPanel panel = new JPanel(layout);
    JTextArea textArea = new JTextArea(manifest);
    textArea.setEditable(false);
    textArea.setBackground(Color.WHITE);
    JScrollPane scrollPane = new JScrollPane(textArea);
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    panel.add(scrollPane, xy(1, 1));
    // Adds two rows: the file name, then a row labeled with a single space that holds the text
    // area. The space keeps the label column aligned.
    content.add("text.label.ManifestFile", "META-INF/MANIFEST.MF");
    content.add(" ", panel);
  }

  /**
   * Builds the view for the workset.<BR>
   * 
   * @param workset The workset to get the data from.
   * @return The built up panel.
   */
  protected JPanel buildOverviewPanel(Workset workset) {
    // A workset without a file shows an empty Filename field instead of null.
    String filename = workset.getFilename();
    if (filename == null) {
      filename = "";
    }
    NamedValueList content = new NamedValueList();
    content.add("text.label.Name", workset.getName());
    content.add("text.label.Filename", filename);
    content.add("text.label.Containers",
                Integer.toString(workset.getNumberOfClassContainers()));
    // Package count, class file version and resolving statistics are added only after every
    // container is initialized. Before that the overview shows just name, file and container
    // count.
    if (workset.areAllContainersInitialized()) {
      content.add("text.label.Packages",
                  Integer.toString(workset.getNumberOfContainedPackages()));
      addClassFileInfo(content, workset);
      addClassResolving(content, workset);
    }
    return buildOverviewPanel("text.label.Workset", content);
  }

  /**
   * Creates a panel containing the overview data.<BR>
   * 
   * @param headerId ID of the text for the header label.
   * @param list The content list containing pairs of name/value items.
   * @return The built up panel.
   */
  protected JPanel buildOverviewPanel(String headerId, NamedValueList list) {
    return buildOverviewPanel(headerId, null, list);
  }

  /**
   * Creates a panel containing the overview data.<BR>
   * 
   * @param headerId ID of the text for the header label.
   * @param headerIcon The icon for the header or <code>null</code>.
   * @param list The content list containing pairs of name/value items.
   * @return The built up panel.
   */
  protected JPanel buildOverviewPanel(String headerId, ImageIcon headerIcon,
                                      NamedValueList list) {
    // Outer layout: 8dlu margins, the header in row 2 and the content panel in row 4.
    FormLayout layout = new FormLayout("8dlu, fill:pref:grow, 8dlu",
        "8dlu, pref, 4dlu, pref");
    JPanel panel = new JPanel(layout);
    if (headerIcon == null) {
      panel.add(createHeaderLabel(headerId), xy(2, 2));
    } else {
      panel.add(createHeaderWithIcon(headerId, headerIcon), xy(2, 2));
    }
    // Each entry adds "pref, 2dlu,", then a final "pref, 4dlu" follows. Two entries give 6 rows,
    // and entries sit in rows 3 and 5. Row 1 stays empty, and the last entry lands in the final
    // pref row. An empty list gives 2 rows and no entries.
    String rowSpec = "";
    for (int i = 0; i < list.size(); i++) {
      rowSpec += "pref, 2dlu,";
    }
    rowSpec += "pref, 4dlu";
    // The value column grows from a 30dlu minimum, and labels take only their preferred width.
    layout = new FormLayout("left:pref, 2dlu, fill:30dlu:grow", rowSpec);
    PanelBuilder builder = new PanelBuilder(layout);
    // Must start at 3 and step by 2 to match rowSpec. Any other start or step places entries on
    // gap rows or past the last row.
    int row = 3;
    for (int i = 0; i < list.size(); i++) {
      builder.add(createLabel(list.nameAt(i)), xy(1, row));
      Object object = list.valueAt(i);
      JComponent textComp = createJComponentFor(object);
      // A value of an unsupported type, or null, leaves the cell empty, but its label is still
      // shown.
      if (textComp != null) {
        builder.add(textComp, xy(3, row));
      }
      row += 2;
    }
    panel.add(builder.getPanel(), xy(2, 4));
    return panel;
  }

  /**
   * Creates a JComponent for the given object.<BR>
   * 
   * @param object The object.
   * @return The created JComponent or <code>null</code>.
   */
  protected JComponent createJComponentFor(Object object) {
    JComponent textComp = null;
    // JComponent values are taken as is, including the panels built by addClassFileInfo and
    // addManifestFileData. Model objects get a text field with a find button.
    if (object instanceof String) {
      textComp = createInfoTextField((String)object);
    } else if (object instanceof JComponent) {
      textComp = (JComponent)object;
    } else if (object instanceof ClassInformation) {
      textComp = createTextFieldWithFindButton((ClassInformation)object);
    } else if (object instanceof ClassPackage) {
      textComp = createTextFieldWithFindButton((ClassPackage)object);
    } else if (object instanceof GenericClassContainer) {
      textComp = createTextFieldWithFindButton((GenericClassContainer)object);
    }
    return textComp;
  }

  /**
   * Create a text field for presenting non-editable information.<BR>
   * 
   * @param text The info text.
   * @return The build up text field.
   */
  protected JTextField createInfoTextField(String text) {
    // Read-only, so users can select and copy the value but not change it.
    JTextField textField = new JTextField(text);
    textField.setEditable(false);
    textField.setFont(getTextFont());
    return textField;
  }

  /**
   * Getter for my controller instance.<BR>
   * 
   * @return The controller or <code>null</code>.
   */
  protected InfoController getMyController() {
    // Throws ClassCastException if the controller passed to the constructor is not an
    // InfoController.
    return (InfoController)getController();
  }

  /**
   * Getter for the string utility instance to be used.<BR>
   * 
   * @return The string utility instance.
   */
  @Override
  protected StringUtil str() {
    // Always uses the current StringUtil instance, which is used for the blank check on manifest
    // text.
    return StringUtil.current();
  }
}
