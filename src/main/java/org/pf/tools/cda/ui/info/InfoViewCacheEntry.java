/*
 * Pairs an element's cached info view with the dependency controller created for it, which stays
 * null until dependencies are first shown. Releasing the entry drops the view and disposes the
 * controller.
 */
package org.pf.tools.cda.ui.info;

import org.pf.bif.lifecycle.IReleasable;
import org.pf.tools.cda.ui.dependency.DependencyViewController;

public class InfoViewCacheEntry implements IReleasable{
    //infoPanel
    private AnalyzableElementInfoView infoView = null;
    protected AnalyzableElementInfoView getInfoView(){
        return infoView;
    }
    protected void setInfoView(AnalyzableElementInfoView newValue){
        this.infoView = newValue;
    }

    //dependency controller
    private DependencyViewController dependencyViewController = null;
    protected DependencyViewController getDependencyViewController(){
        return dependencyViewController;
    }
    protected void setDependencyViewController(DependencyViewController newValue){
        this.dependencyViewController = newValue;
    }

    public InfoViewCacheEntry(AnalyzableElementInfoView elementInfoView){
        setInfoView(elementInfoView);
    }

    public boolean hasDependencyController(){
        if (getDependencyViewController() != null){
            return true;
        }
        return false;
    }

    public void release(){
        setInfoView(null);
        // The controller is disposed, not just dropped, and then cleared, so a second release does
        // nothing more.
        if (hasDependencyController()){
            getDependencyViewController().dispose();
            setDependencyViewController(null);
        }
    }
}
