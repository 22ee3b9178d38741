/*
 * Stand-in for the map SDK (its jar is not served here): the map versions as the map server sends them.
 */
package com.nhn.android.maps.nmapdata;

public class MapVersionInfo {
    public String primaryVersion;
    public String primaryVersionHd;
    public String secondaryVersion;
    public String secondaryVersionHd;
    public String tertiaryVersion;
    public String tertiaryVersionHd;
    public String mergedVersion;
    public String mergedVersionHd;

    public boolean isValid() {
        return primaryVersion != null && secondaryVersion != null;
    }
}
