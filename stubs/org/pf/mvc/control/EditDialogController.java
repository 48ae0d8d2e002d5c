// Stand-in for the maker's org.pf.mvc library (not available): a controller of a modal dialog
// that edits a data model.
package org.pf.mvc.control;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import org.pf.mvc.viewbuilder.EditDialogViewBuilder;

/**
 * start() shows the dialog built by the view builder and returns when it is closed. The accept
 * action runs preAccept() and then executeAccept(); cancel (also closing the window) runs
 * preCancel() and then executeCancel(). wasAccepted() tells the outcome.
 */
public abstract class EditDialogController extends ViewController {

    public static final String ACT_ACCEPT = "edit.dialog.action.accept";
    public static final String ACT_CANCEL = "edit.dialog.action.cancel";

    private JDialog dialog;
    private boolean accepted;

    public EditDialogController(String id){
        super(id);
    }

    /**
     * The object the dialog edits; may be null.
     */
    public abstract Object getDataModel();

    @Override
    public void start(){
        accepted = false;
        getView();
        super.start();
    }

    public boolean wasAccepted(){
        return accepted;
    }

    public void toFront(){
        if (dialog != null) {
            dialog.toFront();
        }
    }

    protected abstract EditDialogViewBuilder getViewBuilder();

    @Override
    protected void registerActions(){
        super.registerActions();
        registerAction(ACT_ACCEPT, "acceptRequested");
        registerAction(ACT_CANCEL, "cancelRequested");
    }

    @Override
    protected void initView(){
        dialog = getViewBuilder().buildDialog(getParentFrame(), getDataModel());
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event){
                cancelRequested();
            }
        });
    }

    @Override
    protected Component getView(){
        if (dialog == null) {
            initView();
        }
        return dialog;
    }

    protected JDialog getDialog(){
        return dialog;
    }

    @Override
    protected void basicStart(){
        super.basicStart();
        dialog.setVisible(true);
    }

    protected boolean preAccept(){
        return true;
    }

    protected boolean preCancel(){
        return true;
    }

    protected void executeAccept(){
        accepted = true;
        closeDialog();
    }

    protected void executeCancel(){
        accepted = false;
        closeDialog();
    }

    private void acceptRequested(){
        if (preAccept()) {
            executeAccept();
        }
    }

    private void cancelRequested(){
        if (preCancel()) {
            executeCancel();
        }
    }

    private void closeDialog(){
        dialog.setVisible(false);
        dialog.dispose();
        if (getParentController() != null) {
            getParentController().subControllerClosed(this);
        }
    }

}
