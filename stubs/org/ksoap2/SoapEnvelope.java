/*
 * Stand-in for the ksoap2-android SOAP client, which Maven Central does not serve: only the
 * members that WebServices calls, written for this project. The envelope holds the outgoing
 * request (bodyOut) and, after HttpTransportSE.call, the parsed SOAP body (bodyIn).
 */
package org.ksoap2;

public class SoapEnvelope {
    /** SOAP 1.1. */
    public static final int VER11 = 110;

    public Object bodyIn;
    public Object bodyOut;
    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
