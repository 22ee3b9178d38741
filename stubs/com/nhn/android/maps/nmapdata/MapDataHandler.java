/*
 * Stand-in for the map SDK (its jar is not served here): the handler of the map's data.
 */
package com.nhn.android.maps.nmapdata;

public class MapDataHandler {
    private static final MapDataHandler instance = new MapDataHandler();

    public static MapDataHandler getInstance() {
        return instance;
    }
}
