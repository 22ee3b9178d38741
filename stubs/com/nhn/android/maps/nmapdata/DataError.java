/*
 * Stand-in for the map SDK (its jar is not served here): the error of a map data request.
 */
package com.nhn.android.maps.nmapdata;

public class DataError {
    public int mErrCode;
    public String mErrMsg;

    public DataError(int errCode, String errMsg) {
        mErrCode = errCode;
        mErrMsg = errMsg;
    }
}
