/*
 * Stand-in for the map SDK (its jar is not served here): the tile source used when the data provider
 * is off. It only keeps whether it runs.
 */
package com.nhn.android.maps.mapcore;

public class MapTileDataSource implements NMapTileData.Provider {
    private static final MapTileDataSource instance = new MapTileDataSource();

    private boolean running;

    public static MapTileDataSource getInstance() {
        return instance;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
