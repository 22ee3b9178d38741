/*
 * Stand-in for the map SDK (its jar is not served here): its assertion helper.
 */
package com.nhn.android.util;

import android.util.Log;

public class Assertion {
    public static boolean checkNotNull(Object object) {
        if (object == null) {
            Log.e("Assertion", "unexpected null");
            return false;
        }
        return true;
    }
}
