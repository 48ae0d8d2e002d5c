// Stand-in for the commercial yFiles graph library (not available): image output through a javax.imageio writer.
package y.io;

import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import y.view.Graph2D;

/**
 * Writes the image of the graph's current view with the given ImageWriter (for example PNG or BMP).
 * The writer is reused for every output.
 */
public class ImageIoOutputHandler extends IOHandler {

    private final ImageWriter writer;

    public ImageIoOutputHandler(ImageWriter imageWriter){
        writer = imageWriter;
    }

    public void write(Graph2D graph, OutputStream out) throws IOException{
        ImageOutputStream stream = ImageIO.createImageOutputStream(out);
        try {
            writer.setOutput(stream);
            writer.write(renderImage(graph));
        } finally {
            writer.reset();
            stream.close();
        }
    }

    public String getFileNameExtension(){
        return writer.getOriginatingProvider().getFileSuffixes()[0];
    }
}
