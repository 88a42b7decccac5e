/*
 * Stand-in for ksoap2-android (org.ksoap2.serialization.SoapSerializationEnvelope), which no
 * package registry serves. Writes a SoapObject as the request body and reads the reply body into
 * SoapObject / SoapPrimitive trees.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Writer;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET style: parameters are written in the method's namespace instead of no namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The first child of the reply element (for .NET, the XxxResult element): a SoapPrimitive
     * when it holds text or nothing, a SoapObject when it has child elements; null when the reply
     * element is empty. A fault reply throws it.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0) {
            return null;
        }
        SoapObject body = (SoapObject) bodyIn;
        Object first = body.getProperty(0);
        if (first instanceof SoapObject && ((SoapObject) first).getPropertyCount() == 0) {
            return new SoapPrimitive(body.getNamespace(), body.getPropertyName(0), "");
        }
        return first;
    }

    @Override
    protected void writeBody(Writer out) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        out.write("<" + request.getName() + " xmlns=\"" + escape(request.getNamespace()) + "\">");
        writeProperties(out, request);
        out.write("</" + request.getName() + ">");
    }

    private void writeProperties(Writer out, SoapObject object) throws IOException {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            String name = object.getPropertyName(i);
            Object value = object.getProperty(i);
            out.write("<" + name + (dotNet ? "" : " xmlns=\"\"") + ">");
            if (value instanceof SoapObject) {
                writeProperties(out, (SoapObject) value);
            } else if (value != null) {
                out.write(escape(value.toString()));
            }
            out.write("</" + name + ">");
        }
    }

    @Override
    protected Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        return readElement(parser);
    }

    /**
     * Reads the element the parser stands on: text only gives a SoapPrimitive, child elements a
     * SoapObject named after the element with one property per child (named by local name), and
     * an empty element (or only white space) an empty SoapObject named "anyType".
     */
    private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        SoapObject object = new SoapObject(namespace, name);
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String childName = parser.getName();
                object.addProperty(childName, readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document in " + name);
            }
        }
        if (object.getPropertyCount() > 0) {
            return object;
        }
        if (text.toString().trim().length() > 0) {
            return new SoapPrimitive(namespace, name, text.toString());
        }
        return new SoapObject(namespace, SoapObject.ANY_TYPE);
    }
}
