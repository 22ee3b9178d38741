/*
 * Stand-in for the map SDK (its jar is not served here): the map tiles' cache in storage.
 */
package com.nhn.android.maps.nmapdata;

public class TileCacheStorage {
    private static final TileCacheStorage instance = new TileCacheStorage();

    public static TileCacheStorage getInstance() {
        return instance;
    }
}
