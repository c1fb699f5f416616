package app.di.egg

import android.view.View
import app.model.egg.EggModel
import app.ui.widget.onClickThrottled
import com.bumptech.glide.Glide
import com.daldevio.adappterap.R
import com.daldevio.adappterap.presentation.egg.EggBagActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Binds one egg slot according to [EggModel.status] and, for hatching eggs with an amount
 * above 500, refreshes the slot's progress every minute.
 */
internal class EggSlotBinder(
    private val slot: EggModel,
    private val slotHolder: EggBagActivity.EggSlotAdapter.EggSlotHolder,
    private val index: Int,
    private val adapter: EggBagActivity.EggSlotAdapter,
    private val activity: EggBagActivity,
    private val holder: EggBagActivity.EggSlotAdapter.EggSlotHolder,
) : () -> Unit {
    fun bindSlot() {
        // Slots at an index past the end of adapter.items are placeholders with no egg behind
        // them.
        val isRealEgg = index <= adapter.items.lastIndex
        // A recycled holder stops the timer of the egg it showed before.
        holder.progressTimer?.let { activity.disposables.remove(it) }

        when (slot.status) {
            3 -> {
                slotHolder.eggImageNormal.visibility = View.INVISIBLE
                slotHolder.itemView.onClickThrottled {
                    // Evaluated when tapped, not when bound, so it uses adapter.items as it is
                    // then.
                    if (index <= adapter.items.lastIndex) {
                        activity.handleOpenResult(slot, 0)
                    }
                }
                Glide.with(activity).load(R.drawable.box_finish).into(slotHolder.bgLive)
                slotHolder.eggImage11.visibility = View.VISIBLE
                // Stored on the model so the activity can start and stop the blink later.
                slot.startGlitter = { activity.startDotsBlink(slotHolder.crossLeft, slotHolder.crossRight) }
                slot.stopGlitter = {
                    slotHolder.crossLeft.clearAnimation()
                    slotHolder.crossRight.clearAnimation()
                }
            }

            4 -> {
                slotHolder.itemView.onClickThrottled {
                    activity.handleOpenResult(slot, 0)
                }
                if (isRealEgg) {
                    slotHolder.eggImageNormal.visibility = View.VISIBLE
                } else {
                    slotHolder.eggImageNormal.visibility = View.INVISIBLE
                }
                Glide.with(activity).load(R.drawable.box_blue).into(slotHolder.bgLive)
            }

            else -> {
                slotHolder.eggImageNormal.visibility = View.INVISIBLE
                slotHolder.itemView.onClickThrottled {
                    // eggs that are still hatching have no tap action
                }

                // Placeholders get progress 0 without calling computeSlotIndex.
                val effectiveProgress = if (!isRealEgg) 0 else activity.computeSlotIndex(slot, 0)
                slot.progress = effectiveProgress

                // Yellow when the amount is 1..500, or the progress has reached 11. An amount of
                // 300 is always yellow; an amount of 0 is yellow only at progress 11 or more.
                val isYellow = (slot.amount in 1..500 || effectiveProgress >= 11)
                if (isYellow) {
                    Glide.with(activity).load(R.drawable.box_yellow).into(slotHolder.bgLive)
                    slot.startGlitter = { activity.startDotsBlink(slotHolder.crossLeft, slotHolder.crossRight) }
                    slot.stopGlitter = {
                        slotHolder.crossLeft.clearAnimation()
                        slotHolder.crossRight.clearAnimation()
                    }
                } else {
                    val bgRes = if (!isRealEgg) R.drawable.box_blue else R.drawable.bg_live_egg_small

                    Glide.with(activity).load(bgRes).into(slotHolder.bgLive)
                    slotHolder.crossLeft.visibility = View.GONE
                    slotHolder.crossRight.visibility = View.GONE
                }

                // Amounts of 500 or less, including 0 and negatives, show full progress 11 and
                // start no timer.
                if (isRealEgg && slot.amount <= 500) {
                    activity.updateSlotVisibility(11, holder, 0, 0)
                } else if (isRealEgg) {
                    activity.updateSlotVisibility(effectiveProgress, holder, slot.diff, slot.amount)
                    // The first tick comes one minute after subscribing; the call above draws the
                    // state until then. Adding the subscription to activity.disposables disposes
                    // it along with the rest, and the holder keeps it until its next bind.
                    val disposable = Observable.interval(1, TimeUnit.MINUTES)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { computeProgress(slot, activity) }
                        .subscribe { newProgress ->
                            onProgressUpdate(activity, holder, slot, newProgress)
                        }

                    disposable.addTo(activity.disposables)
                    holder.progressTimer = disposable
                }
            }
        }
    }

    override fun invoke() {
        bindSlot()
    }

    private companion object {
        /**
         * Runs on the main thread, as every other write to the model does: progress, and status 2
         * once progress reaches 11.
         */
        fun computeProgress(data: EggModel, activity: EggBagActivity): Int {
            val result = activity.computeSlotIndex(data, 1)

            data.progress = result
            if (result >= 11) data.status = 2

            return result
        }

        fun onProgressUpdate(
            activity: EggBagActivity,
            holder: EggBagActivity.EggSlotAdapter.EggSlotHolder,
            data: EggModel,
            newProgress: Int,
        ) {
            // Runs on the main thread because of observeOn, so views can be touched here.
            activity.updateSlotVisibility(newProgress, holder, data.diff, data.amount)
        }
    }
}
