/*
 * Stand-in for ksoap2-android (org.ksoap2.serialization.SoapSerializationEnvelope), which no
 * package registry serves. Writes a SoapObject as the request body and reads the reply body into
 * SoapObject / SoapPrimitive trees.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Writer;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET style, which the app always asks for: parameters are written in the method's namespace. */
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
     * element is empty.
     */
    public Object getResponse() {
        if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0) {
            return null;
        }
        SoapObject body = (SoapObject) bodyIn;
        Object first = body.getProperty(0);
        if (first instanceof SoapObject && ((SoapObject) first).getPropertyCount() == 0) {
            return new SoapPrimitive("");
        }
        return first;
    }

    @Override
    protected void writeBody(Writer out) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        out.write("<" + request.getName() + " xmlns=\"" + escape(request.getNamespace()) + "\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            String name = request.getPropertyName(i);
            out.write("<" + name + ">" + escape(request.getProperty(i).toString()) + "</" + name + ">");
        }
        out.write("</" + request.getName() + ">");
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
            return new SoapPrimitive(text.toString());
        }
        return new SoapObject(namespace, SoapObject.ANY_TYPE);
    }
}
