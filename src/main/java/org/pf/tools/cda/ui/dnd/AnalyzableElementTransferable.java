/*
 * Each element kind has its own JVM-local flavor. The offered flavor is chosen from the element's
 * runtime type, testing class, then package, then container. isDataFlavorSupported and
 * getTransferData both rely on that one-entry list, so a drop target that imports only the package
 * flavor rejects a dragged class.
 */
package org.pf.tools.cda.ui.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;

/**
 * Carries a class, package or container within the program (drag from the tree onto a graph).
 * The flavor matches the element's kind; the element itself is handed over, not a copy.
 */
public class AnalyzableElementTransferable implements Transferable {

	/**
	 * Built once so that equals comparisons in the transfer handlers see the same MIME type and
	 * representation class.
	 */
	public static final DataFlavor CLASS_INFORMATION = localFlavor(ClassInformation.class, "Class");
	public static final DataFlavor CLASS_PACKAGE = localFlavor(ClassPackage.class, "Package");
	public static final DataFlavor CLASS_CONTAINER = localFlavor(GenericClassContainer.class, "Container");

	private final IAnalyzableElement element;

	public AnalyzableElementTransferable(IAnalyzableElement element) {
		this.element = element;
	}

	public DataFlavor[] getTransferDataFlavors() {
		if (element instanceof ClassInformation) {
			return new DataFlavor[] { CLASS_INFORMATION };
		}
		if (element instanceof ClassPackage) {
			return new DataFlavor[] { CLASS_PACKAGE };
		}
		if (element instanceof GenericClassContainer) {
			return new DataFlavor[] { CLASS_CONTAINER };
		}
		// An element of none of the three kinds offers nothing; every flavor is then unsupported
		// and getTransferData throws.
		return new DataFlavor[0];
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		for (DataFlavor each : getTransferDataFlavors()) {
			if (each.equals(flavor)) {
				return true;
			}
		}
		return false;
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		// Asking for a flavor other than the single one offered raises UnsupportedFlavorException,
		// as the Transferable contract requires.
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return element;
	}

	private static DataFlavor localFlavor(Class<?> type, String name) {
		// Gives a MIME type such as "application/x-java-jvm-local-objectref;class=" plus the
		// type's full name. This ties the flavor's representation class to that type; the second
		// argument is the presentable name.
		return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + type.getName(), name);
	}
}
