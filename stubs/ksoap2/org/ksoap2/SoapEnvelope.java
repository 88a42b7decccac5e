/*
 * Stand-in for ksoap2-android (org.ksoap2.SoapEnvelope), which no package registry serves.
 * Written from the app's calls only: a SOAP 1.1 envelope that writes the request body and parses
 * the reply body.
 */
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

/**
 * SOAP envelope of one call: {@link #write} puts {@code bodyOut} into soap:Envelope/soap:Body,
 * {@link #parse} reads the reply's soap:Body into {@code bodyIn}.
 */
public abstract class SoapEnvelope {

    /** SOAP 1.1. */
    public static final int VER11 = 110;

    /** Namespace of the SOAP 1.1 envelope. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** The request body element. */
    public Object bodyOut;

    /** The reply body element. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        if (version != VER11) {
            throw new IllegalArgumentException("Only SOAP 1.1 (VER11) is supported: " + version);
        }
    }

    /** Writes the whole request document. */
    public void write(Writer out) throws IOException {
        out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.write("<soap:Envelope xmlns:soap=\"" + ENV + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>");
        writeBody(out);
        out.write("</soap:Body></soap:Envelope>");
        out.flush();
    }

    /**
     * Reads a reply document; a soap:Fault throws an IOException with its faultstring, malformed
     * XML or a document that is no SOAP envelope an XmlPullParserException.
     */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        bodyIn = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (ENV.equals(parser.getNamespace()) && "Body".equals(parser.getName())) {
                if (parser.nextTag() == XmlPullParser.START_TAG) {
                    if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
                        throw new IOException(readFault(parser));
                    } else {
                        bodyIn = parseBody(parser);
                    }
                    parser.nextTag();
                }
                parser.require(XmlPullParser.END_TAG, ENV, "Body");
            } else {
                skip(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, ENV, "Envelope");
    }

    /** Writes {@code bodyOut} as the content of soap:Body. */
    protected abstract void writeBody(Writer out) throws IOException;

    /** Reads the body element the parser stands on (START_TAG) up to its END_TAG. */
    protected abstract Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;

    /** The faultstring of the soap:Fault the parser stands on. */
    private static String readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        String string = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            String text = readText(parser);
            if ("faultstring".equals(name)) {
                string = text;
            }
        }
        return string;
    }

    /** Text content of the current element, nested elements' text included; ends on its END_TAG. */
    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder sb = new StringBuilder();
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.TEXT) {
                sb.append(parser.getText());
            }
        }
        return sb.toString().trim();
    }

    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        readText(parser);
    }

    /** Escapes text for element content and attribute values. */
    public static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
