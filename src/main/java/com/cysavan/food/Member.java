/*
 * Holds one user's login details, order options and display settings as instance fields behind
 * plain getters and setters, two of which log the value they receive. It also keeps a set of
 * static customer, order and company values that every instance and any other code reads and
 * writes directly, with no accessor. Nothing here validates input or enforces an order of calls;
 * unset object fields stay null and unset ints stay 0.
 */
package com.cysavan.food;

import com.cysavan.food.network.DebugLog;

public class Member {
    private String m_strID;
    private String m_strCoID;
    private String m_strPwd;
    private String m_strConfigSido;
    /**
     * Both navigation strings start empty rather than null, so getNavi returns "" and getNaviName
     * can call length() before any setter has run.
     */
    private String m_strNavi = "";
    private String m_strNaviName = "";
    private int m_iOrderSelectDelivery;
    private int m_iOrderSelectQuick;
    public int getOrderSelectDelivery() {return m_iOrderSelectDelivery;}
    public void setOrderSelectDelivery(int orderSelectDelivery) {
        // Logs the incoming value before storing it, so each change to this option shows up in the
        // debug log.
        DebugLog.log("OrderSelectDelivery = " + Integer.toString(orderSelectDelivery));
        this.m_iOrderSelectDelivery = orderSelectDelivery;
    }

    public int getOrderSelectQuick() {return m_iOrderSelectQuick;}
    public void setOrderSelectQuick(int orderSelectQuick) {
        DebugLog.log("OrderSelectQuick = " + Integer.toString(orderSelectQuick));
        this.m_iOrderSelectQuick = orderSelectQuick;
    }

    private int m_iIsOrderShow;
    public int getIsOrderShow() {
        return m_iIsOrderShow;
    }

    public void setIsOrderShow(int m_iIsOrderShow) {
        this.m_iIsOrderShow = m_iIsOrderShow;
    }


    private int m_iIsOrderAccept;
    public int getIsOrderAccept() {
        return m_iIsOrderAccept;
    }

    public void setIsOrderAccept(int m_iIsOrderAccept) {
        this.m_iIsOrderAccept = m_iIsOrderAccept;
    }

    public Member() {

    }

    public String getId() {
        return m_strID;
    }

    public void setNavi(String strNavi) {m_strNavi = strNavi; }

    public String getNavi() {
        return m_strNavi;
    }

    public void setNaviName(String strNaviName) {m_strNaviName = strNaviName;}

    public String getNaviName() {
        // On an empty name the placeholder is written back into the field, not just returned, so
        // it persists until setNaviName stores a new value.
        if(m_strNaviName.length() == 0)
            m_strNaviName = "네비게이션 설정하세요.";

        return m_strNaviName;
    }

    public String getPwd() {
        return m_strPwd;
    }

    public String getConfigSido() {
        return m_strConfigSido;
    }

    public void setId(String strID) {
        this.m_strID = strID;
    }

    public void setCoID(String strCoID) {
        this.m_strCoID = strCoID;
    }

    public String getCoID() {
        return m_strCoID;
    }

    public void setPwd(String strPwd) {
        this.m_strPwd = strPwd;
    }

    public void setConfigSido(String strConfigSido) {
        this.m_strConfigSido = strConfigSido;
    }

    private int m_iOrderTimer;

    public int getOrderTimer() {return m_iOrderTimer;}

    public void setOrderTimer(int orderTimer) {
        this.m_iOrderTimer = orderTimer;
    }

    private int m_iPoint;
    public int getPoint() {
        return m_iPoint;
    }
    public void setPoint(int iPoint) {
        m_iPoint = iPoint;
    }

    /**
     * Kept as a byte, so only -128 to 127 fit; the getter widens it to int with its sign, so a
     * stored byte of -1 comes back as int -1, not 255.
     */
    private byte m_byPenalty;
    public int getPenalty() {
        return m_byPenalty;
    }
    public void setPenalty(byte byPenalty) {
        this.m_byPenalty = byPenalty;
    }

    /**
     * Starts false, so auto-login stays off until setAutoLogin(true) is called.
     */
    private boolean m_isAutoLogin = false;
    public void setAutoLogin(boolean bCheck)
    {
        this.m_isAutoLogin = bCheck;
    }
    public boolean getAutoLogin()
    {
        return  m_isAutoLogin;
    }

    private int m_Count = 0;
    public void  setCount(int count)
    {
        this.m_Count = count;
    }

    public int getCount()
    {
        return m_Count;
    }

    private String m_RiderName = "";
    public void setRiderName(String Name)
    {
        this.m_RiderName = Name;
    }
    public String getRiderName()
    {
        return m_RiderName;
    }

    private String m_AgencyCode = "";
    /**
     * The parameter name differs from the field, but the value is stored unchanged as the agency
     * code.
     */
    public void setAgencyCode(String agencyName) { this.m_AgencyCode = agencyName; }
    public String getAgencyCode() { return m_AgencyCode; }


    /**
     * These static fields are one copy per process, shared by all Member objects, and read or
     * changed directly by name; their initial values, such as "0" for IDs and point and 1041 for
     * m_CoId, hold until some code assigns them.
     */
    public static String m_CustomerID = "0";
    public static String m_CustomerName = "";
    public static String m_PhoneNumber = "0";
    public static String m_CAdd1 = "";

    public static String m_CSMemo = "";
    public static String m_CPriMemo = "";
    public static String m_CompanyTel = "02-123-4567";
    public static int m_OrderTotalCost = 0;
    public static String m_OrderInfoStr = "";
    public static int m_CoId = 1041;

    public static String m_Cash = "";
    public static String m_point = "0";
    public static String m_version = "";
    public static String m_Email = "";
    public static String m_CHp = "";
    public static String m_CHp1 = "";
    public static String m_favAddr1 = "";
    public static String m_favAddr2 = "";
    public static int m_Version;

    public static String m_SelectCompanyTel = "";
    public static String m_SelectCompanyCoID = "";

    public static  boolean bAddr_Search = true;

    /**
     * Package-private with no initializer, so it stays null until setSASCardNo is called.
     */
    String m_CardNo;

    public void setSASCardNo(String cardNo)
    {
        this.m_CardNo = cardNo;
    }

    public String getSASCardNo() { return m_CardNo;}
}
