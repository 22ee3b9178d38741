/*
 * Stand-in for the map SDK (its jar is not served here): the app info the map runs with: its map versions.
 */
package com.nhn.android.maps.nmapmodel;

public class MapAppInfo {
    public final MapVersion mapVersion = new MapVersion();

    public static class MapVersion {
        public int primaryVersion;
        public int primaryVersionHd;
        public int secondaryVersion;
        public int secondaryVersionHd;
        public int tertiaryVersion;
        public int tertiaryVersionHd;
        public int mergedVersion;
        public int mergedVersionHd;
    }

    /** A version as the server writes it ("20241201"); none or an unreadable one is 0. */
    public static int toVersion(String version) {
        try {
            return Integer.parseInt(version.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
