// Stand-in for the maker's org.pf.mvc library (not available): a view that keeps the model adaptors
// bound while it was built.
package org.pf.mvc.view;

import org.pf.mvc.model.adaptor.ModelAdaptor;

public interface IModelAdaptorRegisteringView {

    void addModelAdaptor(ModelAdaptor adaptor);

}
