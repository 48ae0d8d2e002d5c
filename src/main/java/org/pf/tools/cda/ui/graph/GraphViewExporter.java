package org.pf.tools.cda.ui.graph;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.pf.file.FileUtil;

import y.io.IOHandler;
import y.io.ViewPortConfigurator;
import y.view.Graph2D;
import y.view.Graph2DView;

public class GraphViewExporter {

	/**
	 * Returns false only when the file cannot be opened. Write errors are printed and true is
	 * still returned.
	 */
	public boolean export( GraphExportConfiguration exportConfig, Graph2DView graphView ) {
        // Create a new graph view as a copy of the given view
        // so we do not have to care any longer for interference with the graph
        // view already existing.
        Graph2D graph = graphView.getGraph2D();
        Graph2DView outGraphView = new Graph2DView( graph );
        graph.setCurrentView( outGraphView );

        // Configure the new graph view in the way we need for file output
        ViewPortConfigurator configurator = YUtil.current().newViewPortConfigurator(exportConfig.getClipMode(), graphView);
        configurator.configure( outGraphView );

        IOHandler ioHandler = exportConfig.getIOHandler();
        try {
            OutputStream outStream = new FileOutputStream(exportConfig.getFileName());
            try {
            	ioHandler.write( outGraphView.getGraph2D(), outStream );
            }
            catch (IOException e) {
            	e.printStackTrace();
			}
            finally {
            	// The stream is closed even when writing fails.
            	fileUtil().close(outStream);
            }
            graph.setCurrentView( graphView );
            return true;
        }
        catch (IOException e) {
			e.printStackTrace();
			graph.setCurrentView( graphView );
			return false;
		}
	}

	protected FileUtil fileUtil() {
		return FileUtil.current();
	}
}
