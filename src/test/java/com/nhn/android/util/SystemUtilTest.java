/*
 * Checks that writeLog appends each message as its own line to a file in external storage, named
 * by the device model and today's month and day, and that it writes nothing while storage is
 * unmounted.
 */
package com.nhn.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilTest {

    @Test
    public void writeLogAppendsToTheDatedFileWhenStorageIsMounted() throws Exception {
        // Named the way the logger is expected to name its file, with today's date formatted as
        // MM-dd.
        File log = new File(Environment.getExternalStorageDirectory(),
                "log_location_" + Build.MODEL + "_" + new SimpleDateFormat("MM-dd").format(new Date()) + ".txt");
        // While unmounted the message is lost and no file appears; once mounted, two writes append
        // in order, each ending with a newline.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        SystemUtil.writeLog("tag", "lost");
        assertFalse(log.exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SystemUtil.writeLog("tag", "first");
        SystemUtil.writeLog("tag", "second");
        assertEquals("first\nsecond\n", new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
    }
}
