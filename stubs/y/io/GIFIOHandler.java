// Stand-in for the commercial yFiles graph library (not available): GIF output through javax.imageio.
package y.io;

import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;
import y.view.Graph2D;

/**
 * Writes the image of the graph's current view as GIF.
 */
public class GIFIOHandler extends IOHandler {

    public void write(Graph2D graph, OutputStream out) throws IOException{
        if (!ImageIO.write(renderImage(graph), "gif", out)) {
            throw new IOException("No GIF writer available");
        }
    }

    public String getFileNameExtension(){
        return "gif";
    }
}
