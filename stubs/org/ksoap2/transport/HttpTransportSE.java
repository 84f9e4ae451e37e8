/*
 * Stand-in for ksoap2's HttpTransportSE (see org.ksoap2.SoapEnvelope): one SOAP 1.1 POST to the
 * URL with the SOAPAction header and the timeout, then the answer's Body parsed into the
 * envelope's bodyIn (a SoapObject, or a SoapFault for a Fault).
 */
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
    private final String url;
    private final int timeout;
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = ((SoapSerializationEnvelope) envelope).toXml().getBytes(StandardCharsets.UTF_8);
        requestDump = debug ? new String(request, StandardCharsets.UTF_8) : null;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            // A fault comes with status 500, and its envelope on the error stream.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            String response = readAll(in);
            responseDump = debug ? response : null;
            envelope.bodyIn = parseBody(response);
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int count;
            while ((count = stream.read(chunk)) > 0) {
                buffer.write(chunk, 0, count);
            }
            return buffer.toString("UTF-8");
        }
    }

    /** The first element inside soap:Body, read whole. */
    private static Object parseBody(String xml) throws IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new StringReader(xml));
            boolean inBody = false;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (inBody) {
                    boolean fault = "Fault".equals(parser.getName());
                    Object element = readElement(parser);
                    if (fault) {
                        SoapObject detail = (SoapObject) element;
                        // Only faultcode and faultstring are kept here, and a missing one becomes
                        // an empty string; ksoap2's own SoapFault also carries the faultactor and
                        // the detail element.
                        return new SoapFault(text(detail, "faultcode"), text(detail, "faultstring"));
                    }
                    return element;
                }
                inBody = "Body".equals(parser.getName());
            }
            throw new IOException("no SOAP Body in the answer");
        } catch (XmlPullParserException e) {
            throw new IOException(e.toString(), e);
        }
    }

    private static String text(SoapObject element, String name) {
        return element.hasProperty(name) ? element.getProperty(name).toString() : "";
    }

    /**
     * Called on a START_TAG; returns on its END_TAG. An element with child elements becomes a
     * SoapObject, a leaf its text, and an empty element an empty SoapObject named anyType.
     */
    private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject element = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                element.addProperty(name, readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (element.getPropertyCount() > 0) {
            return element;
        }
        // A leaf comes back here as a plain String of its text; ksoap2 returns a SoapPrimitive for
        // it, whose toString gives that same text, so code that casts the value to String works
        // only against this stub.
        return text.toString().trim().isEmpty() ? new SoapObject(null, "anyType") : text.toString();
    }
}
