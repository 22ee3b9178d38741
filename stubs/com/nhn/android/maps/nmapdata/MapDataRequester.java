/*
 * Stand-in for the map SDK (its jar is not served here): the requests to the map server, which
 * can't be reached from here. Each request answers on the given handler the way the SDK does when
 * its server can't be reached: with a DataError of a network error code.
 */
package com.nhn.android.maps.nmapdata;

import android.os.Handler;

import com.nhn.android.maps.mapcore.NMapTileData;

public class MapDataRequester {
    /** The first of the SDK's network error codes (1024 to 1038). */
    public static final int ERROR_NETWORK = 1024;

    private static final NMapTileData.Provider tileDataProvider = new NMapTileData.Provider() {
    };

    public static void request(Handler handler, int what, int type) {
        handler.sendMessage(handler.obtainMessage(what, new DataError(ERROR_NETWORK, null)));
    }

    public static void requestPlacemark(Handler handler, int what, double longitude, double latitude) {
        handler.sendMessage(handler.obtainMessage(what, new DataError(ERROR_NETWORK, null)));
    }

    /** Nothing is cached here; the handler is told the cache is clear. */
    public static void clearCache(Handler handler, int what, int type) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public static NMapTileData.Provider getTileDataProvider() {
        return tileDataProvider;
    }
}
