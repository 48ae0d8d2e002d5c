// Stand-in for the maker's org.pf.six XML library (not available): writes Element trees as XML
// with the JDK's StAX writer.
package org.pf.six;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes Element trees as XML text.
 */
public class XmlStreamWriter {

    /**
     * Appends the element and all its descendants (no XML declaration) to the writer and flushes
     * it. Failures are thrown as IllegalStateException.
     */
    public void appendSIXElement(Element element, Writer writer){
        try {
            XMLStreamWriter out = XMLOutputFactory.newInstance().createXMLStreamWriter(writer);
            write(element, out);
            out.flush();
            writer.flush();
        } catch (XMLStreamException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void write(Element element, XMLStreamWriter out) throws XMLStreamException{
        out.writeStartElement(element.getName());
        for (Map.Entry<String, String> attr : element.getAttributes().entrySet()) {
            out.writeAttribute(attr.getKey(), attr.getValue());
        }
        if (element.getText() != null) {
            out.writeCharacters(element.getText());
        }
        for (Element child : element.getChildren()) {
            write(child, out);
        }
        out.writeEndElement();
    }

}
