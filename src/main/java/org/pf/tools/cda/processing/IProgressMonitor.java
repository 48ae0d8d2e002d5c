package org.pf.tools.cda.processing;

/**
 * Receives the progress of a long running job and tells it whether to go on.
 */
public interface IProgressMonitor
{
    /**
     * Shows the monitor before the first progress report.
     */
    void startProgressMonitor();

    /**
     * Called once when the job has ended, completed or cancelled.
     */
    void terminateProgressMonitor();

    /**
     * Reports the running count (1 up to the announced maximum) and optional information.
     * @return false if the user cancelled, so the job must stop
     */
    boolean showProgress(int counter, Object[] progressInformation);
}
