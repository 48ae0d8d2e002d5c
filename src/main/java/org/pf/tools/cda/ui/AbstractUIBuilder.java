/*
 * Shared helpers for view builders that create labels, headers, box and form panels, radio button
 * groups, menus, menu items and action buttons, with texts resolved from text ids through
 * Module.getText. The connect methods and the public createRadioButtonPanel overloads bind value
 * holders or model fields to widgets and register each adaptor on the view stored by setBuildView,
 * so that view must be set before any of them runs. The text font name and size are read from
 * Global settings on each call.
 */
package org.pf.tools.cda.ui;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;

import org.pf.application.ApplicationContext;
import org.pf.gui.action.ActionTriggerFactory;
import org.pf.gui.action.DynamicAction;
import org.pf.logging.Logger;
import org.pf.model.ObservableModel;
import org.pf.model.valueholder.AbstractValueHolder;
import org.pf.model.valueholder.BooleanHolder;
import org.pf.model.valueholder.IntegerHolder;
import org.pf.model.valueholder.StringHolder;
import org.pf.mvc.control.ViewController;
import org.pf.mvc.model.adaptor.BooleanModelAdaptor;
import org.pf.mvc.model.adaptor.IntegerModelAdaptor;
import org.pf.mvc.model.adaptor.ModelAdaptor;
import org.pf.mvc.model.adaptor.RadioButtonGroupModelAdaptor;
import org.pf.mvc.model.adaptor.TextModelAdaptor;
import org.pf.mvc.view.IModelAdaptorRegisteringView;
import org.pf.mvc.viewbuilder.ViewBuilder;
import org.pf.swing.RadioButton;
import org.pf.swing.RadioButtonGroupBox;
import org.pf.swing.SwingUtil;
import org.pf.text.StringUtil;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.ui.plugin.export.spi.AModelExporterUIPlugin;
import org.pf.util.CollectionUtil;
import org.pf.util.NamedValueList;
import org.calvero.odem.IExplorableElement;

public abstract class AbstractUIBuilder extends ViewBuilder {

	/**
	 * Taken from a throwaway JLabel, so it is the look-and-feel's default label font at class load
	 * time.
	 */
	protected static final Font DEFAULT_FONT = new JLabel("Xx").getFont();

	protected static final Font DEFAULT_HEADER_FONT = new Font("Arial", Font.BOLD, 16);

	/**
	 * Swing alignment value 0.0 means left for X and top for Y; both constants are used for box
	 * panels and labels.
	 */
	protected final static float LEFT = 0.0f;

	protected final static float TOP = 0.0f;

	/**
	 * Shared by xy; JGoodies CellConstraints.xy sets the cell on this instance and returns it, so
	 * a result from xy must be used right away in an add call and not kept.
	 */
	private static final CellConstraints CELL_CONSTRAINTS = new CellConstraints();

	/**
	 * Stays null until setBuildView is called; addModelAdaptor dereferences it without a check.
	 */
	private IModelAdaptorRegisteringView buildView = null;

	protected IModelAdaptorRegisteringView getBuildView() {
		return buildView;
	}

	protected void setBuildView(IModelAdaptorRegisteringView newValue) {
		buildView = newValue;
	}

	public AbstractUIBuilder(ViewController viewController) {
		super(viewController);
	}

	public void centerWindow(Window window, int width, int height) {
		swing().centerWindow(window, width, height);
	}

	public void centerWindow(Window window) {
		swing().centerWindow(window);
	}

	/**
	 * Ids whose action is not found are skipped; createActionButton then looks the same action up
	 * again and builds a button with no text and no parameter.
	 */
	protected void addActionButtonsToToolBar(JToolBar toolBar, String[] actionIds) {
		for (int i = 0; i < actionIds.length; i++) {
			DynamicAction action = findAction(actionIds[i]);
			if (action != null) {
				JButton button = createActionButton(actionIds[i], null, null);
				toolBar.add(button);
			}
		}
	}

	protected void addModelAdaptor(ModelAdaptor adaptor) {
		// Works only after setBuildView; while buildView is still null this call fails.
		getBuildView().addModelAdaptor(adaptor);
	}

	/**
	 * Adds one item for each exporter plugin whose id findExportAction resolves to an action,
	 * labelled by the plugin for the current locale and element, with the plugin id as the item
	 * parameter. With the default findExportAction returning null, the menu is always empty and
	 * disabled.
	 */
	protected JMenu createSubMenuExportModel(IExplorableElement explorableElement) {
		JMenu menu = null;
		JMenuItem menuItem = null;
		DynamicAction action = null;
		int exportProviderCount = 0;

		menu = createMenu("action.label.ExportModel", "menu:export_model");
		AModelExporterUIPlugin[] exportActionInfo = Global.getActionPluginRegistry()
				.getPluginsOfType(AModelExporterUIPlugin.class);
		if (exportActionInfo.length > 0) {
			for (int i = 0; i < exportActionInfo.length; i++) {
				action = findExportAction(exportActionInfo[i].getPluginId());
				if (action != null) {
					menuItem = createLabeledMenuItem(exportActionInfo[i].getActionText(Global.getLocale(),
							explorableElement), action, exportActionInfo[i].getPluginId());
					menu.add(menuItem);
					exportProviderCount++;
				}
			}
		}
		// A menu that got no items is left disabled rather than hidden.
		menu.setEnabled(exportProviderCount > 0);
		return menu;
	}

	/**
	 * Finds the exporter action for the given exporter id.
	 * Subclasses may override this; the default provides no action.
	 */
	protected DynamicAction findExportAction(String exporterId) {
		return null;
	}

	protected JComponent wrapLeft(JComponent comp) {
		JPanel panel = createXBoxPanel();
		panel.add(comp);

		return panel;
	}

	protected JLabel createHeader(String text) {
		JLabel label = new JLabel(text);
		label.setFont(DEFAULT_HEADER_FONT);
		return label;
	}

	protected JLabel createHeaderLabel(String textId) {
		return createHeader(getText(textId));
	}

	protected JComponent createHeaderWithIcon(String textId, ImageIcon icon) {
		CellConstraints cc = new CellConstraints();
		// Three columns: the growing header label, an 8dlu gap and a fixed 75px icon column, in a
		// single 66px row.
		FormLayout layout = new FormLayout("fill:pref:grow, 8dlu, 75px", "66px");
		JPanel panel = new JPanel(layout);
		panel.setBackground(Color.WHITE);
		panel.add(createHeaderLabel(textId), cc.xy(1, 1));
		panel.add(new JLabel(icon), cc.xy(3, 1));
		return panel;
	}

	protected JLabel createLabel(String textId) {
		// A blank or null id gives a label holding one space instead of looking up a text.
		if (str().isNullOrBlank(textId)) {
			return createInfoText(" ");
		} else {
			// For example, "Name" becomes "Name: ".
			return createInfoText(getText(textId) + ": ");
		}
	}

	protected JLabel createText(String textId) {
		return createInfoText(getText(textId));
	}

	protected JLabel createInfoText(String text) {
		JLabel label = new JLabel(text);
		label.setAlignmentX(LEFT);
		label.setFont(getTextFont());

		return label;
	}

	protected JLabel createMultilineText(String textId) {
		String text = getText(textId);
		JLabel label = new JLabel(text, JLabel.LEFT);
		// Uses one point less than the configured size; with the default size of 10 the text is 9
		// points.
		label.setFont(new Font(getTextFontName(), Font.PLAIN, getTextFontSize() - 1));
		return label;
	}

	protected void connectRadioButton(ObservableModel model, String fieldName, RadioButtonGroupBox buttonBox) {
		ModelAdaptor adaptor = RadioButtonGroupModelAdaptor.connect(model, fieldName, buttonBox);
		addModelAdaptor(adaptor);
	}

	protected JPanel createRadioButtonPanel(ObservableModel model, String fieldName, String labelId,
			RadioButtonGroupBox buttonBox) {
		// The field is bound to the button box before the panel that shows it is built.
		connectRadioButton(model, fieldName, buttonBox);
		return createRadioButtonPanel(labelId, buttonBox);
	}

	protected JPanel createRadioButtonPanel(AbstractValueHolder valueHolder, String labelId,
			RadioButtonGroupBox buttonBox) {
		ModelAdaptor adaptor = RadioButtonGroupModelAdaptor.connectValueHolder(valueHolder, buttonBox);
		addModelAdaptor(adaptor);
		return createRadioButtonPanel(labelId, buttonBox);
	}

	protected RadioButton createRadioButton(String labelId, Object value) {
		return new RadioButton(getText(labelId), value);
	}

	/**
	 * Puts a 4dlu gap before and after each button column. For cols=2, rows=1 the column spec is
	 * "4dlu,pref,4dlu,pref,4dlu" and the row spec is "pref", so buttons belong in columns 2 and 4.
	 * With rows=0 the row spec stays null.
	 */
	protected RadioButtonGroupBox createRadioButtonGroupBox(int cols, int rows) {
		String gap = "4dlu";
		String colSpec = gap;
		for (int i = 1; i <= cols; i++) {
			colSpec += ",pref," + gap;
		}
		String rowSpec = null;
		for (int i = 1; i <= rows; i++) {
			if (rowSpec == null) {
				rowSpec = "pref"; // first row without separator
			} else {
				rowSpec += ",pref";
			}
		}

		FormLayout layout = new FormLayout(colSpec, rowSpec);
		return new RadioButtonGroupBox(layout);
	}

	protected RadioButtonGroupBox createRadioButtonGroupBox(NamedValueList buttonData) {
		RadioButtonGroupBox groupBox = createRadioButtonGroupBox(buttonData.size(), 1);

		// Column 1 is the leading gap, so buttons start at column 2 and step by 2 to skip gap
		// columns; three buttons land in columns 2, 4 and 6.
		int col = 2;

		for (int i = 0; i < buttonData.size(); i++) {
			// createRadioButton looks the text up, so the name goes in as the text id.
			RadioButton radioButton = createRadioButton(buttonData.nameAt(i), buttonData.valueAt(i));
			groupBox.add(radioButton, xy(col, 1));

			col += 2;
		}
		return groupBox;
	}

	protected RadioButtonGroupBox createVerticalRadioButtonGroupBox(NamedValueList buttonData) {
		CellConstraints cc = new CellConstraints();
		// A single button column (column 2 after the gap) with one row per entry, numbered from 1.
		RadioButtonGroupBox groupBox = createRadioButtonGroupBox(1, buttonData.size());
		int row = 1;

		for (int i = 0; i < buttonData.size(); i++) {
			// createRadioButton looks the text up, so the name goes in as the text id.
			RadioButton radioButton = createRadioButton(buttonData.nameAt(i), buttonData.valueAt(i));
			groupBox.add(radioButton, cc.xy(2, row));

			row++;
		}
		return groupBox;
	}

	protected JPanel createXBoxPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setAlignmentX(LEFT);
		panel.setAlignmentY(TOP);

		return panel;
	}

	protected JPanel createYBoxPanel() {
		return createYBoxPanel(null);
	}

	protected JPanel createYBoxPanel(String borderTextId) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setAlignmentX(LEFT);
		panel.setAlignmentY(TOP);

		if (borderTextId != null) {
			panel.setBorder(BorderFactory.createTitledBorder(getText(borderTextId)));
		}

		return panel;
	}

	/**
	 * For rows=3 the row spec is "top:pref,2dlu,top:pref,2dlu,top:pref,fill:pref:grow", so content
	 * goes in rows 1, 3 and 5 and the last row takes up extra height. Rows of 0 or 1 both give one
	 * content row.
	 */
	protected JPanel createBorderedYPanel(int rows, String textId) {
		StringBuffer rowDef = new StringBuffer(100);
		rowDef.append("top:pref,");
		for (int i = 1; i < rows; i++) {
			rowDef.append("2dlu,top:pref,");
		}
		rowDef.append("fill:pref:grow");

		FormLayout layout = new FormLayout(// widths
				"left:pref:grow",
				// heights
				rowDef.toString());
		JPanel panel = new JPanel(layout);

		if (textId != null) {
			panel.setBorder(BorderFactory.createTitledBorder(getText(textId)));
		}

		return panel;
	}

	protected JMenuItem createMenuItem(DynamicAction action, String textId) {
		return createLabeledMenuItem(getText(textId), action);
	}

	protected JMenuItem createLabeledMenuItem(String label, DynamicAction action) {
		return ActionTriggerFactory.createMenuItemWithHotkey(action, label);
	}

	protected JMenuItem createLabeledMenuItem(String label, DynamicAction action, Object param) {
		return ActionTriggerFactory.createMenuItemWithHotkey(action, label, param);
	}

	protected void connectBoolean(BooleanHolder valueHolder, JCheckBox widget) {
		ModelAdaptor adaptor = BooleanModelAdaptor.connectBooleanHolder(valueHolder, widget);

		addModelAdaptor(adaptor);
	}

	protected void connectString(StringHolder valueHolder, JTextComponent widget) {
		ModelAdaptor adaptor = TextModelAdaptor.connectStringHolder(valueHolder, widget);

		addModelAdaptor(adaptor);
	}

	protected void connectInteger(IntegerHolder valueHolder, JTextComponent widget) {
		ModelAdaptor adaptor = IntegerModelAdaptor.connectIntegerHolder(valueHolder, widget);

		addModelAdaptor(adaptor);
	}

	/**
	 * Returns the shared CELL_CONSTRAINTS instance, changed in place by each call.
	 */
	protected CellConstraints xy(int x, int y) {
		return CELL_CONSTRAINTS.xy(x, y);
	}

	protected Font getTextFont() {
		String fontName = getTextFontName();
		Font font;
		// Without a configured font name the shared default font is used and the size setting is
		// ignored.
		if (fontName == null) {
			font = DEFAULT_FONT;
		} else {
			font = new Font(fontName, Font.PLAIN, getTextFontSize());
		}
		return font;
	}

	protected String getTextFontName() {
		return Global.getSetting("ui.info.view.text.font", null);
	}

	protected int getTextFontSize() {
		return Global.getIntSetting("ui.info.view.text.size", 10);
	}

	protected String getText(String textId) {
		return Module.getText(textId);
	}

	protected String getText(String textId, String param) {
		return Module.getText(textId, param);
	}

	protected ApplicationContext appContext() {
		return Global.appContext();
	}

	protected Logger getLogger() {
		return appContext().getLogger();
	}

	protected SwingUtil swing() {
		return SwingUtil.current();
	}

	/**
	 * Builds one row per entry, with the label from createLabel (text plus ": ") in column 1 and
	 * the button box in column 3. Each value must be a RadioButtonGroupBox or the cast fails. An
	 * empty list still produces one empty "pref" row.
	 */
	protected JPanel createRadioButtonPanel(NamedValueList labledButtonGroups) {
		CellConstraints cc = new CellConstraints();
		String rowSpec = "pref";
		for (int i = 2; i <= labledButtonGroups.size(); i++) {
			rowSpec += ",pref";
		}

		FormLayout layout = new FormLayout("left:pref, 2dlu, left:min", rowSpec);
		JPanel panel = new JPanel(layout);

		for (int i = 0; i < labledButtonGroups.size(); i++) {
			String labelId = labledButtonGroups.nameAt(i);
			RadioButtonGroupBox buttonBox = (RadioButtonGroupBox) labledButtonGroups.valueAt(i);
			panel.add(createLabel(labelId), cc.xy(1, i + 1));
			panel.add(buttonBox, cc.xy(3, i + 1));
		}

		return panel;
	}

	protected JButton createActionButton(String actionID, String text) {
		return createActionButton(actionID, text, null);
	}

	/**
	 * Returns null when no action has that id, so callers that add the result to a container must
	 * check it first.
	 */
	protected JButton createActionButton(String actionID, String text, Object param) {
		JButton button = null;

		DynamicAction action = findAction(actionID);
		if (action != null) {
			button = ActionTriggerFactory.createButton(action, text, param);
		}

		return button;
	}

	protected JMenu createMenu(String textId) {
		return new JMenu(getText(textId));
	}

	/**
	 * The component id becomes the Swing component name, as with "menu:export_model".
	 */
	protected JMenu createMenu(String textId, String componentId) {
		JMenu menu = createMenu(textId);
		menu.setName(componentId);
		return menu;
	}

	/**
	 * Wraps one label id and button box into a one-entry list so the list-based overload builds
	 * the panel.
	 */
	private JPanel createRadioButtonPanel(String labelId, RadioButtonGroupBox buttonBox) {
		NamedValueList labledButtonGroups = new NamedValueList();
		labledButtonGroups.add(labelId, buttonBox);
		return createRadioButtonPanel(labledButtonGroups);
	}

	protected StringUtil str() {
		return StringUtil.current();
	}

	protected CollectionUtil collUtil() {
		return CollectionUtil.current();
	}
}
