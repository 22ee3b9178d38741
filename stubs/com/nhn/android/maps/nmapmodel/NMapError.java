/*
 * Stand-in for the map SDK (its jar is not served here): an error reported to the app.
 */
package com.nhn.android.maps.nmapmodel;

public class NMapError {
    public final int code;
    public final String message;

    public NMapError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
