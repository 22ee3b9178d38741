/*
 * Stand-in for the map SDK (its jar is not served here): the map library's settings.
 */
package com.nhn.android.maps.maplib;

public class MapLibConfig {
    public static boolean mergedVersionEnabled = false;
}
