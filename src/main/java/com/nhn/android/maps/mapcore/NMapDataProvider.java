/*
 * Shared singleton that drives map data loading for NMapView instances. start and quit are
 * reference counted and start or stop either DataManager or MapTileDataSource, chosen by the
 * static enabled flag. App info holding the map tile versions is requested through
 * MapDataRequester and cached statically with a timestamp for 12 hours. The replies come back
 * through handleMessage: what 1 carries app info or its error, and what 2 carries a
 * reverse-geocoded placemark. start must run before requestMapAppInfoWithApiKey, because it stores
 * the Context that the request relies on.
 */
package com.nhn.android.maps.mapcore;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nhn.android.data.DataConfig;
import com.nhn.android.data.DataManager;
import com.nhn.android.maps.NMapActivity;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.maplib.MapLibConfig;
import com.nhn.android.maps.nmapdata.DataError;
import com.nhn.android.maps.nmapdata.MapDataHandler;
import com.nhn.android.maps.nmapdata.MapDataRequester;
import com.nhn.android.maps.nmapdata.MapVersionInfo;
import com.nhn.android.maps.nmapdata.TileCacheStorage;
import com.nhn.android.maps.nmapmodel.MapAppInfo;
import com.nhn.android.maps.nmapmodel.MapAppInfoResult;
import com.nhn.android.maps.nmapmodel.NMapError;
import com.nhn.android.maps.nmapmodel.NMapPlacemark;
import com.nhn.android.util.Assertion;

import java.net.URLEncoder;
import java.util.Calendar;

public class NMapDataProvider {
	/**
	 * Static, so it outlives the instance; it is null until the first reply arrives or after it
	 * expires in start.
	 */
	private static MapAppInfo appInfo;

	/**
	 * Epoch milliseconds of the last applyMapInfo; 0 means unset.
	 */
	private static long appInfoTime;

	/**
	 * Built once by buildAppKey and reused on every later call.
	 */
	private static String appKey;

	/**
	 * Selects the DataManager path when true and MapTileDataSource when false; start, quit and
	 * getTileDataProvider all branch on it.
	 */
	private static boolean enabled = true;

	private static NMapDataProvider instance;

	private static boolean tileCachesInStorage = false;

	private String apiKey;

	private Context context;

	/**
	 * Set when start found DataManager already running, so the last quit leaves it running.
	 */
	private boolean pendingInit;

	/**
	 * Number of start calls not yet matched by quit.
	 */
	private int refCount;

	private NMapDataProvider() {
		this.apiKey = null;
		this.refCount = 0;
		this.pendingInit = false;
		this.context = null;
	}

	/**
	 * Mutates and returns the same object. For example, code 1030 with a null message becomes
	 * "Network error", while code 1040 keeps its null message.
	 */
	private DataError normalizeError(DataError error) {
		if((error.mErrMsg == null) && ((error.mErrCode >= 1024) && (error.mErrCode <= 1038))) {
			error.mErrMsg = "Network error";
		}

		return error;
	}

	/**
	 * When versionInfo is not valid, the returned MapAppInfo keeps its default version fields.
	 */
	private MapAppInfo convertMapInfo(
			MapAppInfoResult result) {
		MapAppInfo info = new MapAppInfo();
		MapVersionInfo versionInfo = result.versionInfo;
		if(versionInfo.isValid()) {
			info.mapVersion.primaryVersion = MapAppInfo.toVersion(versionInfo.primaryVersion);
			info.mapVersion.primaryVersionHd = MapAppInfo.toVersion(versionInfo.primaryVersionHd);
			info.mapVersion.secondaryVersion = MapAppInfo.toVersion(versionInfo.secondaryVersion);
			info.mapVersion.secondaryVersionHd = MapAppInfo.toVersion(versionInfo.secondaryVersionHd);
			info.mapVersion.tertiaryVersion = MapAppInfo.toVersion(versionInfo.tertiaryVersion);
			info.mapVersion.tertiaryVersionHd = MapAppInfo.toVersion(versionInfo.tertiaryVersionHd);
			info.mapVersion.mergedVersion = MapAppInfo.toVersion(versionInfo.mergedVersion);
			info.mapVersion.mergedVersionHd = MapAppInfo.toVersion(versionInfo.mergedVersionHd);
		}

		return info;
	}

	/**
	 * Example: appName "com.example.app" with versionName "1.2" gives
	 * "android_com.example.app_1.2". If the version lookup fails, "0.0.0" is used; if encoding the
	 * name fails, the raw name is kept. A null ctx returns the current key, which may still be
	 * null.
	 */
	private final String buildAppKey(Context ctx, String appName) {
		String version;
		if(!Assertion.checkNotNull(ctx)) {
			return appKey;
		}

		if(appKey == null) {
			try {
				appName = URLEncoder.encode(appName, "UTF-8");
			} catch(Exception e) {
				e.printStackTrace();
			}

			try {
				version = URLEncoder.encode(ctx.getPackageManager().getPackageInfo(
						ctx.getPackageName(), 0).versionName, "UTF-8");
			} catch(Exception e) {
				e.printStackTrace();
				version = "0.0.0";
			}

			appKey = "android_" + appName + "_" + version;
		}

		return appKey;
	}

	private void initDataManager() {
		if(NMapDataProvider.enabled) {
			DataManager.getInstance().prepare(2);
		}
	}

	private void notifyReverseGeocoder(NMapPlacemark placemark, NMapError error,
			NMapActivity.OnDataProviderListener listener) {
		if(listener != null) {
			listener.onReverseGeocoderResponse(placemark, error);
		}
	}

	/**
	 * The previous appInfo state is captured before it is overwritten, so the view receives
	 * handleMapInitialized only for the first app info.
	 */
	private void applyMapInfo(MapAppInfo info,
			Handler handler, NMapView mapView) {
		boolean hadAppInfo = NMapDataProvider.appInfo != null;
		NMapDataProvider.appInfo = info;
		NMapDataProvider.appInfoTime = Calendar.getInstance().getTime()
				.getTime();
		this.applyMapInfoToView(info, handler, mapView, hadAppInfo);
	}

	private void applyMapInfoToView(MapAppInfo info,
			Handler handler, NMapView mapView, boolean alreadyInitialized) {
		if(mapView == null) {
			return;
		}

		MapAppInfo.MapVersion version = info.mapVersion;
		if(MapLibConfig.mergedVersionEnabled) {
			mapView.getMapController().setMapVersionMerged(version.mergedVersion);
			mapView.getMapController().setMapVersionMergedHD(version.mergedVersionHd);
		}

		// When setMapVersionUrl returns true, any stored tile caches are cleared for ids 0 to 2
		// and the map reloads.
		if(mapView.getMapController().setMapVersionUrl(version.primaryVersion, version.secondaryVersion,
				version.primaryVersionHd, version.secondaryVersionHd,
				version.tertiaryVersionHd, version.tertiaryVersion)) {
			if(NMapDataProvider.tileCachesInStorage) {
				MapDataRequester.clearCache(handler, 0, 0);
				MapDataRequester.clearCache(handler, 0, 1);
				MapDataRequester.clearCache(handler, 0, 2);
			}

			mapView.getMapController().reload();
		}

		if(!alreadyInitialized) {
			mapView.handleMapInitialized(null);
		}
	}

	public static NMapDataProvider getInstance() {
		if(NMapDataProvider.instance == null) {
			NMapDataProvider.instance = new NMapDataProvider();
		}

		return NMapDataProvider.instance;
	}

	/**
	 * This copies this.apiKey into DataConfig, so requestMapAppInfoWithApiKey assigns it first.
	 */
	protected void storeAppInfo(int type, String key) {
		if(NMapDataProvider.enabled) {
			DataConfig.setAppInfo(type, key);
			DataConfig.apiKey = this.apiKey;
		}
	}

	/**
	 * Requires appKey, so it only works after requestMapAppInfoWithAppName has built it. The
	 * result arrives in handleMessage as what 2.
	 */
	public void findPlacemarkAtLocation(double longitude, double latitude,
			Handler handler) {
		if(NMapDataProvider.enabled) {
			if(NMapDataProvider.appKey != null) {
				this.initDataManager();
				MapDataRequester.requestPlacemark(handler, 2, longitude, latitude);
			} else {
				Log.e("NMapDataProvider",
						"findPlacemarkAtLocation: NMapView is not initialized yet.");
			}
		}
	}

	public NMapTileData.Provider getTileDataProvider() {
		return NMapDataProvider.enabled ? MapDataRequester.getTileDataProvider() : MapTileDataSource.getInstance();
	}

	/**
	 * Returns false only for unknown what values; what 0 is accepted and ignored.
	 */
	public boolean handleMessage(Message message, Handler handler, NMapView mapView,
			NMapActivity.OnDataProviderListener listener) {
		boolean handled = true;
		switch (message.what) {
		case 0:
			break;

		case 1: {
			if(message.obj instanceof MapAppInfo) {
				this.applyMapInfo(((MapAppInfo) message.obj),
						handler, mapView);
			} else if(message.obj instanceof MapAppInfoResult) {
				this.applyMapInfo(this
						.convertMapInfo(((MapAppInfoResult) message.obj)),
						handler, mapView);
			} else if(message.obj instanceof DataError) {
				DataError error = this.normalizeError(((DataError) message.obj));
				NMapError mapError = new NMapError(error.mErrCode, error.mErrMsg);
				// The error reaches the view only when no app info is held yet, so a failed
				// refresh keeps the cached versions.
				if(mapView != null && NMapDataProvider.appInfo == null) {
					mapView.handleMapInitialized(mapError);
				}
			}

			return handled;

		}

		case 2: {
			if(message.obj instanceof NMapPlacemark) {
				this.notifyReverseGeocoder(((NMapPlacemark) message.obj), null,
						listener);
			} else if(message.obj instanceof DataError) {
				DataError error = this.normalizeError(((DataError) message.obj));
				this.notifyReverseGeocoder(null,
						new NMapError(error.mErrCode, error.mErrMsg), listener);
			}

			break;
		}

		default: {
			return false;
		}
		}

		return handled;
	}

	/**
	 * Calls made when refCount is already 0 do nothing, so unmatched quits cannot go negative.
	 */
	public void quit(NMapView mapView) {
		if(this.refCount > 0) {
			--this.refCount;
			if(this.refCount == 0) {
				if(NMapDataProvider.enabled) {
					if(!this.pendingInit) {
						DataManager.getInstance().stop();
					}
				} else {
					MapTileDataSource.getInstance().stop();
				}
			}
		}
	}

	/**
	 * Without a stored context, from start, it records the key and returns without requesting
	 * anything.
	 */
	public void requestMapAppInfoWithApiKey(String apiKey, Handler handler,
			NMapView mapView, boolean alreadyInitialized) {
		this.apiKey = apiKey;
		if(!Assertion.checkNotNull(this.context)) {
			return;
		}

		DataConfig.setPackageName(this.context.getPackageName());
		this.requestMapAppInfoWithAppName(this.context.getPackageName(), handler,
				mapView, alreadyInitialized);
	}

	/**
	 * With no cached info, the app key is stored and a request is sent. With cached info, it is
	 * applied at once and is refetched only if it is older than 12 hours. Example: cached info
	 * saved 13 hours ago is applied and then requested again, while info saved 2 hours ago is only
	 * applied.
	 */
	public void requestMapAppInfoWithAppName(String appName, Handler handler,
			NMapView mapView, boolean alreadyInitialized) {
		if(!NMapDataProvider.enabled) {
			return;
		}

		if(NMapDataProvider.appInfo == null) {
			this.storeAppInfo(3, this.buildAppKey(this.context, appName));
		} else {
			this.applyMapInfoToView(NMapDataProvider.appInfo, handler, mapView, alreadyInitialized);
			// Cached info without a timestamp is applied but never refreshed here.
			if(NMapDataProvider.appInfoTime <= 0) {
				return;
			}

			// cached app info is refreshed only after 12 hours
			if(Calendar.getInstance().getTime().getTime()
					- NMapDataProvider.appInfoTime <= 43200000) {
				return;
			}
		}

		MapDataRequester.request(handler, 1, 0);
	}

	public void setTileCachesInStorage(boolean cachesInStorage) {
		NMapDataProvider.tileCachesInStorage = cachesInStorage;
	}

	public void start(Context ctx, NMapView mapView) {
		// drop app info older than 12 hours
		if((NMapDataProvider.appInfoTime > 0)
				&& ((Calendar.getInstance().getTime().getTime() - NMapDataProvider.appInfoTime) > 43200000)) {
			// Clearing both fields forces the next requestMapAppInfoWithAppName to fetch fresh
			// info.
			NMapDataProvider.appInfo = null;
			NMapDataProvider.appInfoTime = 0;
		}

		if(this.refCount == 0) {
			if(NMapDataProvider.enabled) {
				DataConfig.setCacheInStorage(NMapDataProvider.tileCachesInStorage);
				TileCacheStorage cacheStorage = NMapDataProvider.tileCachesInStorage
						? TileCacheStorage.getInstance()
						: null;
				if(DataManager.getInstance().isStopped()) {
					DataManager.getInstance().start(ctx, MapDataHandler.getInstance(), cacheStorage, false);
					this.pendingInit = false;
				} else {
					this.pendingInit = true;
				}
			} else {
				MapTileDataSource.getInstance().start();
			}

			// The context is stored only on the first start, so later callers' contexts are
			// ignored until the count returns to 0.
			this.context = ctx;
		}

		++this.refCount;
	}

	/**
	 * Changing this while started leaves quit stopping a different source than the one start
	 * began.
	 */
	public void useNMapDataprovider(boolean useProvider) {
		NMapDataProvider.enabled = useProvider;
	}
}
