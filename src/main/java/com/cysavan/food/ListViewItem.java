package com.cysavan.food;

import java.util.HashMap;

/**
 * One row of the shop and menu lists: the values of one server row, by the keys the screens read
 * (CoName, CoTel, Remark, category, CoID, ImageUrl ...).
 */
public class ListViewItem {
    private final HashMap<String, String> hsdata;

    public ListViewItem(HashMap<String, String> hsdata) {
        this.hsdata = hsdata;
    }

    public HashMap<String, String> getHsdata() {
        return hsdata;
    }
}
