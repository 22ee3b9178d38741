/*
 * Stand-in for the map SDK (its jar is not served here): the listener of the map's data provider. The
 * app's own code never opens a map screen, so the activity itself is not stood in for.
 */
package com.nhn.android.maps;

import com.nhn.android.maps.nmapmodel.NMapError;
import com.nhn.android.maps.nmapmodel.NMapPlacemark;

public class NMapActivity {
    public interface OnDataProviderListener {
        void onReverseGeocoderResponse(NMapPlacemark placemark, NMapError error);
    }
}
