// Stand-in for the maker's org.pf.mvc library (not available): a controller owning a frame.
package org.pf.mvc.control;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * The frame is built by initView() (which calls setFrame()) and shown by start(). Closing it goes
 * through handleWindowCloseRequest() and acceptWindowCloseRequest(); once it is closed the parent
 * hears of it through subControllerClosed().
 */
public abstract class FrameController extends ViewController implements WindowListener {

    private Frame frame;

    public FrameController(){
        super();
    }

    public FrameController(String id){
        super(id);
    }

    public Frame getFrame(){
        return frame;
    }

    public void toFront(){
        if (frame != null) {
            if (frame.getState() == Frame.ICONIFIED) {
                frame.setState(Frame.NORMAL);
            }
            frame.toFront();
        }
    }

    @Override
    public void beBusy(){
        super.beBusy();
    }

    @Override
    public void beReady(){
        super.beReady();
    }

    @Override
    public void windowClosing(WindowEvent event){
        handleWindowCloseRequest();
    }

    @Override
    public void windowClosed(WindowEvent event){
        if (getParentController() != null) {
            getParentController().subControllerClosed(this);
        }
        dispose();
    }

    @Override
    public void windowOpened(WindowEvent event){
    }

    @Override
    public void windowIconified(WindowEvent event){
    }

    @Override
    public void windowDeiconified(WindowEvent event){
    }

    @Override
    public void windowActivated(WindowEvent event){
    }

    @Override
    public void windowDeactivated(WindowEvent event){
    }

    /**
     * The controller listens to the frame's window events and handles its close button itself.
     */
    protected void setFrame(Frame newFrame){
        if (frame != null) {
            frame.removeWindowListener(this);
        }
        frame = newFrame;
        if (frame != null) {
            frame.addWindowListener(this);
            if (frame instanceof JFrame) {
                ((JFrame) frame).setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            }
        }
    }

    @Override
    protected Component getView(){
        if (frame == null) {
            initView();
        }
        return frame;
    }

    /**
     * The frame is built before anything starts, so that the controller and its sub-controllers
     * find their views.
     */
    @Override
    protected void initBeforeStart(){
        getView();
        super.initBeforeStart();
    }

    @Override
    protected void basicStart(){
        super.basicStart();
        if (getView() != null) {
            frame.setVisible(true);
        }
    }

    protected void handleWindowCloseRequest(){
        acceptWindowCloseRequest();
    }

    /**
     * Disposes the frame, which ends in windowClosed().
     */
    protected void acceptWindowCloseRequest(){
        if (frame != null && frame.isDisplayable()) {
            frame.dispose();
        } else {
            windowClosed(null);
        }
    }

    protected void initAllSubViews(){
        for (Controller controller : getSubControllers()) {
            if (controller instanceof ViewController) {
                ((ViewController) controller).getView();
            }
        }
    }

    protected void startAllSubController(){
        for (Controller controller : getSubControllers()) {
            if (controller instanceof ViewController) {
                ((ViewController) controller).start();
            }
        }
    }

}
