/*
 * A singleton that holds process-wide ad state as plain mutable fields and preloads Unity
 * interstitials according to loadRules. Any caller can write these fields; OpenLinkAction, for
 * example, sets adState.
 */
package app.ads.unity

import android.annotation.SuppressLint
import app.model.custom.CustomAdKey
import app.model.custom.CustomAdModel
import com.unity3d.ads.UnityAds

@SuppressLint("StaticFieldLeak")
object UnityAdManager {
    var adProvider: AdProvider = AdProvider.NONE
    val adCounter = CustomAdKey()
    var onLoadCallback: ((Int, Int, Int) -> Unit)? = null
    var lastShownType = -1
    var loadCount = 1
    var closedCount = 1
    var adState = 1
    var adQueue: List<CustomAdModel> = emptyList()
    /**
     * Each pair is (provider code, count limit). preloadAds compares first against AdProvider
     * codes and second against adCounter.count.
     */
    var loadRules = listOf(
        5 to 20
    )

    fun preloadAds() {
        // Readiness is read once before the loop, so every rule sees the same value.
        val isUnityReady = UnityAds.isReady()

        for (rule in loadRules) {
            // Only Unity's rules can trigger a load, and only while count is below the rule's limit.
            when (rule.first) {
                AdProvider.UNITY.code -> {
                    if (adCounter.count < rule.second && !isUnityReady) {
                        UnityAds.load("interstitial")
                    }
                }
            }
        }
    }
}
