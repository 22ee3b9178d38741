/*
 * Drives the order screen under Robolectric against the shared FoodServer. It seeds the static
 * Member fields, builds the activity, presses send, then pumps the main looper with
 * TestServer.waitFor until a toast appears. The server's recorded orders then show exactly what
 * the screen sent. Member fields are static and the server lives for the whole process, so each
 * test sets every field it relies on and compares order counts rather than absolute totals.
 */
package com.cysavan.food;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /**
     * The fields are set before building because setup() runs the activity's creation, which reads
     * them; start() returns the running server or starts it on first use.
     */
    private OrderActivity open(String shop, String order, int total) {
        TestServer.start();
        Member.m_SelectCompanyCoID = shop;
        Member.m_OrderInfoStr = order;
        Member.m_OrderTotalCost = total;
        Member.m_CAdd1 = "서울시 강남구 테헤란로 1";
        return Robolectric.buildActivity(OrderActivity.class).setup().get();
    }

    @Test
    public void sendsTheOrderAndShowsTheAnswer() {
        // The order text holds a literal backslash-n: the screen is expected to show it as a line
        // break, while the server receives it unchanged (checked at the end).
        OrderActivity activity = open("101", "후라이드치킨 : 1개:18000원\\n콜라 : 1개:2000원", 20000);
        assertEquals("후라이드치킨 : 1개:18000원\n콜라 : 1개:2000원", ((TextView) activity.findViewById(R.id.tv_orderinfo)).getText().toString());
        assertEquals("합계 20,000원", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_memo)).setText("문 앞에 두세요");

        // Counted before the click because earlier tests may already have stored orders on the
        // same server.
        int before = TestServer.start().getOrders().size();
        activity.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        List<Map<String, String>> orders = TestServer.start().getOrders();
        Map<String, String> order = orders.get(orders.size() - 1);
        assertEquals(before + 1, orders.size());
        assertEquals("주문 완료! 주문번호 " + order.get("OrderID"), ShadowToast.getTextOfLatestToast());
        assertEquals("후라이드치킨 : 1개:18000원\\n콜라 : 1개:2000원", order.get("_OrderInfo"));
        assertEquals("20000", order.get("_TotalCost"));
        assertEquals("서울시 강남구 테헤란로 1", order.get("_CAddr"));
        assertEquals("문 앞에 두세요", order.get("_Memo"));
    }

    @Test
    public void aRefusedOrderSaysSo() {
        OrderActivity activity = open("999", "짜장면 : 1개:6000원", 6000);
        activity.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("주문 실패!", ShadowToast.getTextOfLatestToast());
    }
}
