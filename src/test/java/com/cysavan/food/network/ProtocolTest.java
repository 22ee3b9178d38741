/*
 * Checks the labels getOrderState gives the order-state constants: five of them have a label,
 * while CALL_RESERVE and an unknown byte such as 99 both give the empty string.
 */
package com.cysavan.food.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProtocolTest {

    @Test
    public void orderStatesHaveTheirLabels() {
        assertEquals("접수", Protocol.getOrderState(Protocol.CALL_ACCEPT));
        assertEquals("배차", Protocol.getOrderState(Protocol.CALL_ACCEPT_COMPLETE));
        assertEquals("픽업", Protocol.getOrderState(Protocol.CALL_PICKUP_STATE));
        assertEquals("완료", Protocol.getOrderState(Protocol.CALL_ARRIVED));
        assertEquals("취소", Protocol.getOrderState(Protocol.CALL_SHOP_CANCEL));
        assertEquals("", Protocol.getOrderState(Protocol.CALL_RESERVE));
        assertEquals("", Protocol.getOrderState((byte) 99));
    }
}
