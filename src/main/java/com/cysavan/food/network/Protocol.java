/*
 * Collects the client's shared constants (server addresses, buffer sizes, call-state byte codes
 * and numeric command codes), plus getOrderState, which turns a call-state code into a Korean
 * label for display.
 */
package com.cysavan.food.network;

public class Protocol {

    /**
     * While false, DebugLog.log and DebugLog.err write nothing; this Boolean is unboxed in their
     * checks.
     */
    public static final Boolean DEBUG = false;
    public static final int VERSION = 0;
    /**
     * The food server every screen posts to; the system property food.server points it elsewhere.
     */
    public static final String CMD_SERVER = System.getProperty("food.server", "http://food-server.example/food_server/");


    public static final String SERVER_IP = "203.0.113.10";
    public static final int SERVER_PORT = 7001;

    public static final boolean TESTPG = false;
    public static final int HEAD_SIZE = 8;

    /**
     * Endpoint of the public Google Geocoding API, which answers in JSON.
     */
    public static final String HTTP_GOOGLE = "http://maps.googleapis.com/maps/api/geocode/json";

    public static final int SEND_PACKET_SIZE = 2048;
    public static final int RECV_PACKET_SIZE = 2048;


    public static final byte ANDROID = 5;
    /**
     * Call-state codes compared by getOrderState; CALL_RESERVE gets no label there.
     */
    public static final byte CALL_RESERVE = 1;
    public static final byte CALL_ACCEPT = 2;
    public static final byte CALL_ACCEPT_COMPLETE = 5;
    public static final byte CALL_PICKUP_STATE = 6;
    public static final byte CALL_ARRIVED = 10;
    public static final byte CALL_SHOP_CANCEL = 51;

    public static final byte CALL_STATE_COUNT = 5;
    public static final int ORDER_LIST_COUNT = 6;
    /**
     * Command codes fall in blocks of hundreds, from 1000 to 2001; TS_CMD_SHOP_MENU (1300) sits
     * below TS_CMD_ORDERADD (1301) even though it is declared after it.
     */
    public static final int TS_CMD_LOGIN = 1000;
    public static final int TS_CMD_REG = 1001;
    public static final int TS_CMD_FAV_ADD = 1002;
    public static final int TS_CMD_FAV_DEL = 1003;
    public static final int TS_CMD_FAV_LIST = 1004;
    public static final int TS_CMD_COMPANY_LIST_POWER = 1100;
    public static final int TS_CMD_COMPANY_LIST_NORMAL = 1101;
    public static final int TS_CMD_ORDERADD = 1301;
    public static final int TS_CMD_SHOP_MENU = 1300;
    public static final int TS_CMD_ORDERADD3_4 = 1340;
    public static final int TS_CMD_ORDERADD4 = 1400;
    public static final int TS_CMD_ORDERADD5_1 = 1500;
    public static final int TS_CMD_ORDERADD5_2 = 1520;
    public static final int TS_CMD_ORDERADD5_3 = 1530;
    public static final int TS_CMD_ORDERADD6 = 1600;
    public static final int TS_CMD_OLD_ORDER = 2000;
    public static final int TS_CMD_ORDER_CANCEL = 2001;
    public static final String SERVER_DOWNLOAD_FILE_URL = "http://download.example/helpme/android/Trobleshooter-Customer-release.apk";
    public static final String LOCAL_SAVE_FOLDER = "Download";
    public static final String VERs = "131";

    /**
     * Compares the code with five call states in turn and returns the matching Korean label;
     * CALL_RESERVE (1) and any unknown code fall through to the empty string, while 10
     * (CALL_ARRIVED) gives "완료".
     */
    public static String getOrderState(byte callState) {
        String sState="";
        if(Protocol.CALL_ACCEPT==callState) sState="접수";
        else if(Protocol.CALL_ACCEPT_COMPLETE==callState) sState="배차";
        else if(Protocol.CALL_PICKUP_STATE==callState) sState="픽업";
        else if(Protocol.CALL_ARRIVED==callState) sState="완료";
        else if(Protocol.CALL_SHOP_CANCEL==callState) sState="취소";
        return sState;
    }
}
