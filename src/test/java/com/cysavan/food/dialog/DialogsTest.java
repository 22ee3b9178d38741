/*
 * Checks the dialog helpers against a plain activity under Robolectric. AlertShow hides its title,
 * divider and any button whose label is empty; in one message the markup tags are stripped, and in
 * the other an unclosed tag stays as text. SimpleDialog consumes the volume keys, and ToastTools
 * keeps one toast at a time in its static mToast.
 */
package com.cysavan.food.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cysavan.food.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void alertShowLaysOutTitleBodyAndButtons() {
        List<Integer> clicks = new ArrayList<>();
        // An empty title and an empty right label are passed, so the title, its divider line and
        // the right button are all expected to be GONE; the listener is the one for the right
        // button.
        AlertShow alert = new AlertShow(activity, "", "<b>굵게</b> 쓰기", "확인", "",
                null, (dialog, which) -> clicks.add(which), false);
        alert.show();
        assertEquals(View.GONE, alert.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, alert.findViewById(R.id.v_line).getVisibility());
        assertEquals("굵게 쓰기", ((TextView) alert.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.GONE, alert.findViewById(R.id.btn_right).getVisibility());
        // performClick still fires on a GONE view, so the right listener runs; the which value it
        // records is the button's view id, not a DialogInterface constant.
        alert.findViewById(R.id.btn_right).performClick();
        assertEquals(List.of(R.id.btn_right), clicks);
        alert.findViewById(R.id.btn_left).performClick(); // no listener: cancels
        assertFalse(alert.isShowing());

        // Never shown, yet findViewById finds its views, so its content is already in place after
        // construction.
        AlertShow plain = new AlertShow(activity, "제목", "a <b> b", "", "닫기", null, null, true);
        assertEquals(View.VISIBLE, plain.findViewById(R.id.tv_title).getVisibility());
        assertEquals("a <b> b", ((TextView) plain.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.GONE, plain.findViewById(R.id.btn_left).getVisibility());
    }

    @Test
    public void simpleDialogSwallowsTheVolumeKeys() {
        new SimpleDialog(activity).show("안내", "제목");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // dispatchKeyEvent returns true only when the key was consumed: true for both volume keys
        // and false for A shows that the letter key passes through.
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertFalse(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void toastToolsShowsOneToastAtATime() {
        ToastTools.show(activity, "첫째");
        // Kept so the test can check that the second show(..., true) cancels it; close() then
        // clears the static mToast back to null.
        Toast first = ToastTools.mToast;
        ToastTools.show(activity, "둘째", true);
        assertTrue(shadowOf(first).isCancelled());
        assertEquals("둘째", ShadowToast.getTextOfLatestToast());
        ToastTools.close();
        assertEquals(null, ToastTools.mToast);
    }
}
