// Stand-in for kSOAP2 (org.ksoap2), which no registry serves: only the members this app calls.
package org.ksoap2;

/** A SOAP envelope of a given version; the body is read and written by {@link org.ksoap2.transport.HttpTransportSE}. */
public class SoapEnvelope {

    /** SOAP 1.1. */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * Ignores the version here, unlike kSOAP2.
     */
    public SoapEnvelope(int version) {
    }
}
