/*
 * Stand-in for ksoap2-android (org.ksoap2.transport.HttpTransportSE), which no package registry
 * serves. Posts a SOAP 1.1 request over HTTP with HttpURLConnection (so the JVM proxy settings
 * apply) and parses the reply into the envelope.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {

    private static final int TIMEOUT_MS = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Sends envelope.bodyOut to the URL with the given SOAPAction and stores the reply body in
     * envelope.bodyIn. An HTTP error status throws IOException (for a 500 that carries a soap:Fault,
     * with its faultstring); an unreadable reply throws XmlPullParserException.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        Writer writer = new OutputStreamWriter(buffer, StandardCharsets.UTF_8);
        envelope.write(writer);
        byte[] request = buffer.toByteArray();

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(request.length);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int status = connection.getResponseCode();
            if (status / 100 == 2) {
                InputStream in = connection.getInputStream();
                try {
                    envelope.parse(in);
                } finally {
                    in.close();
                }
                return;
            }
            InputStream error = connection.getErrorStream();
            if (error != null) {
                try {
                    if (status == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                        envelope.parse(error);
                    }
                } catch (XmlPullParserException e) {
                    // no SOAP reply: the status is reported below
                } finally {
                    error.close();
                }
            }
            throw new IOException("HTTP request failed, HTTP status: " + status);
        } finally {
            connection.disconnect();
        }
    }
}
