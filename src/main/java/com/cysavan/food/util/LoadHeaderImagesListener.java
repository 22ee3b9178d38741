/*
 * Callback that loads a header image into an ImageView for a tab.
 */
package com.cysavan.food.util;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;

public interface LoadHeaderImagesListener {
    void loadHeaderImages(final ImageView iv, final TabLayout.Tab tab);
}
