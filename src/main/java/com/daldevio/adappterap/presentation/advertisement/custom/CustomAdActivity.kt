/*
 * Shows a full-screen ad: starts ImageCountdownTimer on the close button, sets
 * UnityAdManager.adProvider to CUSTOM_INTERSTITIAL, and loads a random entry from
 * UnityAdManager.adQueue into the ad image with Glide, with clicks going through OpenLinkAction.
 */
package com.daldevio.adappterap.presentation.advertisement.custom

import android.os.Bundle
import android.widget.ImageView
import app.ads.unity.AdProvider
import app.ads.unity.UnityAdManager
import app.ads.countdown.HiltActivity
import app.ads.countdown.ImageCountdownTimer
import app.ads.countdown.OpenLinkAction
import app.ui.widget.onClickThrottled
import com.bumptech.glide.Glide
import com.daldevio.adappterap.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CustomAdActivity : HiltActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_ad)

        val closeBtn = findViewById<ImageView>(R.id.btn_close)
        val timer = ImageCountdownTimer(closeBtn, this)
        timer.start()

        UnityAdManager.adProvider = AdProvider.CUSTOM_INTERSTITIAL

        val customAd = findViewById<ImageView>(R.id.custom_ad_view)
        // takeIf guards random(), which throws on an empty collection; an empty queue leaves the
        // ad image blank and without a click handler.
        val customAdModel = UnityAdManager.adQueue.takeIf { it.isNotEmpty() }?.random()
        customAdModel?.let {
            Glide.with(customAd).load(it.image).into(customAd)
            customAd.onClickThrottled(OpenLinkAction(it, this))
        }
    }

    /**
     * Because super is not called, the back key does not close this screen.
     */
    override fun onBackPressed() {
        // Do nothing.
    }

}
