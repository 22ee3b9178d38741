/*
 * Stand-in for the map SDK (its jar is not served here): the address found at a map location.
 */
package com.nhn.android.maps.nmapmodel;

public class NMapPlacemark {
}
