/*
 * Checks that the favourites screen lists customer 1's shops from TestServer in the server's
 * order, and that the action bar's home item is handled.
 */
package com.cysavan.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class FavListActivityTest {

    @Test
    public void listsTheCustomersFavourites() {
        TestServer.start();
        // Set before the activity is built, so the screen opens for customer 1.
        Member.m_CustomerID = "1";
        FavListActivity activity = Robolectric.buildActivity(FavListActivity.class).setup().get();
        StickyListHeadersListView list = activity.findViewById(R.id.companyulist);
        // At least two, since only the first two rows are checked.
        TestServer.waitFor(() -> list.getAdapter().getCount() >= 2);
        ListHeadAdapter shops = (ListHeadAdapter) list.getAdapter();
        assertEquals("황금치킨", shops.getItem(0).getHsdata().get("CoName"));
        // The second favourite is checked by its CoID, 201.
        assertEquals("201", shops.getItem(1).getHsdata().get("CoID"));

        // the action bar's home item goes to the side menu's toggle
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
    }
}
