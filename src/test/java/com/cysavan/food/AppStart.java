/*
 * Runs the real launch path under Robolectric: the launcher intent starts IntroActivity, three
 * idle seconds on the main looper let the splash start its next screen, and that intent builds
 * MainActivity. The run waits until the shop list has rows and lets one more frame lay it out. It
 * then walks the visible view tree printing its texts and draws the whole window into a PNG.
 * Native graphics mode makes the drawing produce real pixels, and the qualifiers fix a 360 by 640
 * dp screen at xhdpi, where each dp is two pixels.
 */
package com.cysavan.food;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone's launcher does, against the food server that food.server names (see
 * README): the splash hands over to the main screen, which loads its shops. Prints the texts on
 * the screen and writes target/screenshot.png. Not one of the tests: run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws IOException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
        // Three seconds covers the splash's delay of about two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView shops = main.findViewById(R.id.recyclerview);
        // getItemCount also counts RecyclerAdapter's fixed text rows, so only listViewItemList
        // shows that shops have arrived.
        TestServer.waitFor(() -> shops.getAdapter().getItemCount() > 0
                && ((RecyclerAdapter) shops.getAdapter()).listViewItemList.size() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays it out

        View screen = main.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size, which is why the extra frame is idled
        // first.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(picture));
        // The path is relative to the working directory, and the target directory must already
        // exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Children are visited in order, so texts print depth first, as the tree nests them.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
