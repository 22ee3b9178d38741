/*
 * Stand-in for the map SDK (its jar is not served here): the map tiles' data and their provider.
 */
package com.nhn.android.maps.mapcore;

public class NMapTileData {
    public interface Provider {
    }
}
