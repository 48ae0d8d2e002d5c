/*
 * Panel with dynamic slots that keeps every model adaptor it is given in its own registry and
 * forwards release to that registry, so all added adaptors are released with one call.
 */
package org.pf.tools.cda.ui.dependency;

import java.awt.LayoutManager;

import org.pf.mvc.model.adaptor.ModelAdaptor;
import org.pf.mvc.model.adaptor.ModelAdaptorRegistry;
import org.pf.mvc.view.IModelAdaptorRegisteringView;
import org.pf.swing.DynamicPanel;

public class DependencyInfoView extends DynamicPanel implements
		IModelAdaptorRegisteringView
{
	/**
	 * Created with the field, so addModelAdaptor works right after either constructor; after the
	 * registry is replaced through the setter, release no longer reaches adaptors held by the old
	 * registry.
	 */
	private ModelAdaptorRegistry modelAdaptorRegistry = new ModelAdaptorRegistry();

	protected ModelAdaptorRegistry getModelAdaptorRegistry()
	{
		return modelAdaptorRegistry;
	}

	protected void setModelAdaptorRegistry(ModelAdaptorRegistry newValue)
	{
		modelAdaptorRegistry = newValue;
	}

	// *********************************************************************************
	// instantiation
	// *********************************************************************************

	
	public DependencyInfoView()
	{
		super();
	}

	public DependencyInfoView(LayoutManager layout)
	{
		super(layout);
	}

	// **********************************************************************************
	// implements IModelAdaptorRegisteringView
	// **********************************************************************************

	
	public void addModelAdaptor(ModelAdaptor adaptor)
	{
		getModelAdaptorRegistry().addModelAdaptor(adaptor);
	}

	public void release()
	{
		getModelAdaptorRegistry().release();
	}
}
