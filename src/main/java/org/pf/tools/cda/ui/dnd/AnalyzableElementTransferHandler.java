package org.pf.tools.cda.ui.dnd;

import java.awt.datatransfer.DataFlavor;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Base of the transfer handlers for classes, packages and containers. A component accepts a drop
 * when one of the offered flavors is among its import flavors; subclasses export and import.
 */
public class AnalyzableElementTransferHandler extends TransferHandler {

	private final DataFlavor[] importFlavors;

	/**
	 * A handler that imports nothing.
	 */
	public AnalyzableElementTransferHandler() {
		this(new DataFlavor[0]);
	}

	public AnalyzableElementTransferHandler(DataFlavor[] importFlavors) {
		this.importFlavors = importFlavors;
	}

	public DataFlavor[] getImportFlavors() {
		return importFlavors;
	}

	public boolean canImport(JComponent component, DataFlavor[] flavors) {
		for (DataFlavor offered : flavors) {
			for (DataFlavor accepted : importFlavors) {
				if (accepted.equals(offered)) {
					return true;
				}
			}
		}
		return false;
	}
}
