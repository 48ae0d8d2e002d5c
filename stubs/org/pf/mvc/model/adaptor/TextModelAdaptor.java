// Stand-in for the maker's org.pf.mvc library (not available): text component bound to a string attribute.
package org.pf.mvc.model.adaptor;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.pf.model.ObservableModel;
import org.pf.model.valueholder.AbstractValueHolder;
import org.pf.model.valueholder.StringHolder;

public class TextModelAdaptor extends ModelAdaptor implements DocumentListener {

    private final JTextComponent textComponent;

    public static ModelAdaptor connectString(ObservableModel model, String attributeName, JTextComponent textComponent){
        return new TextModelAdaptor(model, attributeName, textComponent).connect();
    }

    public static ModelAdaptor connectStringHolder(StringHolder holder, JTextComponent textComponent){
        return connectString(holder, AbstractValueHolder.VALUE, textComponent);
    }

    protected TextModelAdaptor(ObservableModel model, String attributeName, JTextComponent textComponent){
        super(model, attributeName);
        this.textComponent = textComponent;
        textComponent.getDocument().addDocumentListener(this);
    }

    @Override
    public void insertUpdate(DocumentEvent event){
        textChanged();
    }

    @Override
    public void removeUpdate(DocumentEvent event){
        textChanged();
    }

    @Override
    public void changedUpdate(DocumentEvent event){
        textChanged();
    }

    /**
     * Converts the text for the model; null means the text is not to be written.
     */
    protected Object toModelValue(String text){
        return text;
    }

    @Override
    protected void showInView(Object value){
        String text = value == null ? "" : value.toString();
        if (!text.equals(textComponent.getText())) {
            textComponent.setText(text);
        }
    }

    @Override
    protected void disconnectView(){
        textComponent.getDocument().removeDocumentListener(this);
    }

    private void textChanged(){
        Object value = toModelValue(textComponent.getText());
        if (value != null) {
            viewChanged(value);
        }
    }

}
