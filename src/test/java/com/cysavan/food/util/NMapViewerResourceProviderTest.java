/*
 * Checks which drawables and bitmaps the map resource provider hands out, with native graphics so
 * that bitmaps can be compared pixel by pixel. Each drawable's source resource is read back from
 * its shadow. Its bounds fix where it sits against the map point: pins stand on the point with
 * their bottom centre, while numbered markers and location dots are centred on it. When an overlay
 * item is passed, the provider also sets that item's anchor ratios to match.
 */
package com.cysavan.food.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.cysavan.food.R;
import com.nhn.android.maps.NMapOverlayItem;
import com.nhn.android.maps.overlay.NMapPOIitem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NMapViewerResourceProviderTest {
    private final NMapViewerResourceProvider provider = new NMapViewerResourceProvider(RuntimeEnvironment.getApplication());

    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Centred on the origin, or standing on it with its bottom centre. */
    private static void assertBounds(Drawable drawable, boolean centred) {
        // Odd sizes put the spare pixel on the positive side. For example, a width of 25 gives
        // left -12 and right 13, which keeps the full width of 25.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Rect expected = centred ? new Rect(-w / 2, -h / 2, w - w / 2, h - h / 2) : new Rect(-w / 2, -h, w - w / 2, 0);
        assertEquals(expected, drawable.getBounds());
    }

    @Test
    public void markersByIdAndFocus() {
        // Each row holds the marker id, the normal resource and the focused resource; 257 and 258
        // share the same pin pair.
        int[][] table = {
                {257, R.drawable.ic_pin_01, R.drawable.ic_pin_02},
                {258, R.drawable.ic_pin_01, R.drawable.ic_pin_02},
                {513, R.drawable.ic_map_start, R.drawable.ic_map_start_over},
                {514, R.drawable.ic_map_arrive, R.drawable.ic_map_arrive_over}};
        for (int[] row : table) {
            NMapOverlayItem item = new NMapOverlayItem();
            // Only the unfocused call passes an item, so only its anchor is checked; ratios of 0.5
            // and 1.0 put the anchor at the bottom centre, as the bounds do. The focused call
            // shows that a null item is accepted.
            Drawable pin = provider.getDrawable(row[0], false, item);
            assertEquals(row[1], resId(pin));
            assertEquals(row[2], resId(provider.getDrawable(row[0], true, null)));
            assertBounds(pin, false);
            assertEquals(0.5f, item.getAnchorXRatio(), 0f);
            assertEquals(1.0f, item.getAnchorYRatio(), 0f);
        }
        // Ids outside the table give null, including 4095, just below the numbered range, and 4096
        // + 1000.
        assertNull(provider.getDrawable(999, false, null));
        assertNull(provider.getDrawable(4096 + 1000, false, null));
        assertNull(provider.getDrawable(4095, false, null));
    }

    @Test
    public void numberedMarkersAreDrawnWithTheirNumberAndCentred() {
        NMapOverlayItem item = new NMapOverlayItem();
        // 4096 plus n gives a marker drawn with the number n; unlike the pins it is centred, with
        // anchor ratios of 0.5 by 0.5.
        Drawable one = provider.getDrawable(4096 + 1, false, item);
        assertBounds(one, true);
        assertEquals(0.5f, item.getAnchorXRatio(), 0f);
        assertEquals(0.5f, item.getAnchorYRatio(), 0f);

        Bitmap numberOne = provider.getBitmap(4096 + 1, false, null);
        // Compared pixel by pixel: a different number, or the focused state, must change the
        // bitmap.
        assertFalse(numberOne.sameAs(provider.getBitmap(4096 + 8, false, null)));
        assertFalse(numberOne.sameAs(provider.getBitmap(4096 + 1, true, null)));
    }

    @Test
    public void locationDotsAndArrowAreCentredOnTheOrigin() {
        Drawable[] dots = provider.getLocationDot();
        assertEquals(R.drawable.pubtrans_ic_mylocation_off, resId(dots[0]));
        assertEquals(R.drawable.pubtrans_ic_mylocation_on, resId(dots[1]));
        for (Drawable drawable : new Drawable[] {dots[0], dots[1], provider.getDirectionArrow()}) {
            // Half sizes are used on both sides here, unlike assertBounds; with an odd width of 25
            // the expected box would span -12 to 12.
            int w = drawable.getIntrinsicWidth() / 2;
            int h = drawable.getIntrinsicHeight() / 2;
            assertEquals(new Rect(-w, -h, w, h), drawable.getBounds());
        }
    }

    @Test
    public void calloutsByItem() {
        // The callout depends on the item: an NMapPOIitem with a right button gets the speech
        // background, a button text, and a green button with normal, pressed and highlighted
        // states.
        NMapPOIitem withButton = new NMapPOIitem();
        withButton.setRightButton(true);
        assertEquals(R.drawable.bg_speech, resId(provider.getCalloutBackground(withButton)));
        assertEquals("완료", provider.getCalloutRightButtonText(withButton));
        Drawable[] button = provider.getCalloutRightButton(withButton);
        assertArrayEquals(new int[] {R.drawable.btn_green_normal, R.drawable.btn_green_pressed, R.drawable.btn_green_highlight},
                new int[] {resId(button[0]), resId(button[1]), resId(button[2])});

        // A POI item with nothing set and a plain overlay item both get the balloon background and
        // no right button, button text or accessory.
        for (NMapOverlayItem plain : new NMapOverlayItem[] {new NMapPOIitem(), new NMapOverlayItem()}) {
            assertEquals(R.drawable.pin_ballon_bg, resId(provider.getCalloutBackground(plain)));
            assertNull(provider.getCalloutRightButtonText(plain));
            assertNull(provider.getCalloutRightButton(plain));
            assertNull(provider.getCalloutRightAccessory(plain));
        }

        NMapPOIitem accessory = new NMapPOIitem();
        // With the accessory on, 6097 selects the arrow set; with 12 an array comes back but its
        // slots are empty; with the accessory off the result is null.
        accessory.setRightAccessory(true, 6097);
        Drawable[] arrows = provider.getCalloutRightAccessory(accessory);
        assertArrayEquals(new int[] {R.drawable.pin_ballon_arrow, R.drawable.pin_ballon_on_arrow, R.drawable.pin_ballon_on_arrow},
                new int[] {resId(arrows[0]), resId(arrows[1]), resId(arrows[2])});
        accessory.setRightAccessory(true, 12);
        // Comparing against new Drawable[3] means three null slots, not a null array.
        assertArrayEquals(new Drawable[3], provider.getCalloutRightAccessory(accessory));
        accessory.setRightAccessory(false, 6097);
        assertNull(provider.getCalloutRightAccessory(accessory));
    }
}
