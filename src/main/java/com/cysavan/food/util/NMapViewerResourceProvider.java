/*
 * Supplies the map overlay with marker, location-dot, direction-arrow and callout drawables,
 * building marker images either from a fixed table of resource pairs or by painting text onto a
 * base bitmap. getDrawable first asks findResourceIdForMarker for a table hit and otherwise falls
 * back to getDrawableForMarker, which renders numbered markers; each non-null result then passes
 * through setBounds, which sets its bounds when still empty and the item's anchor. The getBitmap
 * overloads rasterize these drawables at intrinsic size. Every text render reuses and overwrites
 * the shared mTextPaint and mTempRect. The overlapped-list hooks return 0 or do nothing.
 */
package com.cysavan.food.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.nhn.android.maps.NMapOverlayItem;
import com.nhn.android.maps.overlay.NMapPOIitem;
import com.nhn.android.mapviewer.overlay.NMapResourceProvider;
import com.cysavan.food.R;

public class NMapViewerResourceProvider extends NMapResourceProvider implements NMapCalloutCustomOldOverlay.ResourceProvider {

    private static final String LOG_TAG = "NMapViewerResourceProvider";
    private static final boolean DEBUG = false;

    /**
     * Gray for unfocused number labels; focused numbers use POI_FONT_COLOR_ALPHABET instead.
     */
    private static final int POI_FONT_COLOR_NUMBER = 0xff909090;
    /**
     * Unscaled size; getBitmapWithText multiplies it by the inherited mScaleFactor.
     */
    private static final float POI_FONT_SIZE_NUMBER = 10f;
    private static final int POI_FONT_COLOR_ALPHABET = 0xffffffff;
    /**
     * Top offset for alphabet labels, also scaled by mScaleFactor; any non-zero offset switches
     * getBitmapWithText from vertical centering to placing text below the top edge.
     */
    private static final float POI_FONT_OFFSET_ALPHABET = 6.0f;

    // 말풍선 버튼 색상
    private static final int CALLOUT_TEXT_COLOR_NORMAL = 0xffffffff; // 흰색 font
    /**
     * Only the pressed state differs from white, in the order getCalloutTextColors returns:
     * normal, pressed, focused, selected.
     */
    private static final int CALLOUT_TEXT_COLOR_PRESSED = 0xff9ca1aa;
    private static final int CALLOUT_TEXT_COLOR_FOCUSED = 0xffffffff; // 흰색 font
    private static final int CALLOUT_TEXT_COLOR_SELECTED = 0xffffffff; // 흰색 font

    /**
     * Null keeps the paint's default typeface, since getBitmapWithText applies only a non-null
     * value.
     */
    private static final Typeface POI_FONT_TYPEFACE = null;

    /**
     * ARGB_8888 keeps an alpha channel, so transparent parts of marker images stay transparent
     * after rasterizing.
     */
    private static final Bitmap.Config BITMAP_CONFIG_DEFAULT = Bitmap.Config.ARGB_8888;

    /**
     * Scratch objects reused by each getBitmapWithText call, which overwrites the paint's color
     * and size and the rect's measured text bounds.
     */
    private final Rect mTempRect = new Rect();
    private final Paint mTextPaint = new Paint();

    /**
     * Pairs one marker id with its normal and focused drawable resources.
     */
    private class ResourceIdsOnMap {

        int markerId;
        int resourceId;
        int resourceIdFocused;


        ResourceIdsOnMap(int markerId, int resourceId, int resourceIdFocused) {

            this.markerId = markerId;
            this.resourceId = resourceId;
            this.resourceIdFocused = resourceIdFocused;
        }
    }

    /**
     * Scanned in order by getResourceIdOnMapView, so the first entry with a matching markerId wins
     * and a duplicated id would hide later entries. Ids 258 and 257 share the same pin images.
     */
    private final ResourceIdsOnMap[] mResourceIdsForMarkerOnMap = new
            ResourceIdsOnMap[]{
            new ResourceIdsOnMap(258,
                    R.drawable.ic_pin_01, R.drawable.ic_pin_02),
            new ResourceIdsOnMap(257,
                   R.drawable.ic_pin_01, R.drawable.ic_pin_02),
            new ResourceIdsOnMap(513,
                    R.drawable.ic_map_start, R.drawable.ic_map_start_over),
            new ResourceIdsOnMap(514,
                    R.drawable.ic_map_arrive, R.drawable.ic_map_arrive_over),
    };

    /**
     * Anti-aliasing is set once here because every text render reuses this paint.
     */
    public NMapViewerResourceProvider(Context context) {

        super(context);

        mTextPaint.setAntiAlias(true);
    }

    /**
     * A positive table resource id wins; otherwise getDrawableForMarker decides, and it returns
     * null for ids it does not handle. Bounds and anchor are applied only when a drawable exists,
     * so null passes straight through to the caller.
     */
    public Drawable getDrawable(int markerId, boolean focused, NMapOverlayItem item) {

        Drawable drawable = null;

        int resourceId = findResourceIdForMarker(markerId, focused);

        if (resourceId > 0) {
            drawable = mContext.getResources().getDrawable(resourceId);


        } else {
            drawable = getDrawableForMarker(markerId, focused, item);


        }

        if (drawable != null) {
            setBounds(drawable, markerId, item);
        }

        return drawable;
    }


    /**
     * Returns null whenever getDrawable finds nothing for the marker.
     */
    public Bitmap getBitmap(int markerId, boolean focused, NMapOverlayItem item) {

        Bitmap bitmap = null;

        Drawable drawable = getDrawable(markerId, focused, item);

        if (drawable != null) {
            bitmap = getBitmap(drawable);
        }

        return bitmap;
    }

    /**
     * Rasterizes at intrinsic size. Bounds are reset to start at the origin before drawing, so a
     * drawable centered with negative offsets lands fully inside the bitmap; this overwrites
     * whatever bounds it had. createBitmap rejects zero or negative dimensions, so a drawable
     * without an intrinsic size cannot pass through here.
     */
    public Bitmap getBitmap(Drawable drawable) {

        Bitmap bitmap = null;

        if (drawable != null) {

            final int width = drawable.getIntrinsicWidth();
            final int height = drawable.getIntrinsicHeight();

            bitmap = Bitmap.createBitmap(width, height, BITMAP_CONFIG_DEFAULT);

            drawable.setBounds(0, 0, width, height);

            Canvas canvas = new Canvas(bitmap);

            canvas.drawColor(Color.TRANSPARENT);

            drawable.draw(canvas);
        }

        return bitmap;
    }


    /**
     * Zero or negative ids skip the resource lookup and yield null.
     */
    public Bitmap getBitmap(int resourceId) {

        Bitmap bitmap = null;

        Drawable drawable = null;

        if (resourceId > 0) {
            drawable = mContext.getResources().getDrawable(resourceId);
        }

        if (drawable != null) {
            bitmap = getBitmap(drawable);
        }

        return bitmap;
    }


    /**
     * Rasterizing resets the centered bounds that getDrawableWithNumber set, so only the pixels
     * carry over.
     */
    public Bitmap getBitmapWithNumber(int resourceId, String number, float textOffset, int textColor, float textSize) {

        Bitmap bitmap = null;

        Drawable drawable = getDrawableWithNumber(resourceId, number, textOffset, textColor, textSize);

        if (drawable != null) {
            bitmap = getBitmap(drawable);
        }

        return bitmap;
    }

    @Override
    protected int findResourceIdForMarker(int markerId, boolean focused) {

        // Only ids below 1279 are looked up in the table; any other id, or a miss, returns 0 so
        // getDrawable falls back to getDrawableForMarker.
        if (markerId < 1279) {

            int resId = getResourceIdOnMapView(markerId, focused, mResourceIdsForMarkerOnMap);


            if (resId > 0) {
                return resId;
            }
        }

        return 0;
    }


    /**
     * When NMapPOIflagType.isBoundsCentered is true the drawable is centered and anchored at its
     * middle; otherwise it is anchored at bottom center, ratio (0.5, 1.0), so its bottom edge sits
     * on the map point. Bounds are assigned only when still empty, which keeps bounds already set,
     * such as those from getDrawableWithNumber.
     */
    @Override
    protected void setBounds(Drawable drawable, int markerId, NMapOverlayItem item) {

        if (NMapPOIflagType.isBoundsCentered(markerId)) {
            if (drawable.getBounds().isEmpty()) {
                NMapOverlayItem.boundCenter(drawable);
            }
            if (item != null) {
                item.setAnchorRatio(0.5f, 0.5f);
            }
        } else {
            if (drawable.getBounds().isEmpty()) {
                NMapOverlayItem.boundCenterBottom(drawable);
            }
            if (item != null) {
                item.setAnchorRatio(0.5f, 1.0f);
            }
        }
    }


    /**
     * Returns two location-dot drawables, each bounded around the origin so it centers on the
     * location point. Integer halving trims odd sizes: a 25-pixel-wide image gets x bounds -12 to
     * 12, 24 pixels wide.
     */
    @Override
    public Drawable[] getLocationDot() {

        Drawable[] drawable = new Drawable[] {
                mContext.getResources().getDrawable(R.drawable.pubtrans_ic_mylocation_off),
                mContext.getResources().getDrawable(R.drawable.pubtrans_ic_mylocation_on)
        };

        for (int i=0; i<drawable.length; i++) {

            int width = drawable[i].getIntrinsicWidth() / 2;

            int height = drawable[i].getIntrinsicHeight() / 2;

            drawable[i].setBounds(-width, -height, width, height);
        }

        return drawable;
    }

    /**
     * Uses the same origin-centered bounds as the location dots, including the odd-size trimming.
     */
    @Override
    public Drawable getDirectionArrow() {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_angle);

        if (drawable != null) {

            int width = drawable.getIntrinsicWidth() / 2;

            int height = drawable.getIntrinsicHeight() / 2;

            drawable.setBounds(-width, -height, width, height);

        }

        return drawable;
    }

    @Override
    public Drawable getDrawableForInfoLayer(NMapOverlayItem item) {
        return null;
    }


    /**
     * Offset 0 means vertically centered text. Bounds are centered on the origin here, so a later
     * setBounds call sees them as non-empty and leaves them in place.
     */
    public Drawable getDrawableWithNumber(int resourceId, String number, float textOffset, int textColor, float textSize) {

        final Bitmap bitmap = getBitmapWithText(resourceId, number, textColor, textSize, textOffset);

        final BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);

        if (drawable != null) {

            NMapOverlayItem.boundCenter(drawable);
        }

        return drawable;
    }


    /**
     * Alphabet labels always use the fixed top offset and bottom-center bounds, unlike numbered
     * markers.
     */
    public Drawable getDrawableWithAlphabet(int resourceId, String alphabet, int textColor, float textSize) {

        final Bitmap bitmap = getBitmapWithText(resourceId, alphabet, textColor, textSize, POI_FONT_OFFSET_ALPHABET);

        final BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);

        if (drawable != null) {

            NMapOverlayItem.boundCenterBottom(drawable);
        }

        return drawable;
    }

    /**
     * Every id outside the number range yields null, which getDrawable then returns as is.
     */
    @Override
    protected Drawable getDrawableForMarker(int markerId, boolean focused, NMapOverlayItem item) {

        Drawable drawable = null;

        // number markers: 4096 + n
        if (markerId >= NMapPOIflagType.NUMBER_BASE && markerId < NMapPOIflagType.NUMBER_END) {

            // Focused numbers are white on the focused background image, unfocused ones gray.
            final int numberTextColor = focused ? POI_FONT_COLOR_ALPHABET : POI_FONT_COLOR_NUMBER;

            final int resourceId = focused ? R.drawable.ic_map_no_02 : R.drawable.ic_map_no_01;

            // Offset 0 selects vertical centering; the label is the distance from NUMBER_BASE, so
            // NUMBER_BASE + 12 renders "12".
            drawable = getDrawableWithNumber(resourceId, String.valueOf(markerId - NMapPOIflagType.NUMBER_BASE), 0.0f, numberTextColor, POI_FONT_SIZE_NUMBER);
        }


        return drawable;
    }


    /**
     * Decodes the resource on every call with no caching, copies it into a new bitmap of the same
     * size and draws the text on that copy.
     */
    private Bitmap getBitmapWithText(int resourceId, String text, int textColor, float textSize, float textOffset) {

        Bitmap srcImage = BitmapFactory.decodeResource(mContext.getResources(), resourceId);

        final int bmpWidth = srcImage.getWidth();

        final int bmpHeight = srcImage.getHeight();


        // decodeResource returns an immutable bitmap by default, so the canvas needs this fresh
        // mutable one.
        Bitmap destImage = Bitmap.createBitmap(bmpWidth, bmpHeight, BITMAP_CONFIG_DEFAULT);

        Canvas canvas = new Canvas(destImage);

        canvas.drawBitmap(srcImage, 0, 0, null);


        mTextPaint.setColor(textColor);

        mTextPaint.setTextSize(textSize * mScaleFactor);


        if (POI_FONT_TYPEFACE != null) {
            mTextPaint.setTypeface(POI_FONT_TYPEFACE);
        }


        // Measured bounds are relative to the baseline at the origin: top is negative and left
        // holds the glyph's side bearing, which the x formula subtracts.
        mTextPaint.getTextBounds(text, 0, text.length(), mTempRect);


        // Integer division: a 30-pixel-wide image and 11-pixel-wide text give (30 - 11) / 2 = 9,
        // and a left bearing of 1 gives x = 8.
        float x = (bmpWidth - mTempRect.width()) / 2 - mTempRect.left;
        float y;

        // With zero offset the text box is vertically centered: a 30-pixel image and 8-pixel-high
        // text give a baseline of (30 - 8) / 2 + 8 = 19. Otherwise the scaled offset is the gap
        // above the text, so offset 6 at scale 2 with 8-pixel text gives y = 12 + 8 = 20.
        if (textOffset == 0.0f) {
            y = (bmpHeight - mTempRect.height()) / 2 + mTempRect.height();
        } else {
            y = textOffset * mScaleFactor + mTempRect.height();
        }


        canvas.drawText(text, x, y, mTextPaint);

        return destImage;
    }


    /**
     * POI items that show a right button get the speech background; every other item, non-POI
     * items included, gets the pin balloon.
     */
    @Override
    public Drawable getCalloutBackground(NMapOverlayItem item) {

        if (item instanceof NMapPOIitem && ((NMapPOIitem) item).showRightButton()) {
            return mContext.getResources().getDrawable(R.drawable.bg_speech);
        } else {
            return mContext.getResources().getDrawable(R.drawable.pin_ballon_bg);
        }

    }

    /**
     * Gives the fixed label only under the same condition that selects the speech background;
     * otherwise null.
     */
    @Override
    public String getCalloutRightButtonText(NMapOverlayItem item) {
        return (item instanceof NMapPOIitem && ((NMapPOIitem) item).showRightButton()) ? "완료" : null;
    }

    /**
     * Three states in order normal, pressed, highlight, under the same condition as the button
     * text, so label and images appear together or not at all.
     */
    @Override
    public Drawable[] getCalloutRightButton(NMapOverlayItem item) {

        return (item instanceof NMapPOIitem && ((NMapPOIitem) item).showRightButton()) ?
                new Drawable[] {
                        mContext.getResources().getDrawable(R.drawable.btn_green_normal),
                        mContext.getResources().getDrawable(R.drawable.btn_green_pressed),
                        mContext.getResources().getDrawable(R.drawable.btn_green_highlight)
                } :
                null;
    }

    /**
     * Needs a POI with an accessory and a positive id. Only id 6097 fills the array; any other
     * positive id returns an array whose three slots stay null.
     */
    @Override
    public Drawable[] getCalloutRightAccessory(NMapOverlayItem item) {

        if (item instanceof NMapPOIitem && ((NMapPOIitem) item).hasRightAccessory()) {

            int resourceId = ((NMapPOIitem) item).getRightAccessoryId();

            if (resourceId > 0) {

                Drawable[] drawable = new Drawable[3];

                if (((NMapPOIitem) item).getRightAccessoryId() == 6097) {

                    drawable[0] = mContext.getResources().getDrawable(R.drawable.pin_ballon_arrow);
                    drawable[1] = mContext.getResources().getDrawable(R.drawable.pin_ballon_on_arrow);
                    drawable[2] = mContext.getResources().getDrawable(R.drawable.pin_ballon_on_arrow);


                }

                return drawable;
            }
        }

        return null;
    }

    /**
     * Builds a new array on each call in state order normal, pressed, focused, selected; the item
     * is not consulted.
     */
    @Override
    public int[] getCalloutTextColors(NMapOverlayItem item) {
        return new int[]{
                CALLOUT_TEXT_COLOR_NORMAL,
                CALLOUT_TEXT_COLOR_PRESSED,
                CALLOUT_TEXT_COLOR_FOCUSED,
                CALLOUT_TEXT_COLOR_SELECTED};
    }

    /**
     * Returns 0 when no entry has the id, which findResourceIdForMarker treats as no table
     * resource.
     */
    private int getResourceIdOnMapView(int markerId, boolean focused, ResourceIdsOnMap[] resIdsOnMapList) {

        for (ResourceIdsOnMap resIdsOnMap : resIdsOnMapList) {
            if (resIdsOnMap.markerId == markerId) {
                return focused ? resIdsOnMap.resourceIdFocused : resIdsOnMap.resourceId;
            }
        }

        return 0;
    }

    /**
     * None of the overlapped-list hooks supply layout or view ids; each getter returns 0.
     */
    @Override
    public int getLayoutIdForOverlappedListView() {
        return 0;
    }
    @Override
    public int getOverlappedListViewId() {
        return 0;
    }
    @Override
    public int getParentLayoutIdForOverlappedListView() {
        return 0;
    }

    @Override
    public int getListItemLayoutIdForOverlappedListView() {
        return 0;
    }

    @Override
    public int getListItemTextViewId() {
        return 0;
    }

    @Override
    public int getListItemTailTextViewId() {
        return 0;
    }

    @Override
    public int getListItemImageViewId() {
        return 0;
    }

    @Override
    public int getListItemDividerId() {
        return 0;
    }

    /**
     * Leaves the list view and item image untouched.
     */
    @Override
    public void setOverlappedListViewLayout(ListView listView, int itemCount, int width, int height) {

    }

    @Override
    public void setOverlappedItemResource(NMapPOIitem poiItem, ImageView imageView) {

    }




}
