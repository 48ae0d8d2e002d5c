package org.pf.tools.cda.ui.wswizard.general;

import java.awt.Component;

import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.ui.wizard.AWizardPageController;

/**
 * General page of the workset wizard: the workset's name.
 */
public class WorksetGeneralDataController extends AWizardPageController {

	public WorksetGeneralDataController(String id) {
		super(id);
	}

	/**
	 * The view is built once, on the workset given with the first call.
	 */
	public Component getView(Workset workset) {
		if (getAssociatedView() == null) {
			setAssociatedView(new WorksetGeneralDataViewBuilder(this).buildView(workset));
		}
		return getAssociatedView();
	}

}
