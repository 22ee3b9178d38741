/*
 * Stand-in for the map SDK's point-of-interest item (the SDK's jar is not served): whether its
 * callout shows a right button and which right accessory it has.
 */
package com.nhn.android.maps.overlay;

import com.nhn.android.maps.NMapOverlayItem;

public class NMapPOIitem extends NMapOverlayItem {
    private boolean showRightButton;
    private boolean hasRightAccessory;
    private int rightAccessoryId;

    public void setRightButton(boolean show) {
        showRightButton = show;
    }

    public void setRightAccessory(boolean has, int accessoryId) {
        hasRightAccessory = has;
        rightAccessoryId = accessoryId;
    }

    public boolean showRightButton() {
        return showRightButton;
    }

    public boolean hasRightAccessory() {
        return hasRightAccessory;
    }

    public int getRightAccessoryId() {
        return rightAccessoryId;
    }
}
