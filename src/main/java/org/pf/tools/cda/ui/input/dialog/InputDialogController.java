/*
 * Abstract base for input dialog controllers; only forwards the view id.
 */
package org.pf.tools.cda.ui.input.dialog;

import org.pf.mvc.control.EditDialogController;

public abstract class InputDialogController extends EditDialogController {
	public InputDialogController(String viewId) {
		super(viewId);
	}


}
