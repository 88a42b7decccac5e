/*
 * Stand-in for ksoap2-android (org.ksoap2.serialization.SoapPrimitive), which no package registry
 * serves. A reply element that holds only text; toString() is that text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
