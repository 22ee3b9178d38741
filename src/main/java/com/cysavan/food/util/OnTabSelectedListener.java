/*
 * Declares the three tab callbacks, reselected, selected and unselected, each receiving the
 * affected TabLayout.Tab.
 */
package com.cysavan.food.util;

import android.support.design.widget.TabLayout;

public interface OnTabSelectedListener {

    public abstract void onTabReselected(TabLayout.Tab tab);

    public abstract void onTabSelected(TabLayout.Tab tab);

    public abstract void onTabUnselected(TabLayout.Tab tab);

}
