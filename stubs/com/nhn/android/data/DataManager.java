/*
 * Stand-in for the map SDK (its jar is not served here): the data manager that runs the map's
 * requests. It only keeps whether it runs; the requests answer in MapDataRequester.
 */
package com.nhn.android.data;

import android.content.Context;

import com.nhn.android.maps.nmapdata.MapDataHandler;
import com.nhn.android.maps.nmapdata.TileCacheStorage;

public class DataManager {
    private static final DataManager instance = new DataManager();

    private boolean stopped = true;

    public static DataManager getInstance() {
        return instance;
    }

    public void start(Context context, MapDataHandler handler, TileCacheStorage cacheStorage, boolean background) {
        stopped = false;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Readies the given number of request workers; requests run inline here. */
    public void prepare(int workers) {
    }
}
