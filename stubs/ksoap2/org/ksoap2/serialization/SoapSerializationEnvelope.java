// Stand-in for kSOAP2 (org.ksoap2), which no registry serves: only the members this app calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/** Holds the outgoing request object and, after a call, the parsed body of the answer. */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET style: the method's parameters are written in the method's namespace. */
    public boolean dotNet;

    public Object bodyOut;

    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the answer's body element, e.g. the XResult inside XResponse. */
    public Object getResponse() {
        SoapObject body = (SoapObject) bodyIn;
        if (body == null || body.getProperties().isEmpty()) {
            return null;
        }
        return body.getProperties().values().iterator().next();
    }
}
