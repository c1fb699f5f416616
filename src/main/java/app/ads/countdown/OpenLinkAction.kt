/*
 * A callable click action that opens the ad's Android URL in any app that handles ACTION_VIEW,
 * then sets the shared UnityAdManager.adState to 2.
 */
package app.ads.countdown

import android.content.Intent
import android.net.Uri
import app.ads.unity.UnityAdManager
import app.model.custom.CustomAdModel
import com.daldevio.adappterap.presentation.advertisement.custom.CustomAdActivity

class OpenLinkAction(val ad: CustomAdModel, val activity: CustomAdActivity) : (() -> Unit) {
    override fun invoke() {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ad.androidUrl)))

        UnityAdManager.adState = 2
    }
}
