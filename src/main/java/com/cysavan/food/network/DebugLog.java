/*
 * Writes debug and error lines to the Android log only while Protocol.DEBUG is true, prefixing
 * each with the calling class's simple name, method and line number taken from the thread's stack
 * trace.
 */
package com.cysavan.food.network;

import android.util.Log;

public class DebugLog {

    public static final String DEBUG_TAG = "[DTalk]";

    public static void log(String str) {
        if(Protocol.DEBUG){
            // Stack frame 3 is read as the code that called this method.
            String from = Thread.currentThread().getStackTrace()[3].getClassName();
            // Keeps the simple name: "com.cysavan.food.Main" gives "Main"; a name without dots stays
            // whole.
            from=from.substring(from.lastIndexOf(".")+1);
            Log.d(DEBUG_TAG + from+"."+Thread.currentThread().getStackTrace()[3].getMethodName()+"() : "+ Thread.currentThread().getStackTrace()[3].getLineNumber(), str);
        }
    }

    public static void err(String str) {
        if(Protocol.DEBUG){
            String from = Thread.currentThread().getStackTrace()[3].getClassName();
            from=from.substring(from.lastIndexOf(".")+1);
            // Unlike log, the tag stays fixed and the caller's location goes into the message
            // before ">>".
            Log.e(DEBUG_TAG, from+"."+Thread.currentThread().getStackTrace()[3].getMethodName()+"() : "+ Thread.currentThread().getStackTrace()[3].getLineNumber()+">>" + str);
        }
    }
}
