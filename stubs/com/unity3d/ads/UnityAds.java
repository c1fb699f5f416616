// Stand-in for the Unity Ads SDK's UnityAds, which is not rebuilt here: an ad service that shows
// nothing. load marks a placement loaded, and isReady tells whether any placement is.
package com.unity3d.ads;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class UnityAds {
    private static final Set<String> loaded = ConcurrentHashMap.newKeySet();

    private UnityAds() {
    }

    public static boolean isReady() {
        return !loaded.isEmpty();
    }

    /**
     * Loaded instantly here; the Unity SDK loads ads asynchronously.
     */
    public static void load(String placementId) {
        loaded.add(placementId);
    }
}
