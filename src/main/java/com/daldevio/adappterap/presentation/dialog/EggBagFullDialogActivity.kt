/*
 * Dialog screen shown when the egg bag is full. The reason passed in the argType extra picks the
 * sub-message. Cancel runs FinishEggBagFullAction and confirm runs OpenEggBagFromFullAction. When
 * the reason is NO_SPACE_FROM_GIFT_BOX, finish posts EggPointWidgetPlaceholder on EventBus.
 */
package com.daldevio.adappterap.presentation.dialog

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.di.components.EggPointWidgetPlaceholder
import app.di.components.EventBus
import app.dialog.finish.EggBagFullDialogBase
import app.dialog.finish.FinishEggBagFullAction
import app.dialog.finish.OpenEggBagFromFullAction
import app.ui.widget.onClickThrottled
import com.daldevio.adappterap.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EggBagFullDialogActivity : EggBagFullDialogBase() {

    var reason: EggBagFullReason? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_egg_bag_full)
        @Suppress("DEPRECATION")
        reason = intent.getSerializableExtra("argType") as? EggBagFullReason
        findViewById<TextView>(R.id.no_space_sub_message).text =
            if (reason == EggBagFullReason.NO_SPACE_FROM_GIFT_BOX) {
                getString(R.string.golden_egg_dialog_no_space_gift)
            } else {
                getString(R.string.golden_egg_dialog_no_space)
            }
        val btnCancel = findViewById<Button>(R.id.no_space_btn_cancel)
        btnCancel.onClickThrottled(FinishEggBagFullAction(this))
        val btnConfirm = findViewById<Button>(R.id.no_space_btn_confirm)
        btnConfirm.onClickThrottled(OpenEggBagFromFullAction(this))
    }

    override fun onBackPressed() {
        // Do nothing.
    }

    /**
     * The event is posted before super.finish, so it goes out on every finish call with the
     * gift-box reason, whatever triggers it; the zero transition resources then drop the exit
     * animation.
     */
    override fun finish() {
        if (reason == EggBagFullReason.NO_SPACE_FROM_GIFT_BOX) EventBus.post(EggPointWidgetPlaceholder())
        super.finish()
        overridePendingTransition(0, 0)
    }

    enum class EggBagFullReason {
        NO_SPACE_OUTSIDE_OF_BAG,
        NO_SPACE_FROM_GIFT_BOX
    }

}
