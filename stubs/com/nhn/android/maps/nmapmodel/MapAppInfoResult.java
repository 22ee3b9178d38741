/*
 * Stand-in for the map SDK (its jar is not served here): the map server's answer to an app-info request.
 */
package com.nhn.android.maps.nmapmodel;

import com.nhn.android.maps.nmapdata.MapVersionInfo;

public class MapAppInfoResult {
    public MapVersionInfo versionInfo = new MapVersionInfo();
}
