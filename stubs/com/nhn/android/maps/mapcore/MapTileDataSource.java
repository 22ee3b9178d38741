/*
 * Stand-in for the map SDK (its jar is not served here): the tile source used when the data
 * provider is off. There are no tiles to fetch here, so starting and stopping do nothing.
 */
package com.nhn.android.maps.mapcore;

public class MapTileDataSource implements NMapTileData.Provider {
    private static final MapTileDataSource instance = new MapTileDataSource();

    public static MapTileDataSource getInstance() {
        return instance;
    }

    public void start() {
    }

    public void stop() {
    }
}
