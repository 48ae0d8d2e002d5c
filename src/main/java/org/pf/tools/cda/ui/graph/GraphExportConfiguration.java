/*
 * Holds the settings for exporting a graph: output format as an IOHandler, clip mode and file
 * name, each in its own observable holder that UI controls can bind to. This object observes all
 * three holders but reacts only to format changes, rewriting the file name's extension to match
 * the new handler. Every file name set through setFileName is standardized by FileUtil first.
 */
package org.pf.tools.cda.ui.graph;

import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;

import org.pf.file.FileUtil;
import org.pf.model.ObservableModel;
import org.pf.model.valueholder.ObjectHolder;
import org.pf.model.valueholder.StringHolder;
import org.pf.tools.cda.util.StringUtil;

import y.io.GIFIOHandler;
import y.io.GMLIOHandler;
import y.io.IOHandler;
import y.io.ImageIoOutputHandler;
import y.io.JPGIOHandler;

public class GraphExportConfiguration extends ObservableModel implements Observer {
    public static final IOHandler JPG_HANDLER = new JPGIOHandler();

    public static final IOHandler GIF_HANDLER = new GIFIOHandler();

    /**
     * PNG and BMP handlers are null when ImageIO has no writer for that suffix.
     */
    public static final IOHandler PNG_HANDLER = createPNGIOHandler();
    
    public static final IOHandler BMP_HANDLER = createBMPIOHandler();

    public static final IOHandler GML_HANDLER = new GMLIOHandler();

    private ClipModeHolder clipModeHolder = null;

    private IOHandlerHolder ioHandlerHolder = null;

    private StringHolder fileNameHolder = null;

    protected IOHandlerHolder getIoHandlerHolder() {
        return this.ioHandlerHolder;
    }

    protected void setIoHandlerHolder(IOHandlerHolder newValue) {
        this.ioHandlerHolder = newValue;
    }

    protected ClipModeHolder getClipModeHolder() {
        return this.clipModeHolder;
    }

    protected void setClipModeHolder(ClipModeHolder newValue) {
        this.clipModeHolder = newValue;
    }

    protected StringHolder getFileNameHolder() {
        return this.fileNameHolder;
    }

    protected void setFileNameHolder(StringHolder newValue) {
        this.fileNameHolder = newValue;
    }

    private static IOHandler createPNGIOHandler() {
        Iterator it = ImageIO.getImageWritersBySuffix("png");
        // Only the first writer ImageIO reports for the suffix is used.
        ImageWriter writer = (ImageWriter) (it.hasNext() ? it.next() : null);
        return writer == null ? null : new ImageIoOutputHandler(writer);
    }

    private static IOHandler createBMPIOHandler() {
        Iterator it = ImageIO.getImageWritersBySuffix("bmp");
        ImageWriter writer = (ImageWriter) (it.hasNext() ? it.next() : null);
        return writer == null ? null : new ImageIoOutputHandler(writer);
    }

    public GraphExportConfiguration() {
        init();
    }

    public String getFileName() {
        return getFileNameHolder().getValue();
    }

    public void setFileName(String filename) {
        getFileNameHolder().setValue(futil().standardize(filename));
    }

    public IOHandler getIOHandler() {
        return getIoHandlerHolder().getIOHandler();
    }

    public ClipMode getClipMode() {
        return getClipModeHolder().getClipMode();
    }

    /**
     * Holders of the copy get this object's values; the copy's own observer may rewrite its file
     * name when the handler is set, but the name is copied last, directly through the holder and
     * without standardizing, so it ends equal to this one's.
     */
    public GraphExportConfiguration copy() {
        GraphExportConfiguration copy = new GraphExportConfiguration();
        copy.getIoHandlerHolder().setValue(getIOHandler());
        copy.getClipModeHolder().setValue(getClipMode());
        copy.getFileNameHolder().setValue(getFileName());
        return copy;
    }

    public void disconnectFromUI() {
        getIoHandlerHolder().deleteViewRelatedObservers();
        getClipModeHolder().deleteViewRelatedObservers();
        getFileNameHolder().deleteViewRelatedObservers();
    }

    public void update(Observable observable, Object arg) {
        if (observable == getIoHandlerHolder()) {
            updateFilenameExtension();
        }
    }

    /**
     * Observers are registered after each holder gets its initial value, so the JPG default does
     * not trigger an extension update and the file name starts empty.
     */
    protected void init() {
        setIoHandlerHolder(new IOHandlerHolder(JPG_HANDLER));
        getIoHandlerHolder().addObserver(this);
        setClipModeHolder(new ClipModeHolder(ClipMode.CLIP_MODE_GRAPH));
        getClipModeHolder().addObserver(this);
        setFileNameHolder(new StringHolder(""));
        getFileNameHolder().addObserver(this);
    }

    /**
     * Needs a non-null handler to read its extension; the result passes through setFileName and is
     * standardized like any other name.
     */
    protected void updateFilenameExtension() {
        String filename = getFileName();
        filename = str().setFileNameExtension(filename, getIOHandler().getFileNameExtension(), true);
        setFileName(filename);
    }

    protected FileUtil futil() {
        return FileUtil.current();
    }

    protected StringUtil str() {
        return StringUtil.instance();
    }

    /**
     * Typed holder for the selected export handler.
     */
    static class IOHandlerHolder extends ObjectHolder {
        public IOHandlerHolder(IOHandler initialValue) {
            value(initialValue);
        }

        public IOHandler getIOHandler() {
            return (IOHandler) value();
        }
    }
}
