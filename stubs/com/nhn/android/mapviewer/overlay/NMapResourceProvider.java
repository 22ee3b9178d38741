/*
 * Stand-in for the map SDK's resource provider base (the SDK's jar is not served): the context,
 * the display's scale factor and the methods an app's provider supplies.
 */
package com.nhn.android.mapviewer.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.nhn.android.maps.NMapOverlayItem;
import com.nhn.android.maps.overlay.NMapPOIitem;

public abstract class NMapResourceProvider {
    protected final Context mContext;
    protected final float mScaleFactor;

    public NMapResourceProvider(Context context) {
        mContext = context;
        mScaleFactor = context.getResources().getDisplayMetrics().density;
    }

    protected abstract int findResourceIdForMarker(int markerId, boolean focused);

    protected abstract Drawable getDrawableForMarker(int markerId, boolean focused, NMapOverlayItem item);

    protected abstract void setBounds(Drawable drawable, int markerId, NMapOverlayItem item);

    public abstract Drawable[] getLocationDot();

    public abstract Drawable getDirectionArrow();

    public abstract Drawable getDrawableForInfoLayer(NMapOverlayItem item);

    public abstract int getLayoutIdForOverlappedListView();

    public abstract int getOverlappedListViewId();

    public abstract int getParentLayoutIdForOverlappedListView();

    public abstract int getListItemLayoutIdForOverlappedListView();

    public abstract int getListItemTextViewId();

    public abstract int getListItemTailTextViewId();

    public abstract int getListItemImageViewId();

    public abstract int getListItemDividerId();

    public abstract void setOverlappedListViewLayout(ListView listView, int itemCount, int width, int height);

    public abstract void setOverlappedItemResource(NMapPOIitem poiItem, ImageView imageView);
}
