package org.calvero.tools.cda.ui.darc;

import org.calvero.tools.cda.darc.IParameterMap;
import org.calvero.tools.cda.darc.ModelElementIdentifier;
import org.calvero.tools.cda.darc.ParameterMap;
import org.pf.text.StringUtil;
import org.pf.tools.cda.Global;
import org.pf.tools.cda.model.AModelObject;
import org.pf.tools.cda.ui.IGlobalActionHandler;

/**
 * Base of the commands that work on the running program's user interface.
 */
public abstract class AGenericCommand {

    /**
     * Runs the command with the given parameters and puts "result-code" and the command's other
     * results into the result map.
     */
    public abstract void execute(IParameterMap params, ParameterMap result);

    protected IGlobalActionHandler getActionHandler() {
        return Global.getGlobalActionHandler();
    }

    protected StringUtil str() {
        return StringUtil.current();
    }

    protected ModelElementIdentifier asElementIdentifier(AModelObject element) {
        return new ModelElementIdentifier(element);
    }
}
