/*
 * Checks the splash's timing. Started from the launcher intent, it opens MainActivity and finishes
 * between 1.9 and 2.1 seconds later, and a back press before then stops it from opening anything.
 * Main looper time only advances through idleFor, so each test moves the clock by hand.
 */
package com.cysavan.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /** The splash, started as the phone's launcher starts the app. */
    private IntroActivity launch() {
        // Resolving the launcher intent through the package manager also checks that the manifest
        // makes IntroActivity the launcher screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(IntroActivity.class.getName(), info.activityInfo.name);
        // The resolved class is set on the intent, so the built activity gets the intent as the
        // launcher would send it.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class, launcher);
        return controller.setup().get();
    }

    @Test
    public void splashOpensMainAboutTwoSecondsLater() {
        IntroActivity intro = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(intro).getNextStartedActivity());

        // 1900 plus 200 ms puts the clock at 2100 ms, past the splash's delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, intro.isFinishing());
    }

    @Test
    public void backOnTheSplashStopsIt() {
        IntroActivity intro = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Pressed at 500 ms, well before the delay; three more seconds then pass with nothing
        // started.
        intro.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(intro).getNextStartedActivity());
    }
}
