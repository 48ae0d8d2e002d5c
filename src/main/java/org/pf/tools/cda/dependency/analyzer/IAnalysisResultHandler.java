package org.pf.tools.cda.dependency.analyzer;

/**
 * Gets the outcome of a dependency analysis, on the Swing event thread.
 */
public interface IAnalysisResultHandler
{
    void handleDependencyAnalysisResult(MonitoredDependencyAnalyzer analyzer);

    void handleDependencyAnalysisCancellation(MonitoredDependencyAnalyzer analyzer);
}
