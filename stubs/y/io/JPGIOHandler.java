// Stand-in for the commercial yFiles graph library (not available): JPEG output through javax.imageio.
package y.io;

import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;
import y.view.Graph2D;

/**
 * Writes the image of the graph's current view as JPEG.
 */
public class JPGIOHandler extends IOHandler {

    public void write(Graph2D graph, OutputStream out) throws IOException{
        if (!ImageIO.write(renderImage(graph), "jpg", out)) {
            throw new IOException("No JPEG writer available");
        }
    }

    public String getFileNameExtension(){
        return "jpg";
    }
}
