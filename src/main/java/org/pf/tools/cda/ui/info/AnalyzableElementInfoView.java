/*
 * Wraps an element's info in a two-tab pane: the caller's overview panel at index 0 and a
 * dependencies tab at index 1 that starts empty and disabled. The enabled state of the
 * dependencies tab doubles as the flag for whether a dependency view has been placed, so
 * setDependencyView, hasDependencyView and selectDependencyTab all work from that one state.
 * Callers can attach a mouse listener to the tab strip to react to clicks on the still-disabled
 * tab.
 */
package org.pf.tools.cda.ui.info;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.pf.application.ApplicationContext;
import org.pf.swing.DynamicPanelSlot;
import org.pf.tools.cda.ui.Module;
import org.pf.tools.cda.ui.dependency.DependencyInfoView;

public class AnalyzableElementInfoView extends JPanel {
    /**
     * Must match the order in init: the overview tab is added first, so the dependencies tab lands
     * at index 1.
     */
    protected final static int TAB_DEPENDENCIES = 1;

    //tabs
    private JTabbedPane tabs = null;
    protected JTabbedPane getTabs() {
        return tabs;
    }
    protected void setTabs(JTabbedPane newValue) {
        tabs = newValue;
    }

    public AnalyzableElementInfoView(JPanel overviewView) {
        // One column and one row, both growing, so the tabbed pane fills the whole panel.
        super(new FormLayout("fill:pref:grow", "fill:pref:grow"));
        init(overviewView);
    }

    public DependencyInfoView getDependencyView(){
        DynamicPanelSlot slot = getDependencyTab();
        if (slot == null){
            return null;
        }
        // The cast assumes the slot holds a DependencyInfoView, and setDependencyView is the only
        // method here that fills it.
        return (DependencyInfoView)slot.getPanel();
    }
    public void setDependencyView(DependencyInfoView dependencyView){
        DynamicPanelSlot slot = getDependencyTab();
        // A null view or a missing slot leaves the tab disabled, which makes hasDependencyView
        // report false.
        if (slot != null && dependencyView != null){
            slot.setPanel(dependencyView);
            enableTab(TAB_DEPENDENCIES);
        }else{
            disableTab(TAB_DEPENDENCIES) ;
        }
    }

    public boolean hasDependencyView(){
        // Reads the enabled state rather than the slot content, because the tab is enabled only by
        // setDependencyView with a non-null view.
        return getTabs().isEnabledAt(TAB_DEPENDENCIES);
    }

    public boolean selectDependencyTab(){
        if (hasDependencyView()){
            getTabs().setSelectedIndex(TAB_DEPENDENCIES);
            return true;
        }
        return false;
    }

    public boolean isDependencyTabSelected(){
        if (getTabs().getSelectedIndex() == TAB_DEPENDENCIES){
            return true;
        }
        return false;
    }

    public boolean isDependencyTabAtLocation(int x, int y){
        // indexAtLocation gives -1 when the point is off every tab, so such clicks return false.
        int index = getTabs().indexAtLocation(x, y);
        if (index == TAB_DEPENDENCIES){
            return true;
        }
        return false;
    }


    //initialization
    protected void init(JPanel overviewView){
        CellConstraints cc = new CellConstraints();

        JTabbedPane tabbedPane = new JTabbedPane();
        setTabs(tabbedPane);

        //add View-Tab
        tabbedPane.add(getText("text.label.InfoOverview"), overviewView);

        //Dependencies tab - initally empty
        tabbedPane.add(getText("text.label.InfoDependencies"), new PanelSlot());
        // Stays disabled until a dependency view arrives through setDependencyView.
        disableTab(TAB_DEPENDENCIES);
        add(tabbedPane, cc.xy(1, 1));
    }

    protected void addMouseListenerToTabbedPane(MouseListener listener){
        if (listener != null){
            getTabs().addMouseListener(listener);
        }
    }

    //tab helpers
    protected DynamicPanelSlot getDependencyTab(){
        // init puts a PanelSlot at this index, and the cast assumes that object is a
        // DynamicPanelSlot.
        return (DynamicPanelSlot) getTabs().getComponentAt(TAB_DEPENDENCIES);
    }
    protected void enableTab(int index){
        getTabs().setEnabledAt(index, true);
    }
    protected void disableTab(int index){
        getTabs().setEnabledAt(index, false);
    }

    //misc
    protected String getText(String textId){
        return Module.getText(textId);
    }
    protected ApplicationContext appContext(){
        return ApplicationContext.current();
    }


}
