package org.pf.tools.cda.ui.main;

import javax.swing.JLabel;

/**
 * The labels of one step in the workset initialization window: the state marker icon, the step's
 * description and its progress text.
 */
class WorksetInitStepWidgets {

	JLabel marker;

	JLabel description;

	JLabel progress;

}
