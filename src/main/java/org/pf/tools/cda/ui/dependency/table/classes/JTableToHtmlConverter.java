/*
 * Turns a JTable into an HTML table element tree and writes it as markup. toHtmlElements builds a
 * table element with an optional thead of column headers and a tbody with one row per table row,
 * taking cell text from the table's CDATableModel. The two toHtml methods serialize that tree with
 * XmlStreamWriter, either into a given writer or into a returned string.
 */
package org.pf.tools.cda.ui.dependency.table.classes;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.pf.six.Element;
import org.pf.six.XmlStreamWriter;
import org.pf.tools.cda.ui.table.CDATableModel;
import org.pf.util.CollectionUtil;

/**
 * Generates HTML from JTables.
 */
public class JTableToHtmlConverter {
	private static final String TAG_TABLE = "table";
	private static final String TAG_TABLE_HEAD = "thead";
	private static final String TAG_TABLE_BODY = "tbody";
	private static final String TAG_COLUMN_HEADER = "th";
	private static final String TAG_ROW = "tr";
	private static final String TAG_COLUMN = "td";

	public String toHtml(JTable jTable) {
		StringWriter strWriter = new StringWriter(1000);
		BufferedWriter writer = new BufferedWriter(strWriter);
		toHtml(jTable, writer);
		try {
			// The BufferedWriter holds output until flushed, so without this the string could be
			// incomplete; an IOException is rethrown unchecked as IllegalStateException.
			writer.flush();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return strWriter.toString();
	}

	public void toHtml(JTable jTable, Writer writer) {
		Element htmlTable = toHtmlElements(jTable);
		XmlStreamWriter xmlWriter = new XmlStreamWriter();
		xmlWriter.appendSIXElement(htmlTable, writer);
	}

	public Element toHtmlElements(JTable jTable) {
		int columnCount = jTable.getColumnCount();
		int rowCount = jTable.getRowCount();
		Element htmlTable = new Element(TAG_TABLE);
		addTableHeader(htmlTable, jTable);
		Element htmlTableBody = new Element(TAG_TABLE_BODY);
		htmlTable.addChild(htmlTableBody);
		// The cast requires the table's model to be a CDATableModel; any other model throws
		// ClassCastException.
		CDATableModel model = (CDATableModel) jTable.getModel();
		for (int row = 0; row < rowCount; row++) {
			Element htmlRow = new Element(TAG_ROW);
			htmlTableBody.addChild(htmlRow);
			for (int col = 0; col < columnCount; col++) {
				// Rows and columns are taken in view order, as the header is.
				String value = model.getStringRepresentationOf(jTable.convertRowIndexToModel(row),
						jTable.convertColumnIndexToModel(col));
				Element htmlColumn = new Element(TAG_COLUMN, value);
				htmlRow.addChild(htmlColumn);
			}
		}
		return htmlTable;
	}

	protected void addTableHeader(Element tableTag, JTable jTable) {
		JTableHeader tableHeader = jTable.getTableHeader();
		// A table without a header yields only the body, with no thead.
		if (tableHeader != null) {
			Element headTag = new Element(TAG_TABLE_HEAD);
			tableTag.addChild(headTag);

			TableColumnModel columnModel = tableHeader.getColumnModel();
			List<TableColumn> columns = coll().asList(columnModel.getColumns());
			for (TableColumn column : columns) {
				// Header cells use the toString text of each column's header value, in column
				// model order.
				Element columnHeaderTag = new Element(TAG_COLUMN_HEADER, column.getHeaderValue().toString());
				headTag.addChild(columnHeaderTag);
			}
		}
	}

	protected CollectionUtil coll() {
		return CollectionUtil.current();
	}
}
