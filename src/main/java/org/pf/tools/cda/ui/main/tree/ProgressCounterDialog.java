package org.pf.tools.cda.ui.main.tree;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.pf.application.ApplicationContext;
import org.pf.swing.SwingUtil;
import org.pf.tools.cda.processing.IProgressMonitor;
import org.pf.tools.cda.ui.ImageProvider;
import org.pf.tools.cda.ui.Module;
import org.pf.util.CollectionUtil;

/**
 * Progress monitor shown in its own frame with a bar, three labels and a Cancel button. Cancel
 * only clears continueWork; the work stops when the caller sees false returned from showProgress.
 */
public class ProgressCounterDialog implements IProgressMonitor, ActionListener {

    /**
     * Constants
     */
    private static final int WINDOW_WIDTH = 500;
    /**
     * Frame size in pixels, passed to centerFrame.
     */
    private static final int WINDOW_HEIGHT = 150;

    /**
     * Action command that lets actionPerformed recognise the Cancel button.
     */
    private static final String ACTION_CANCEL = "actCancel"; //$NON-NLS$

    /**
     * Attribute maxCounter
     *
     * Initial value: 100
     */
    private int maxCounter = 100;

    /**
     * Access the value for attribute maxCounter
     *
     * @return
     *         Value of attribute maxCounter
     */
    protected int getMaxCounter() {

        return maxCounter;
    }

    /**
     * Set the value for attribute maxCounter
     *
     * @param newValue
     *       New value for attribute maxCounter
     */
    protected void setMaxCounter(int newValue) {
        // Changing this after buildView does not change the bar's maximum, which is fixed when the
        // bar is created.
        maxCounter = newValue;
    }

    /** Attribute frame */
    private JFrame frame = null;

    /**
     * Access the value for attribute frame
     *
     * @return
     *         Value of attribute frame
     */
    protected JFrame getFrame() {

        return frame;
    }

    /**
     * Set the value for attribute frame
     *
     * @param newValue
     *       New value for attribute frame
     */
    protected void setFrame(JFrame newValue) {
        frame = newValue;
    }

    /** Attribute totalLabel */
    private JLabel totalLabel = null;

    /**
     * Access the value for attribute totalLabel
     *
     * @return
     *         Value of attribute totalLabel
     */
    protected JLabel getTotalLabel() {

        return totalLabel;
    }

    /**
     * Set the value for attribute totalLabel
     *
     * @param newValue
     *       New value for attribute totalLabel
     */
    protected void setTotalLabel(JLabel newValue) {
        totalLabel = newValue;
    }

    /** Attribute counterLabel */
    private JLabel counterLabel = null;

    /**
     * Access the value for attribute counterLabel
     *
     * @return
     *         Value of attribute counterLabel
     */
    protected JLabel getCounterLabel() {

        return counterLabel;
    }

    /**
     * Set the value for attribute counterLabel
     *
     * @param newValue
     *       New value for attribute counterLabel
     */
    protected void setCounterLabel(JLabel newValue) {
        counterLabel = newValue;
    }

    /** Attribute infoLabel */
    private JLabel infoLabel = null;

    /**
     * Access the value for attribute infoLabel
     *
     * @return
     *         Value of attribute infoLabel
     */
    protected JLabel getInfoLabel() {

        return infoLabel;
    }

    /**
     * Set the value for attribute infoLabel
     *
     * @param newValue
     *       New value for attribute infoLabel
     */
    protected void setInfoLabel(JLabel newValue) {
        infoLabel = newValue;
    }

    /** Attribute progressBar */
    private JProgressBar progressBar = null;

    /**
     * Access the value for attribute progressBar
     *
     * @return
     *         Value of attribute progressBar
     */
    protected JProgressBar getProgressBar() {

        return progressBar;
    }

    /**
     * Set the value for attribute progressBar
     *
     * @param newValue
     *       New value for attribute progressBar
     */
    protected void setProgressBar(JProgressBar newValue) {
        progressBar = newValue;
    }

    /**
     * Attribute continueWork
     */
    private volatile boolean continueWork = true;

    /**
     * Access the value for attribute continueWork
     *
     * @return
     *         Value of attribute continueWork
     */
    protected boolean getContinueWork() {

        return continueWork;
    }

    /**
     * Set the value for attribute continueWork
     *
     * @param newValue
     *       New value for attribute continueWork
     */
    protected void setContinueWork(boolean newValue) {
        // The field is volatile so a write from the thread handling Cancel is seen by whichever
        // thread calls showProgress.
        continueWork = newValue;
    }

    /**
     * Attribute delayMs
     */
    private long delayMs = 0L;

    /**
     * Access the value for attribute delayMs
     *
     * @return
     *         Value of attribute delayMs
     */
    protected long getDelayMs() {

        return delayMs;
    }

    /**
     * Set the value for attribute delayMs
     *
     * @param delay
     *       New value for attribute delayMs
     */
    public void setDelayMs(long delay) {
        // Zero or a negative value disables the pause in showProgress.
        delayMs = delay;
    }

    /**
     * Attribute currentCounterText
     */
    private String currentCounterText = ""; //$NON-NLS$
    /**
     * One-element argument array, reused for every counter message.
     */
    private Object [] currentCounterParam = new String[1];

    /**
     * Constructor for class ProgressCounterDialog.
     *
     * @param titleTextId
     *        Text identifier for dialog title
     * @param totalTextId
     *        Text identifier for message text for overall counter
     * @param counterTextId
     *        Text identifier for message text for current counter value
     * @param maximum
     *        The maximum counter value
     */
    public ProgressCounterDialog(String titleTextId, String totalTextId, String counterTextId, int maximum) {
        // Order matters: the maximum must be stored before buildView, because the bar reads it
        // when created. The labels exist only after buildView.
        super();

        // Save the given maximum counter value ...
        setMaxCounter(maximum);
        // ... then create the dialog view ...
        buildView(getText(titleTextId));
        // ... initialize the labels according to given texts ....
        getTotalLabel().setText(getText(totalTextId, Integer.toString(maximum)));
        // Kept unformatted; "{0}" is replaced with the counter value on every showProgress call.
        currentCounterText = getText(counterTextId);
    }

    /**
     * @{inheritDoc}
     */
    public void startProgressMonitor() {

        getFrame().validate();
        getFrame().setVisible(true);
    }

    /**
     * @{inheritDoc}
     */
    public void terminateProgressMonitor() {

        // showProgress restarts the monitor whenever the frame is not showing, so a later call
        // displays the frame again.
        getFrame().dispose();
    }

    /**
     * @{inheritDoc}
     */
    public boolean showProgress(int counter, Object [] progressInformation) {
        // Shows the frame on the first progress report, so calling startProgressMonitor beforehand
        // is optional.
        if (!getFrame().isShowing()) {
            startProgressMonitor();
        }
        // Set current counter value ...
        getProgressBar().setValue(counter);
        // ... set message text accordingly  ....
        getCounterLabel().setText(getCurrentCounterText(counter));
        // Only the first element is shown. A null or empty array clears the third label so older
        // text does not remain.
        if ((progressInformation != null) && (progressInformation.length > 0)) {
            // ... and display additional information if given ...
            getInfoLabel().setText(progressInformation[0].toString());
        }
        else {
            getInfoLabel().setText(""); //$NON-NLS$
        }

        // Pauses only while work continues, so after Cancel the caller gets false without waiting.
        // An interrupt just ends the pause early.
        if((delayMs > 0L) && (getContinueWork())) {
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException ex) {
                // ignore ...
            }
        }
        // false tells the caller to stop working.
        return (getContinueWork());
    }

    public void actionPerformed(ActionEvent ev) {
        // Only the Cancel command has an effect; other commands are ignored.
        if (ACTION_CANCEL.equals(ev.getActionCommand())) {
            setContinueWork(false);
        }

    }
    /**
     * Build the view
     *
     * @param title
     *        The title to use
     */
    protected void buildView(String title) {
        // Create the frame ...
        JFrame aFrame = new JFrame(title);
        setFrame(aFrame);
        // ... position and dimension the frame ...
        swing().centerFrame(aFrame, WINDOW_WIDTH, WINDOW_HEIGHT);
        // ... and set the program icon.
        ImageIcon icon = ImageProvider.instance().getProgramIcon();
        if (icon != null) {
            aFrame.setIconImage(icon.getImage());
        }

        // Create content pane etc ....
        JPanel allPanel = new JPanel(new BorderLayout());
        aFrame.getContentPane().add(allPanel);

        // Create Progress bar
        JProgressBar bar = new JProgressBar(0, this.getMaxCounter());
        // The bar ranges from 0 to maxCounter; JProgressBar clamps values outside that range.
        this.setProgressBar(bar);
        // No percentage text on the bar; the labels carry the messages.
        bar.setStringPainted(false);
        allPanel.add(bar, BorderLayout.NORTH);

        // Create the three labels
        JPanel panel = new JPanel(new GridLayout(0, 1));
        // One column with rows as needed.
        JLabel label = new JLabel();
        setTotalLabel(label);
        panel.add(label);

        label = new JLabel();
        setCounterLabel(label);
        panel.add(label);

        label = new JLabel();
        setInfoLabel(label);
        panel.add(label);

        allPanel.add(panel, BorderLayout.CENTER);

        // Now add the cancel button ...
        panel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        JButton button = new JButton(getText("action.label.Cancel"));  //$NON-NLS$
        button.setSize(100, 20);
        button.setActionCommand(ACTION_CANCEL);
        // The dialog itself handles the button's events.
        button.addActionListener(this);
        panel.add(button);

        allPanel.add(panel, BorderLayout.SOUTH);
    }

    /**
     * Create text passed to the second label for the counter
     *
     * @param counter
     *        The current counter value
     * @return
     *         The combined message text
     */
    protected String getCurrentCounterText(int counter) {
        // The counter is passed as a string, so MessageFormat inserts it without number grouping:
        // 1234 gives "1234", not "1,234".
        currentCounterParam[0] = Integer.toString(counter);
        return MessageFormat.format(currentCounterText, currentCounterParam);
    }

    /**
     * Access text for given id
     *
     * @param id
     *        The id of the text to retrieve
     * @return
     *         The text
     */
    protected String getText(String id) {
        return Module.getText(id);
    }

    /**
     * Access text for given id and replace placeholder with given parameter
     *
     * @param id
     *        The id of the text to retrieve
     * @param parameter
     *        The parameter to replace the placeholder "{0}" in the text
     * @return
     *         The combined text
     */
    protected String getText(String id, String parameter) {
        return Module.getText(id, new String[] {parameter});
    }

    /**
     * Access for application specific context singleton
     * @return
     *         Application context singleton. Never <code>null</code>
     */
    protected ApplicationContext appContext() {
        return ApplicationContext.current();
    }

    /**
     * Access for collection utility singleton
     * @return
     *         Collection utility singleton. Never <code>null</code>
     */
    protected CollectionUtil coll() {
        return CollectionUtil.current();
    }

    /**
     * Access for std swing utility singleton
     * @return
     *         Swing utility singleton. Never <code>null</code>
     */
    protected SwingUtil swing() {
        return SwingUtil.current();
    }
}
