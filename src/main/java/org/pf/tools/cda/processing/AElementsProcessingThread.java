package org.pf.tools.cda.processing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.pf.tools.cda.model.IAnalyzableElement;

/**
 * Runs in the background through all elements of one kind in the workset, collects those the
 * processor accepts for the start element and hands the result (or the cancellation) to the
 * result handler on the Swing event thread. Recursive processing then goes on with the
 * elements just found as targets until no new ones turn up.
 */
public abstract class AElementsProcessingThread<E extends IAnalyzableElement> extends Thread
{
    private final String type;
    private final IAnalyzableElement startElement;
    private final IProgressMonitor monitor;
    private final IElementsProcessingResultHandler resultHandler;
    private boolean recursiveProcessing = false;

    protected AElementsProcessingThread(String type, IAnalyzableElement startElement, IProgressMonitor monitor,
        IElementsProcessingResultHandler resultHandler)
    {
        super(type);
        this.type = type;
        this.startElement = startElement;
        this.monitor = monitor;
        this.resultHandler = resultHandler;
    }

    public void setIsRecursiveProcessing(boolean newValue)
    {
        recursiveProcessing = newValue;
    }

    public void run()
    {
        ProcessingResult result = null;

        monitor.startProgressMonitor();
        try {
            result = processElements();
        }
        finally {
            monitor.terminateProgressMonitor();
            ProcessingResult finalResult = result;
            SwingUtilities.invokeLater(() -> {
                if (finalResult == null) {
                    resultHandler.handleElementsProcessingCancellation(type, startElement);
                }
                else {
                    resultHandler.handleElementsProcessingResult(type, startElement, finalResult);
                }
            });
        }
    }

    /**
     * @return the result or null if cancelled
     */
    protected ProcessingResult processElements()
    {
        E[] elements = elementsToProcess();
        Set<E> found = new LinkedHashSet<>();
        List<IAnalyzableElement> targets = Collections.singletonList(startElement);

        while (!targets.isEmpty()) {
            List<IAnalyzableElement> newTargets = new ArrayList<>();
            for (int i = 0; i < elements.length; i++) {
                if (!monitor.showProgress(i + 1, new Object[] { elements[i].getName() })) {
                    return null;
                }
                if ((elements[i] != startElement) && !found.contains(elements[i])) {
                    for (IAnalyzableElement target : targets) {
                        if (process(elements[i], target)) {
                            found.add(elements[i]);
                            newTargets.add(elements[i]);
                            break;
                        }
                    }
                }
            }
            targets = recursiveProcessing ? newTargets : Collections.emptyList();
        }
        return new ProcessingResult(new ArrayList<IAnalyzableElement>(found), getOtherData());
    }

    /**
     * All elements of the workset to check.
     */
    protected abstract E[] elementsToProcess();

    /**
     * Whether the processor accepts the element for the given target.
     */
    protected abstract boolean process(E element, IAnalyzableElement target);

    /**
     * Extra data of the processor for the result.
     */
    protected Object getOtherData()
    {
        return null;
    }
}
