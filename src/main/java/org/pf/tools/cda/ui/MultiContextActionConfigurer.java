/*
 * Combines several action configurers into one, trying them in list order until one of them
 * configures the action.
 */
package org.pf.tools.cda.ui;

import java.util.List;

import org.pf.gui.action.DynamicAction;
import org.pf.mvc.action.IActionConfigurer;

public class MultiContextActionConfigurer implements IActionConfigurer {

	private IActionConfigurer[] actionConfigurers = null;

	protected IActionConfigurer[] getActionConfigurers() {
		return this.actionConfigurers;
	}

	protected void setActionConfigurers(IActionConfigurer[] newValue) {
		this.actionConfigurers = newValue;
	}


	public MultiContextActionConfigurer(List configurers) {
		init(configurers);
	}

	/**
	 * The first configurer that returns true wins and the rest are skipped, so list order sets
	 * precedence. With no configurers the result is false.
	 */
	public boolean configureAction(DynamicAction action) {
		for (int c = 0; c < actionConfigurers.length; c++) {
			if (actionConfigurers[c].configureAction(action)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies the list into an array once, so later changes to the list have no effect. A null list
	 * becomes an empty array, and every element must be an IActionConfigurer or the cast fails
	 * here.
	 */
	protected void init(List configurers) {
		IActionConfigurer[] configurerArray;

		if (configurers != null) {
			configurerArray = new IActionConfigurer[configurers.size()];
			for (int i = 0; i < configurerArray.length; i++) {
				configurerArray[i] = (IActionConfigurer) configurers.get(i);
			}
		}
		else {
			configurerArray = new IActionConfigurer[0];
		}
		setActionConfigurers(configurerArray);
	}

}
