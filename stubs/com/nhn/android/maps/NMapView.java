/*
 * Stand-in for the map SDK (its jar is not served here): the map view, a renderer that is not rebuilt.
 * It holds the map controller and takes the end of the map's initialization.
 */
package com.nhn.android.maps;

import com.nhn.android.maps.nmapmodel.NMapError;

public class NMapView {
    private final NMapController mapController = new NMapController();

    public NMapController getMapController() {
        return mapController;
    }

    /** Called once the map is ready (error null) or could not start; nothing is drawn here. */
    public void handleMapInitialized(NMapError error) {
    }
}
