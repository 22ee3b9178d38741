/*
 * Static helpers that turn raw values into display strings: distances in m or km, grouped money
 * amounts, dashed phone numbers and the current date in three patterns. Two getString overloads
 * decode EUC-KR byte buffers, the second stopping at a NUL byte, and isAppInstall asks the
 * PackageManager whether a package exists. No method keeps state; formatters are built fresh on
 * each call and follow the default locale and time zone.
 */
package com.cysavan.food.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

public class StringTools {

    /**
     * Values below 1000 print in meters, larger ones are divided by 1000 and shown in km; with
     * maxDecimal 1, 1234.5 becomes "1.2 km". Rounding happens after the unit is chosen, so 999.99
     * prints as 1,000 m in a comma-grouping locale.
     */
    public static String formatDistance(double distance, int maxDecimal) {

        NumberFormat df = NumberFormat.getNumberInstance();
        df.setMaximumFractionDigits(maxDecimal);

        StringBuffer buffer = new StringBuffer();

        if (distance < 1000) {
            buffer.append(df.format(distance));
            buffer.append(" m");
        } else {
            buffer.append(df.format(distance / 1000));
            buffer.append(" km");
        }

        return buffer.toString();
    }

    // 가격
    public static String formatMoney(int money) {

        NumberFormat df = NumberFormat.getNumberInstance();
        df.setMaximumFractionDigits(3);

        return df.format(money);
    }

    /**
     * Splits by digit count into three dash-joined parts: 9 digits as 2-3-4, 10 digits as 2-4-4
     * when starting with "02" and 3-3-4 otherwise, 11 digits as 3-4-4. "0212345678" becomes
     * "02-1234-5678". Any other length returns the input plus two dashes, "12345" becoming
     * "12345--", and a null phone throws.
     */
    public static String formatPhoneNumber(String phone) {

        int length = phone.length();

        String a = "";
        String b = "";
        String c = "";

        switch (length) {
            case 9:
                a = phone.substring(0, 2);
                b = phone.substring(2, 5);
                c = phone.substring(5, 9);
                break;

            case 10:

                if (!phone.substring(0, 2).equals("02")) {
                    a = phone.substring(0, 3);
                    b = phone.substring(3, 6);
                    c = phone.substring(6, 10);

                } else if (phone.substring(0, 2).equals("02")) {
                    a = phone.substring(0, 2);
                    b = phone.substring(2, 6);
                    c = phone.substring(6, 10);

                }
                break;

            case 11:

                if (!phone.substring(0, 3).equals("050")) {
                    a = phone.substring(0, 3);
                    b = phone.substring(3, 7);
                    c = phone.substring(7, 11);
                } else {
                    a = phone.substring(0, 3);
                    b = phone.substring(3, 7);
                    c = phone.substring(7, 11);
                }
                break;

            default:
                a = phone;
                b = "";
                c = "";
        }

        return String.format("%s-%s-%s", a, b, c);
    }

    /**
     * Each current-date helper formats the moment of the call; they differ only in pattern.
     */
    public static String getDateYMD() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());


        return sdf.format(date);
    }

    public static String getDateHYMD() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy년MM월dd일");
        Date date = new Date(System.currentTimeMillis());

        return sdf.format(date);
    }

    public static String getDateTime() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        Date date = new Date(System.currentTimeMillis());

        return sdf.format(date);
    }

    /**
     * Takes java.sql.Date, as imported, so a plain java.util.Date must be converted before
     * passing.
     */
    public static String getDateTime(Date date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        return sdf.format(date);
    }


    /**
     * Null gives an empty string. trim removes every leading and trailing character up to space,
     * so NUL padding goes as well.
     */
    public static String getString(byte[] byteData) {

        try {

            if (byteData == null) {

                return "";
            }

            String string = new String(byteData, "euc-kr");

            return string.trim();

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        return "";
    }


    /**
     * Decodes from start up to the first NUL byte or the array end; bytes {0x41, 0x42, 0, 0x43}
     * with start 0 give "AB", and an immediate NUL, or a start at or past the end, gives "". A
     * null array or negative start throws inside the try and returns null, unlike the other
     * overload's empty string.
     */
    @SuppressWarnings("unused")
    public static String getString(byte[] tempByteString, int start) {

        try {

            int length = tempByteString.length - start;

            int k = 0;

            // count bytes up to the first NUL terminator
            for (int i = 0; i < length; i++) {

                if (tempByteString[start + i] == 0) {

                    break;
                }

                k++;

            }


            if (k == 0) {

                return "";
            }

            byte tempByte[] = new byte[k];

            System.arraycopy(tempByteString, start, tempByte, 0, k);

            return new String(tempByte, "euc-kr").trim();


        } catch (Exception e) {
        }

        return null;
    }


    /**
     * Presence is judged only by whether getPackageInfo throws NameNotFoundException; the returned
     * activity details are discarded.
     */
    public static boolean isAppInstall(Context context, String packageName) {

        PackageManager pm = context.getPackageManager();

        boolean isInstall = false;

        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

            isInstall = true;

        } catch (PackageManager.NameNotFoundException e) {

            isInstall = false;
        }


        return isInstall;
    }

}
