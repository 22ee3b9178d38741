/*
 * Opens the menu of shop 101 from TestServer and checks the dish rows with their prices and
 * pictures, choosing dishes through the add and remove dialog, and the order text and total handed
 * to OrderActivity. It also checks the call button and the failure cases. The chosen shop is
 * passed through Member's static fields, set before the activity is built. The setup then waits
 * for the three dishes, which load in the background.
 */
package com.cysavan.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nhn.android.maps.mapcore.ImageDownloader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class MenuListActivityTest {
    private MenuListActivity activity;
    private StickyListHeadersListView list;
    private Button send;

    @Before
    public void openShop() {
        TestServer.start();
        // The intent is empty, so the shop comes from these fields, and the call test dials this
        // number.
        Member.m_SelectCompanyCoID = "101";
        Member.m_SelectCompanyTel = "02-1111-1001";
        activity = Robolectric.buildActivity(MenuListActivity.class, new Intent()).setup().get();
        list = activity.findViewById(R.id.companyulist);
        send = activity.findViewById(R.id.btn_order_send);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
    }

    /** Taps the dish at row (position row + 1, under the list's header view) and answers 추가 or 빼기. */
    private void tap(int row, DialogAction answer) {
        // Adding 1 skips the list's header view at wrapped position 0.
        list.getWrappedList().performItemClick(null, row + 1, row + 1);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(answer).performClick();
    }

    @Test
    public void listsTheDishesWithPriceAndPicture() {
        ListView rows = list.getWrappedList();
        // Child 0 is the header view, so child 2 is the second dish.
        View row = rows.getChildAt(2); // under the header view
        assertEquals("양념치킨", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Menu_Item_Adapter formats 19000 with a thousands comma and adds 원.
        assertEquals("19,000원", ((TextView) row.findViewById(R.id.tv_tel)).getText().toString());
        // Both rows use the same address, so one download fills both once notifyDataSetChanged
        // rebinds them.
        for (int i = 1; i <= 2; i++) { // both dishes on chicken.png, as the list shows them
            int child = i;
            TestServer.waitFor(() -> picture(rows.getChildAt(child)) != null);
            // The picture served is 64 pixels wide.
            assertEquals(64, picture(rows.getChildAt(child)).getWidth());
        }
    }

    private static Bitmap picture(View row) {
        Drawable shown = ((ImageView) row.findViewById(R.id.iv_image)).getDrawable();
        return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
    }

    @Test
    public void addingAndRemovingDishesKeepsTheTotal() {
        // Trace: 후라이드치킨 at 18000, then 콜라 at 2000 twice, gives 22000; taking one 콜라 back gives
        // 20000.
        tap(0, DialogAction.POSITIVE);
        tap(2, DialogAction.POSITIVE);
        tap(2, DialogAction.POSITIVE);
        assertEquals("22000원 주문하기", send.getText().toString());
        tap(2, DialogAction.NEGATIVE);
        // Taking back 양념치킨, which was never chosen, leaves the total at 20000.
        tap(1, DialogAction.NEGATIVE); // none chosen: nothing to take back
        assertEquals("20000원 주문하기", send.getText().toString());
        assertEquals(20000, Member.m_OrderTotalCost);

        send.performClick();
        // The lines are joined by a backslash and an n, which OrderActivity turns into line
        // breaks; each line gives the name, the count and that line's cost.
        assertEquals("후라이드치킨 : 1개:18000원\\n콜라 : 1개:2000원", Member.m_OrderInfoStr);
        assertEquals(OrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyOrderIsRefused() {
        // With nothing chosen, the send button shows a toast instead of opening OrderActivity.
        send.performClick();
        assertEquals("음식을 선택후 주문 하세요!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theCallButtonCallsTheShopOnceOrDialsItWithoutThePermission() {
        // The first pass runs without CALL_PHONE and gets the dial screen; the permission is then
        // granted and the second pass places the call.
        for (String action : new String[] {Intent.ACTION_DIAL, Intent.ACTION_CALL}) {
            if (action.equals(Intent.ACTION_CALL)) {
                shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            }
            activity.findViewById(R.id.btn_order_call).performClick();
            Intent call = shadowOf(activity).getNextStartedActivity();
            assertEquals(action, call.getAction());
            assertEquals("tel:02-1111-1001", call.getDataString());
            // A second read being null shows each press started one activity only.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void tappingTheHeaderViewOffersNoDish() {
        list.getWrappedList().performItemClick(null, 0, 0);
        // No dialog was shown, so the header row offers no dish.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aMenuWhosePaidPartFailsToLoadShowsEmpty() {
        TestServer.failNextRequest();
        MenuListActivity failed = Robolectric.buildActivity(MenuListActivity.class, new Intent()).setup().get();
        // itemcnt being set marks the end of the loading.
        TestServer.waitFor(() -> failed.itemcnt != null);
        // Unlike the company list, the menu keeps no rows when that first request fails.
        assertEquals(0, ((StickyListHeadersListView) failed.findViewById(R.id.companyulist)).getAdapter().getCount());
    }

    @Test
    public void aPictureThatIsNotThereIsNull() {
        // A missing image gives null and an existing one a bitmap; each address is built from the
        // port of the TestServer that start returns.
        assertNull(ImageDownloader.loadBitmap("http://127.0.0.1:" + TestServer.start().getPort() + "/img/none.png"));
        assertNotNull(ImageDownloader.loadBitmap("http://127.0.0.1:" + TestServer.start().getPort() + "/img/pizza.png"));
    }
}
