/*
 * Stand-in for the map SDK (its jar is not served here): the data layer's settings.
 */
package com.nhn.android.data;

public class DataConfig {
    public static String apiKey;
    public static int appInfoType;
    public static String appInfoKey;
    public static String packageName;
    public static boolean cacheInStorage;

    public static void setAppInfo(int type, String key) {
        appInfoType = type;
        appInfoKey = key;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static void setCacheInStorage(boolean inStorage) {
        cacheInStorage = inStorage;
    }
}
