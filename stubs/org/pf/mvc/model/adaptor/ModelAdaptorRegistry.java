// Stand-in for the maker's org.pf.mvc library (not available): the model adaptors of one view.
package org.pf.mvc.model.adaptor;

import java.util.ArrayList;
import java.util.List;

public class ModelAdaptorRegistry {

    private final List<ModelAdaptor> adaptors = new ArrayList<>();

    public ModelAdaptorRegistry(){
    }

    public void addModelAdaptor(ModelAdaptor adaptor){
        if (adaptor != null) {
            adaptors.add(adaptor);
        }
    }

    /**
     * Releases and forgets every registered adaptor.
     */
    public void release(){
        for (ModelAdaptor adaptor : adaptors) {
            adaptor.release();
        }
        adaptors.clear();
    }

}
