/*
 * Static helpers for formatting a time in milliseconds, reading a stream into one string,
 * sleeping, and appending a line to a daily log file on external storage.
 */
package com.nhn.android.util;

import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SystemUtil {
    /**
     * date is in milliseconds since the epoch; the pattern follows SimpleDateFormat and uses the
     * default locale and time zone.
     */
    public static String formatDate(long date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = new Date(date);
        return sdf.format(d);
    }

    /**
     * Line terminators are dropped and lines joined with no separator, so "a\nb" yields "ab". It
     * uses the platform default charset, does not close the stream, and on IOException returns
     * whatever was read so far.
     */
    public static String readStream(InputStream is) {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    
    public static void pauseThread(long time) { 
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // the caller still sees the interruption
        }
    }

    /**
     * Returns silently when external storage is not mounted. Otherwise it appends the value plus a
     * newline to log_location_<model>_<MM-dd>.txt in the storage root. The file name has no year,
     * so the same month and day share one file.
     */
    public static void writeLog(String tag, String strValue) {
        String sdata = "";

        String ext = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(ext))
            return;

        SimpleDateFormat transFormat = new SimpleDateFormat("MM-dd");
        Calendar cal = Calendar.getInstance();

        sdata = transFormat.format(cal.getTime());
        String msg = String.format("%s\n", strValue);
        try {
        	FileWriter out = new FileWriter(Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/log_location_" + Build.MODEL + "_" + sdata + ".txt", true);
        	BufferedWriter bout = new BufferedWriter(out);
            try{
                bout.write(msg);
                bout.flush();
            } finally {
                // Closing in finally releases the file even when the write throws.
                bout.close();
                out.close();
            }            
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
