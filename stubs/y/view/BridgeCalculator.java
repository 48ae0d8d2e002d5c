// Stand-in for the commercial yFiles graph library (not available): settings for drawing edge crossings.
package y.view;

/**
 * The way crossing edges are drawn. This stand-in keeps the mode only; crossings stay plain.
 */
public class BridgeCalculator {

    private short crossingMode = 0;

    public void setCrossingMode(short mode){
        crossingMode = mode;
    }
}
