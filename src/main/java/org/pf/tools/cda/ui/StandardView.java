/*
 * Adds two constructors to ModelAdaptorRegisteringView, one of which passes a layout manager to
 * the superclass.
 */
package org.pf.tools.cda.ui;

import java.awt.LayoutManager;

import org.pf.mvc.view.ModelAdaptorRegisteringView;

public class StandardView  extends ModelAdaptorRegisteringView {

	public StandardView() {
	}

	public StandardView(LayoutManager layoutManager) {
		super(layoutManager);
	}

}
