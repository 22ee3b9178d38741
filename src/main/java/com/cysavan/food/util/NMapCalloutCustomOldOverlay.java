package com.cysavan.food.util;

import android.graphics.drawable.Drawable;

import com.nhn.android.maps.NMapOverlayItem;

/**
 * The map's custom callout (the speech balloon over a marker); its pictures and texts come from a
 * ResourceProvider.
 */
public class NMapCalloutCustomOldOverlay {

    public interface ResourceProvider {
        Drawable getCalloutBackground(NMapOverlayItem item);

        String getCalloutRightButtonText(NMapOverlayItem item);

        /** normal, pressed, highlight */
        Drawable[] getCalloutRightButton(NMapOverlayItem item);

        /** normal, pressed, highlight */
        Drawable[] getCalloutRightAccessory(NMapOverlayItem item);

        /** normal, pressed, focused, selected */
        int[] getCalloutTextColors(NMapOverlayItem item);
    }
}
