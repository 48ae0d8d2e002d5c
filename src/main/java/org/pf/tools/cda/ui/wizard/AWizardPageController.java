package org.pf.tools.cda.ui.wizard;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.pf.mvc.control.ViewController;

/**
 * Controller of one wizard page. It listens to the page's text fields and widgets and reports
 * every edit to the wizard as "event:model.changed".
 */
public abstract class AWizardPageController extends ViewController implements DocumentListener, ChangeListener {

	public AWizardPageController(String id) {
		super(id);
	}

	public void insertUpdate(DocumentEvent event) {
		notifyParent("event:model.changed");
	}

	public void removeUpdate(DocumentEvent event) {
		notifyParent("event:model.changed");
	}

	public void changedUpdate(DocumentEvent event) {
		notifyParent("event:model.changed");
	}

	public void stateChanged(ChangeEvent event) {
		notifyParent("event:model.changed");
	}

}
