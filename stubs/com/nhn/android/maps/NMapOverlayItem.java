/*
 * Stand-in for the map SDK's overlay item (the SDK's jar is not served): the bounds helpers and the
 * anchor ratio that the app's resource provider sets.
 */
package com.nhn.android.maps;

import android.graphics.drawable.Drawable;

public class NMapOverlayItem {
    private float anchorXRatio = 0.5f;
    private float anchorYRatio = 1.0f;

    /** Bounds of the drawable's size centred on the origin. */
    public static Drawable boundCenter(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        drawable.setBounds(-width / 2, -height / 2, width - width / 2, height - height / 2);
        return drawable;
    }

    /** Bounds of the drawable's size with its bottom centre on the origin. */
    public static Drawable boundCenterBottom(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        drawable.setBounds(-width / 2, -height, width - width / 2, 0);
        return drawable;
    }

    public void setAnchorRatio(float xRatio, float yRatio) {
        anchorXRatio = xRatio;
        anchorYRatio = yRatio;
    }

    public float getAnchorXRatio() {
        return anchorXRatio;
    }

    public float getAnchorYRatio() {
        return anchorYRatio;
    }
}
