/*
 * Builds the tabbed info view for one analyzable element, and the empty slot that InfoController
 * swaps views into. The info view gets its overview from OverviewInfoViewBuilder. It also gets a
 * mouse listener that runs the controller's dependency-analysis action when the user clicks the
 * dependency tab while it is still empty.
 */
package org.pf.tools.cda.ui.info;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.pf.gui.action.DynamicAction;
import org.pf.mvc.control.ViewController;
import org.pf.swing.DynamicPanelSlot;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.AbstractUIBuilder;

public class InfoViewBuilder extends AbstractUIBuilder{

    public InfoViewBuilder(ViewController aController){
        super(aController);
    }


    protected AnalyzableElementInfoView buildInfoViewFor(final IAnalyzableElement element){
        OverviewInfoViewBuilder overviewBuilder = new OverviewInfoViewBuilder(getController());

        //build the overview panel
        JPanel overviewView = overviewBuilder.buildInfoPanelFor(element);
        final AnalyzableElementInfoView infoView = new AnalyzableElementInfoView(overviewView);

        //add the listener for mouse click on the dependency tab , which triggers the dependency analysis
        final DynamicAction action = findAction(InfoController.ACT_ANALYZE_DEPENDENCIES);
        // Without a registered analysis action no listener is attached, and only the controller
        // can fill the dependency tab.
        if (action != null){
            MouseAdapter mouseAdapter = new MouseAdapter(){
                public void mouseClicked(MouseEvent e){
                    // The listener sits on the whole tab pane, so clicks elsewhere on it, such as
                    // on the overview tab, are filtered out here.
                    if (infoView.isDependencyTabAtLocation(e.getX(), e.getY())){
                        //no other view hast been laoded yet
                        if (!infoView.hasDependencyView()){
                            action.perform();
                        }
                    }
                }
            };

            infoView.addMouseListenerToTabbedPane(mouseAdapter);
        }

        return infoView;
    }

    protected DynamicPanelSlot createInfoContainerPanel(){
        // A single cell with a 10-pixel minimum that grows in both directions to fill the
        // container.
        FormLayout layout = new FormLayout(
            "fill:10px:grow",
            "fill:10px:grow");
        return new PanelSlot(layout);

    }

}
