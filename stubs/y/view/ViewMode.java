// Stand-in for the commercial yFiles graph library (not available): the base of the mouse modes of a view.
package y.view;

import java.awt.event.MouseEvent;

/**
 * A mode that handles the mouse events of a Graph2DView. A mode may hand the events to a child
 * mode until the child finishes and gives control back.
 */
public class ViewMode {

    private Graph2DView view;
    private ViewMode parent;
    private ViewMode child;

    public ViewMode(){
        super();
    }

    void install(Graph2DView graphView){
        view = graphView;
    }

    Graph2DView view(){
        return view;
    }

    /** Hands the following mouse events to the child, starting with the given ones (either may be null). */
    public void setChild(ViewMode childMode, MouseEvent pressEvent, MouseEvent lastEvent){
        child = childMode;
        child.parent = this;
        child.view = view;
        if (pressEvent != null) {
            child.dispatch(pressEvent);
        }
        if (lastEvent != null) {
            child.dispatch(lastEvent);
        }
    }

    /** Ends this child mode; its parent gets the mouse events again. */
    void reactivateParent(){
        if (parent != null) {
            parent.child = null;
            parent = null;
        }
    }

    void dispatch(MouseEvent e){
        if (child != null) {
            child.dispatch(e);
        } else {
            handle(e);
        }
    }

    /** Reacts to a mouse event of the canvas; the base does nothing. */
    void handle(MouseEvent e){
    }
}
