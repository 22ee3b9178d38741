/*
 * Opens the company list for the first food category against TestServer and checks its rows, their
 * sticky headers, the fallback when one request fails and what a tap starts. Each setup waits on
 * the adapter's count because the rows arrive from background requests after setup returns.
 */
package com.cysavan.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class CompanyListActivityTest {
    private CompanyListActivity activity;
    private StickyListHeadersListView list;

    @Before
    public void openChicken() {
        TestServer.start();
        // Position 0 of MainActivity's category list, which the title check below ties to 치킨.
        Intent intent = new Intent().putExtra("MenuNum", 0);
        activity = Robolectric.buildActivity(CompanyListActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.companyulist);
        // Three rows: one paid shop and two others.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void listsPaidShopsThenOthersUnderTheirHeaders() {
        assertEquals("치킨", activity.getTitle().toString());
        ListAdapter rows = list.getAdapter();
        String[] names = {"황금치킨", "동네치킨", "숯불치킨"};
        String[] headers = {"파워링크", "등록업체", "등록업체"};
        for (int i = 0; i < names.length; i++) {
            TextView name = rows.getView(i, null, list).findViewById(R.id.tv_name);
            assertEquals(names[i], name.getText().toString());
            // Headers come from each row's "category", with the paid shop under 파워링크 first.
            assertEquals(headers[i], ((TextView) list.getAdapter().getHeaderView(i, null, list)).getText().toString());
        }
        // ListHeadAdapter.getHeaderId gives a run of the same category the position of its first
        // row, so rows 1 and 2 both get 1 and share one header.
        assertEquals(list.getAdapter().getHeaderId(1), list.getAdapter().getHeaderId(2));
    }

    @Test
    public void theOtherShopsShowWhenThePaidOnesFailToLoad() {
        // Only the next request fails; two rows still arriving shows the list carries on with the
        // other shops, with 동네치킨 moving to the top.
        TestServer.failNextRequest();
        CompanyListActivity failed = Robolectric.buildActivity(CompanyListActivity.class, new Intent()).setup().get();
        StickyListHeadersListView shops = failed.findViewById(R.id.companyulist);
        TestServer.waitFor(() -> shops.getAdapter().getCount() == 2);
        assertEquals("동네치킨", ((ListHeadAdapter) shops.getAdapter()).getItem(0).getHsdata().get("CoName"));
    }

    @Test
    public void tappingAShopOpensItsMenu() {
        // Position 0 of the wrapped list is the list's header view, so a tap there starts nothing.
        list.getWrappedList().performItemClick(null, 0, 0); // the list's header view: no shop
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Wrapped position 2 is adapter row 1, 동네치킨; the tap stores its CoID and phone in Member
        // before opening its menu.
        list.getWrappedList().performItemClick(null, 2, 2);
        assertEquals("102", Member.m_SelectCompanyCoID);
        assertEquals("02-1111-1002", Member.m_SelectCompanyTel);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuListActivity.class.getName(), next.getComponent().getClassName());
    }
}
