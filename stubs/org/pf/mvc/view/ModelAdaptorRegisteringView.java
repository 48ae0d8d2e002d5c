// Stand-in for the maker's org.pf.mvc library (not available): a panel that keeps the model adaptors
// bound while it was built.
package org.pf.mvc.view;

import java.awt.LayoutManager;

import javax.swing.JPanel;

import org.pf.mvc.model.adaptor.ModelAdaptor;
import org.pf.mvc.model.adaptor.ModelAdaptorRegistry;

public class ModelAdaptorRegisteringView extends JPanel implements IModelAdaptorRegisteringView {

    private final ModelAdaptorRegistry modelAdaptors = new ModelAdaptorRegistry();

    public ModelAdaptorRegisteringView(){
    }

    public ModelAdaptorRegisteringView(LayoutManager layout){
        super(layout);
    }

    @Override
    public void addModelAdaptor(ModelAdaptor adaptor){
        modelAdaptors.addModelAdaptor(adaptor);
    }

    /**
     * Releases all adaptors of this view.
     */
    public void release(){
        modelAdaptors.release();
    }

}
