/*
 * Plain stand-in for Unity Ads (ad service, not rebuilt): a load reports the placement ready on the
 * main thread, or an error when the game id or placement is empty; show writes one log line naming
 * the network and placement and reports start, then finish COMPLETED. Every listener handed to
 * initialize hears every event, as the SDK's listeners do.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    public enum UnityAdsError {INVALID_ARGUMENT, SHOW_ERROR}

    private static String gameId = "";
    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();
    private static final Set<String> ready = new HashSet<>();

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.gameId = gameId;
        listeners.add(listener);
    }

    public static void load(final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (gameId == null || gameId.isEmpty() || placementId == null || placementId.isEmpty()) {
                    for (IUnityAdsListener listener : listeners()) {
                        listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "Invalid game id or placement");
                    }
                } else {
                    ready.add(placementId);
                    for (IUnityAdsListener listener : listeners()) {
                        listener.onUnityAdsReady(placementId);
                    }
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (!ready.remove(placementId)) {
            for (IUnityAdsListener listener : listeners()) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement not ready: " + placementId);
            }
            return;
        }
        Log.i("UnityAds", "ad shown: " + placementId);
        for (IUnityAdsListener listener : listeners()) {
            listener.onUnityAdsStart(placementId);
        }
        for (IUnityAdsListener listener : listeners()) {
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }

    private static IUnityAdsListener[] listeners() {
        return listeners.toArray(new IUnityAdsListener[0]);
    }
}
