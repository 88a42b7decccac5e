/*
 * Stand-in for ksoap2-android (org.ksoap2.SoapFault), which no package registry serves.
 * A soap:Fault reply, raised as an IOException whose message is the faultstring.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
