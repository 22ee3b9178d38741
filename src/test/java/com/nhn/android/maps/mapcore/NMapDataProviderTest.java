/*
 * Tests the map data provider singleton with a recording map view. The view's controller keeps the
 * six versions it is given and counts reloads, and a main-looper handler copies each message
 * before passing it back to the provider. Messages enter either directly through handle() or as
 * replies posted to that handler, so both immediate handling and asynchronous answers are
 * observed. The provider and the DataManager are process-wide singletons, so their state carries
 * from one step to the next.
 */
package com.nhn.android.maps.mapcore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nhn.android.data.DataConfig;
import com.nhn.android.data.DataManager;
import com.nhn.android.maps.NMapActivity;
import com.nhn.android.maps.NMapController;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.nmapdata.DataError;
import com.nhn.android.maps.nmapmodel.MapAppInfoResult;
import com.nhn.android.maps.nmapmodel.NMapError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NMapDataProviderTest {
    private final NMapDataProvider provider = NMapDataProvider.getInstance();

    /** A map view that records its initialization, its versions and its reloads. */
    private static class RecordingView extends NMapView {
        final List<NMapError> initialized = new ArrayList<>();
        int[] versions;
        int reloads;
        /**
         * Records the versions, then still returns the superclass's answer on whether any version
         * changed; the reload count below follows that answer. reload() only counts and does not
         * call the superclass.
         */
        private final NMapController controller = new NMapController() {
            @Override
            public boolean setMapVersionUrl(int p, int s, int pHd, int sHd, int tHd, int t) {
                versions = new int[] {p, s, pHd, sHd, tHd, t};
                return super.setMapVersionUrl(p, s, pHd, sHd, tHd, t);
            }

            @Override
            public void reload() {
                reloads++;
            }
        };

        @Override
        public NMapController getMapController() {
            return controller;
        }

        @Override
        public void handleMapInitialized(NMapError error) {
            initialized.add(error);
        }
    }

    private final RecordingView view = new RecordingView();
    private final List<NMapError> placemarkErrors = new ArrayList<>();
    private final NMapActivity.OnDataProviderListener listener = (placemark, error) -> placemarkErrors.add(error);
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // A copy is kept because the looper recycles the original after dispatch, which would
            // wipe its what before the assertions read it.
            received.add(Message.obtain(message));
            // Passing itself as the handler lets any further replies loop back through here.
            provider.handleMessage(message, this, view, listener);
        }
    };

    /**
     * Direct entry: the message has no target, and the provider is handed the recording handler
     * for its replies.
     */
    private void handle(int what, Object obj) {
        provider.handleMessage(Message.obtain(null, what, obj), handler, view, listener);
    }

    /**
     * Only three version fields are set; the others come through as 0, as the expected {100, 200,
     * 101, 0, 0, 0} below shows.
     */
    private static MapAppInfoResult appInfo(String primary) {
        MapAppInfoResult result = new MapAppInfoResult();
        result.versionInfo.primaryVersion = primary;
        result.versionInfo.secondaryVersion = "200";
        result.versionInfo.primaryVersionHd = "101";
        return result;
    }

    @Test
    public void startAndQuitStartAndStopTheDataManagerOnce() {
        // Starts nest: two starts need two quits before the data manager stops, and a surplus quit
        // changes nothing.
        provider.start(RuntimeEnvironment.getApplication(), view);
        provider.start(RuntimeEnvironment.getApplication(), view);
        assertFalse(DataManager.getInstance().isStopped());
        provider.quit(view);
        assertFalse(DataManager.getInstance().isStopped());
        provider.quit(view);
        assertTrue(DataManager.getInstance().isStopped());
        provider.quit(view); // one quit too many is ignored
        provider.start(RuntimeEnvironment.getApplication(), view);
        assertFalse(DataManager.getInstance().isStopped());
        provider.quit(view);

        // a data manager that ran before start is left running
        DataManager.getInstance().start(null, null, null, false);
        // The manager was already running when the provider started, so the provider's quit leaves
        // it running and the test stops it itself.
        provider.start(RuntimeEnvironment.getApplication(), view);
        provider.quit(view);
        assertFalse(DataManager.getInstance().isStopped());
        DataManager.getInstance().stop();
    }

    /** One sequence: the provider keeps its app info for the whole process. */
    @Test
    public void answersOfTheMapServerReachTheViewAndTheListener() {
        // before any app info: an error is an initialization error, a placemark request is dropped
        handle(1, new DataError(1030, null));
        // With no app info yet, each DataError reaches the view as an initialization error: code
        // 1030 carries the message Network error, and 2000 carries none.
        handle(1, new DataError(2000, null));
        assertEquals(2, view.initialized.size());
        assertEquals("Network error", view.initialized.get(0).message);
        assertEquals(1030, view.initialized.get(0).code);
        assertNull(view.initialized.get(1).message);
        // Dropped: idling the looper delivers nothing to the handler.
        provider.findPlacemarkAtLocation(127.0, 37.5, handler);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());

        // the app-info request reaches the map server stand-in, which can't be reached
        provider.start(RuntimeEnvironment.getApplication(), view);
        // The app-info key combines the package name and the app version. The failed reply comes
        // through the handler once the looper idles, and it reaches the view as a third
        // initialization error.
        provider.requestMapAppInfoWithApiKey("key", handler, view, false);
        assertEquals("android_com.cysavan.food_1.0", DataConfig.appInfoKey);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(1, received.get(0).what);
        assertEquals(3, view.initialized.size());

        // app info: versions applied, reloaded when they change, initialized once
        view.initialized.clear();
        // The first app info applies the versions and reloads once; the same versions again leave
        // the count at 1; a new primary version reloads again.
        handle(1, appInfo("100"));
        assertArrayEquals(new int[] {100, 200, 101, 0, 0, 0}, view.versions);
        assertEquals(1, view.reloads);
        handle(1, appInfo("100"));
        assertEquals(1, view.reloads);
        handle(1, appInfo("102"));
        assertEquals(2, view.reloads);
        // Only the first app info initializes the view, and it does so with a null error.
        assertEquals(1, view.initialized.size());
        assertNull(view.initialized.get(0));
        handle(1, new DataError(1024, null)); // a failed refresh leaves the map alone
        assertEquals(1, view.initialized.size());

        // placemarks now reach the map server, and its answer the listener
        provider.findPlacemarkAtLocation(127.0, 37.5, handler);
        // With app info in place, the placemark request gets an answer, and its failure reaches
        // the listener with Network error.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, placemarkErrors.size());
        assertEquals("Network error", placemarkErrors.get(0).message);
        // A message id the provider does not handle makes it return false.
        assertFalse(provider.handleMessage(Message.obtain(null, 7), handler, view, listener));
        // Balances the start made before the app-info request.
        provider.quit(view);
    }
}
