// Stand-in for the commercial yFiles graph library (not available): base of the layouters with an orientation.
package y.layout;

/**
 * A layouter with a layout orientation: 0 top to bottom, 1 left to right, 2 bottom to top, 3 right to left.
 */
public abstract class CanonicMultiStageLayouter implements Layouter {

    private byte layoutOrientation = 0;

    public byte getLayoutOrientation(){
        return layoutOrientation;
    }

    public void setLayoutOrientation(byte orientation){
        layoutOrientation = orientation;
    }
}
