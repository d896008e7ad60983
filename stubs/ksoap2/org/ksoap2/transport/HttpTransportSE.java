// Stand-in for kSOAP2 (org.ksoap2), which no registry serves: only the members this app calls.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Posts a SOAP 1.1 envelope over HTTP and parses the answer's body into SoapObjects. */
public class HttpTransportSE {

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
        byte[] request = write((SoapObject) env.bodyOut, env.dotNet).getBytes(StandardCharsets.UTF_8);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request);
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        byte[] answer = in == null ? new byte[0] : in.readAllBytes();
        connection.disconnect();

        Element body = parseBody(answer, status);
        Element first = firstChild(body);
        // A SOAP fault is thrown here at once as a plain IOException, whereas kSOAP2 stores a
        // SoapFault in bodyIn and getResponse throws it.
        if (first != null && "Fault".equals(first.getLocalName())) {
            throw new IOException("SOAP fault: " + text(first, "faultstring"));
        }
        if (status >= 400) {
            throw new IOException("HTTP " + status);
        }
        env.bodyIn = first == null ? null : toSoapObject(first);
    }

    private static String write(SoapObject request, boolean dotNet) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(SoapEnvelope.ENV).append("\"><soap:Body>");
        String tag = dotNet ? request.getName() : "n0:" + request.getName();
        String xmlns = dotNet ? "xmlns" : "xmlns:n0";
        sb.append('<').append(tag).append(' ').append(xmlns).append("=\"").append(escape(request.getNamespace())).append("\">");
        for (Map.Entry<String, Object> p : request.getProperties().entrySet()) {
            Object value = p.getValue();
            // Each value is written as its toString text with no xsi:type attribute, so a nested
            // SoapObject becomes a string; kSOAP2 writes nested objects as elements and adds type
            // attributes unless implicitTypes is set.
            sb.append('<').append(p.getKey()).append('>')
                    .append(value == null ? "" : escape(value.toString()))
                    .append("</").append(p.getKey()).append('>');
        }
        return sb.append("</").append(tag).append("></soap:Body></soap:Envelope>").toString();
    }

    private static Element parseBody(byte[] answer, int status) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(answer)).getDocumentElement();
            Element body = root == null ? null : firstChild(root, "Body");
            if (body == null) {
                throw new IOException("no SOAP body (HTTP " + status + ")");
            }
            return body;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("unreadable SOAP answer (HTTP " + status + "): " + e.getMessage(), e);
        }
    }

    private static SoapObject toSoapObject(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element child = (Element) n;
                // A leaf child becomes a plain String in this stub, whereas kSOAP2 gives a
                // SoapPrimitive.
                object.addProperty(child.getLocalName(),
                        firstChild(child) == null ? child.getTextContent() : toSoapObject(child));
            }
        }
        return object;
    }

    private static Element firstChild(Element parent) {
        return firstChild(parent, null);
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element parent, String localName) {
        Element e = firstChild(parent, localName);
        return e == null ? "" : e.getTextContent();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
