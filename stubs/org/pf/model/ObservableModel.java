// Stand-in for the maker's org.pf.model library (not available): a model whose attributes are
// read and written by name and whose changes are reported to its observers.
package org.pf.model;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Attributes are the fields of the model (any visibility, declared in the class or a superclass),
 * addressed by field name. Every set through setAttributeValue() is reported to the observers
 * with the attribute name as argument.
 */
public abstract class ObservableModel extends Observable {

    private final List<Observer> viewRelatedObservers = new ArrayList<>();

    public ObservableModel(){
    }

    public Object getAttributeValue(String name) throws NoSuchFieldException {
        return get(this, name);
    }

    public void setAttributeValue(String name, Object value) throws NoSuchFieldException {
        set(this, name, value);
        postAttributeChanged(name, value);
    }

    @Override
    public synchronized void addObserver(Observer observer){
        super.addObserver(observer);
        if (observer instanceof IViewRelatedObserver && !viewRelatedObservers.contains(observer)) {
            viewRelatedObservers.add(observer);
        }
    }

    /**
     * Detaches every IViewRelatedObserver, so the model keeps no reference to a view.
     */
    public void deleteViewRelatedObservers(){
        for (Observer observer : viewRelatedObservers) {
            deleteObserver(observer);
        }
        viewRelatedObservers.clear();
    }

    protected void postAttributeChanged(String name, Object value){
        setChanged();
        notifyObservers(name);
    }

    static Object get(Object object, String name) throws NoSuchFieldException {
        try {
            return field(object.getClass(), name).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object object, String name, Object value) throws NoSuchFieldException {
        try {
            field(object.getClass(), name).set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

}
