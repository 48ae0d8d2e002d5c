package org.pf.tools.cda.ui.table;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.pf.gui.action.DynamicAction;
import org.pf.mvc.control.ViewController;
import org.pf.tools.cda.ui.AbstractUIBuilder;
import org.pf.util.NamedTextList;

/**
 * C is the concrete controller type. getTableController casts to it unchecked, so a controller of
 * another type fails only where the result is used.
 */
public abstract class AbstractTableViewBuilder<C extends AbstractTableController>
		extends AbstractUIBuilder
{
	// Predefined symbolic names,
	public static final String GAP_DEFINITION = "-gap-";

	/**
	 * Also subtracted in calculateTableWidth, so changing it changes the computed table width.
	 */
	protected static final int BUTTONS_FULL_WIDTH = 100;

	protected static final int ROW_COUNT_WIDTH = 80;
	protected static final int ROW_COUNT_HEIGHT = 30;

	protected static final int SCROLL_BAR_WIDTH = 20;


	//
	// Ctor
	//
	public AbstractTableViewBuilder(ViewController ctrl)
	{
		super(ctrl);
	}

	/**
	 * Create and return a table view.
	 * Usually implemented as a concatenation
	 * of the following two steps:
	 * - create table panel;
	 * - create button panel.
	 */
	protected abstract JPanel createTableView(Dimension availableSpace);

	// Overrided template methods

	protected JPanel createContentPanel(Dimension availableSpace)
	{
		return createTableView(availableSpace);
	}

	// Service methods

	/**
	 * Create and return panel containing a scroll-pane with
	 * provided table.
	 * It is needed, because table is always scrolled. Thus a special function
	 * for panel creation is provided.
	 * By default scroll-bars are always visible.
	 *
	 * @param table
	 */
	protected JPanel createTablePanelOn(JTable table)
	{
		// Put table to scroll pane
		getTableController().setTableView(table);

		// The controller must hold this table before start, because initBeforeStart adds the mouse
		// listener to it.
		JScrollPane scrollPane = new JScrollPane(
				table,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		// Create a panel containing scroll pane
		FormLayout layout =
			new FormLayout(
				"fill:pref:grow",
				"fill:80px:grow");

		// The single row starts at 80 pixels and takes any extra height.
		JPanel tablePanel = new JPanel(layout);
		tablePanel.add(scrollPane, xy(1, 1));

		return tablePanel;
	}

	/**
	 * Should return a NamedTextList for creation of buttons
	 * to control a table. Default return is null and descendants
	 * should override this method returning appropriate values.
	 */
	protected NamedTextList getTableButtonDefinitions()
	{
		return null;
	}

	protected JPanel createButtons()
	{
		return createButtons(getTableButtonDefinitions());
	}

	/**
	 * Creates a button panel for a table.
	 *
	 * @param definitionList
	 */
	protected JPanel createButtons(NamedTextList definitionList)
	{
		// A null or empty list still yields a panel, never null, so callers can always add the
		// result.
		if (collUtil().isNullOrEmpty(definitionList))
		{
			FormLayout layout =
				new FormLayout(
					"fill:pref:grow",
					"fill:pref:grow");

			return new JPanel(layout);
		}

		// The spec starts with a 20dlu spacer. Each entry then adds a pref row, followed by 20dlu
		// after a gap entry or 4dlu otherwise. A trailing pref row and a growing filler close it.
		// Example for [a, -gap-, b]: "20dlu, pref, 4dlu, pref, 20dlu, pref, 4dlu, pref,
		// fill:pref:grow".
		StringBuffer rowSpec = new StringBuffer(120);
		rowSpec.append("20dlu, ");
		for (int i = 0; i < definitionList.size(); i++)
		{
			rowSpec.append("pref, ");

			if (GAP_DEFINITION.equals(definitionList.nameAt(i)))
			{
				rowSpec.append("20dlu, ");
			}
			else
			{
				rowSpec.append("4dlu, ");
			}
		}
		rowSpec.append("pref, fill:pref:grow");

		FormLayout layout =
			new FormLayout(
				"fill:max(80px;pref)",
				rowSpec.toString());

		// Create a panel containing buttons
		JPanel panel = new JPanel(layout);

		// Row 2 is the first pref row after the spacer, and each step of 2 skips the spacer row. A
		// gap entry leaves its pref row empty. An action that is not found advances nothing, so
		// later buttons move up and spare rows stay empty at the end.
		int row = 2;
		for (int i = 0; i < definitionList.size(); i++)
		{
			if (GAP_DEFINITION.equals(definitionList.nameAt(i)))
			{
				row += 2;
			}
			else
			{
				// Create buttons
				DynamicAction action = findAction(definitionList.nameAt(i));
				if (action != null)
				{
					JButton button = action.createButton(getText(definitionList.textAt(i)));
					panel.add(button, xy(1, row));
					row += 2;
				}
			}
		}

		// Wrapping in a top-left anchored outer panel keeps the button column at its preferred
		// size instead of stretching.
		layout =
			new FormLayout(
				"left:pref,fill:pref:grow",
				"top:pref,fill:pref:grow");

		// Create a "main" panel containing panel with buttons
		JPanel buttonPanel = new JPanel(layout);
		buttonPanel.add(panel, xy(1, 1));

		return buttonPanel;
	}

	/**
	 * Calculate a table vidth, that is table width minus scrollbar's width
	 * minus buttons panel's width.
	 *
	 * @param availableSpace
	 */
	protected int calculateTableWidth(Dimension availableSpace)
	{
		// Example: a width of 800 gives 800 - 10 - 20 - 100 = 670.
		return availableSpace.width - 10 - SCROLL_BAR_WIDTH - BUTTONS_FULL_WIDTH;
	}

	protected C getTableController()
	{
		return (C) getController();
	}
}
