// Stand-in for the maker's org.pf.six XML library (not available): reads an XML stream into
// Element objects with the JDK's StAX parser.
package org.pf.six;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Parses XML into an Element tree. Element texts are trimmed; whitespace-only text is dropped.
 */
public class XmlStreamReader {

    /**
     * Reads the stream, closes it and returns the root element.
     *
     * @param validate whether to process a document type declaration
     */
    public static Element readFrom(InputStream in, boolean validate) throws XMLStreamException{
        XMLInputFactory factory = XMLInputFactory.newInstance();
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, validate);
        factory.setProperty(XMLInputFactory.IS_COALESCING, true);
        XMLStreamReader reader = factory.createXMLStreamReader(in);
        Deque<Element> stack = new ArrayDeque<>();
        Deque<StringBuilder> texts = new ArrayDeque<>();
        Element root = null;
        try {
            while (reader.hasNext()) {
                switch (reader.next()) {
                case XMLStreamConstants.START_ELEMENT:
                    Element element = new Element(reader.getLocalName());
                    for (int i = 0; i < reader.getAttributeCount(); i++) {
                        element.setAttribute(reader.getAttributeLocalName(i), reader.getAttributeValue(i));
                    }
                    if (stack.isEmpty()) {
                        root = element;
                    } else {
                        stack.peek().addChild(element);
                    }
                    stack.push(element);
                    texts.push(new StringBuilder());
                    break;
                case XMLStreamConstants.CHARACTERS:
                case XMLStreamConstants.CDATA:
                    if (!texts.isEmpty()) {
                        texts.peek().append(reader.getText());
                    }
                    break;
                case XMLStreamConstants.END_ELEMENT:
                    String text = texts.pop().toString().trim();
                    Element done = stack.pop();
                    if (!text.isEmpty()) {
                        done.setText(text);
                    }
                    break;
                default:
                    break;
                }
            }
        } finally {
            reader.close();
            try {
                in.close();
            } catch (java.io.IOException e) {
                // nothing to do
            }
        }
        return root;
    }

}
