/*
 * Calls an analyzer's analyze() on this thread, starting the analyzer's progress monitor before
 * and terminating it after, if one is set. Afterwards it posts one task to the Swing event thread
 * that reports either the result or the cancellation to every registered handler, in the order
 * they were added.
 */
package org.pf.tools.cda.dependency.analyzer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.pf.tools.cda.processing.IProgressMonitor;

/**
 * Runs an analyzer in the background and hands its result (or its cancellation) to the result
 * handlers on the Swing event thread.
 */
public class DependencyAnalyzerThread extends Thread
{
    private final MonitoredDependencyAnalyzer analyzer;
    private final List<IAnalysisResultHandler> resultHandlers = new ArrayList<IAnalysisResultHandler>();

    public DependencyAnalyzerThread(MonitoredDependencyAnalyzer analyzer, IAnalysisResultHandler handler)
    {
        super("DependencyAnalyzer");
        this.analyzer = analyzer;
        addResultHandler(handler);
    }

    /**
     * Adds another handler; null is ignored.
     */
    public void addResultHandler(IAnalysisResultHandler handler)
    {
        if (handler != null) {
            resultHandlers.add(handler);
        }
    }

    public void run()
    {
        IProgressMonitor monitor = analyzer.getProgressMonitor();
        // Stays false if analyze() throws, so the handlers are told of a cancellation while the
        // exception still leaves run() after the finally block.
        boolean done = false;

        if (monitor != null) {
            monitor.startProgressMonitor();
        }
        try {
            done = analyzer.analyze();
        }
        finally {
            if (monitor != null) {
                monitor.terminateProgressMonitor();
            }
            // Effectively final copy of done for use in the lambda.
            boolean completed = done;
            SwingUtilities.invokeLater(() -> {
                for (IAnalysisResultHandler handler : resultHandlers) {
                    if (completed) {
                        handler.handleDependencyAnalysisResult(analyzer);
                    }
                    else {
                        handler.handleDependencyAnalysisCancellation(analyzer);
                    }
                }
            });
        }
    }
}
