/*
 * Stand-in for the map SDK (its jar is not served here): the map view's controller. It keeps the map
 * versions the tiles are fetched for; there are no tiles to reload here.
 */
package com.nhn.android.maps;

import java.util.Arrays;

public class NMapController {
    private int[] versions = new int[6];
    private int mergedVersion;
    private int mergedVersionHd;

    public void setMapVersionMerged(int version) {
        mergedVersion = version;
    }

    public void setMapVersionMergedHD(int version) {
        mergedVersionHd = version;
    }

    /** Keeps the versions and answers whether any of them changed. */
    public boolean setMapVersionUrl(int primary, int secondary, int primaryHd, int secondaryHd,
            int tertiaryHd, int tertiary) {
        int[] next = {primary, secondary, primaryHd, secondaryHd, tertiaryHd, tertiary};
        boolean changed = !Arrays.equals(versions, next);
        versions = next;
        return changed;
    }

    public void reload() {
    }
}
