// Stand-in for the maker's org.pf.swing library (not available): a point together with its component.
package org.pf.swing;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * The location of a mouse event in the coordinates of the component it happened on.
 */
public class ComponentPoint extends Point {

    private final Component component;

    public ComponentPoint(MouseEvent event){
        super(event.getPoint());
        component = event.getComponent();
    }

    public Component getComponent(){
        return component;
    }

}
