/*
 * Stand-in for the map SDK (its jar is not served here): its stream helper.
 */
package com.nhn.android.maps.mapcore;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {
    /** Closes a stream that may be null, ignoring a failure to close. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing more to release
        }
    }
}
