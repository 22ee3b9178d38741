/*
 * Checks MainFragment inside MainActivity against TestServer: the shops it loads, the list when
 * the first of its requests fails, and the dialog title each answer to adding a favourite gives.
 * The list counts are awaited because the shops come from background requests.
 */
package com.cysavan.food;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openMain() {
        TestServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.recyclerview);
    }

    private MainFragment fragment() {
        // MainActivity adds the fragment into fragment_container when it first opens.
        return (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void showsTheShopsOfItsCategory() {
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        RecyclerAdapter shops = (RecyclerAdapter) list.getAdapter();
        assertEquals("오늘의 도시락", shops.listViewItemList.get(0).getHsdata().get("CoName"));
        assertEquals("분식천국", shops.listViewItemList.get(1).getHsdata().get("CoName"));
    }

    @Test
    public void theOtherShopsShowWhenThePaidOnesFailToLoad() {
        // Waiting first lets the first screen's own requests finish, so the failure below hits the
        // new screen's request.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2); // the opened screen's requests are done
        TestServer.failNextRequest();
        MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView shops = failed.findViewById(R.id.recyclerview);
        // With that request failed, only 분식천국 arrives and 오늘의 도시락 is missing.
        TestServer.waitFor(() -> shops.getAdapter().getItemCount() == 1);
        assertEquals("분식천국", ((RecyclerAdapter) shops.getAdapter()).listViewItemList.get(0).getHsdata().get("CoName"));
    }

    /** Posts a favourite (code 1002) as the fragment does and shows the answer's dialog. */
    private String addFavourite(String customerId, String shopId) {
        // Called on the test thread, so the reply is in place before dataset reads it.
        fragment().HttpPostData("SCOMMAND=1002&_CustomerID=" + customerId + "&_CoID=" + shopId);
        fragment().dataset();
        // The title of the newest dialog carries the outcome.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString();
    }

    @Test
    public void showsTheOutcomeOfAddingAFavourite() {
        // The same customer and shop a second time is reported as a duplicate, and shop 777 as a
        // failure.
        assertEquals("등록성공", addFavourite("1", "302"));
        assertEquals("중복등록", addFavourite("1", "302"));
        assertEquals("등록실패", addFavourite("1", "777"));
    }
}
