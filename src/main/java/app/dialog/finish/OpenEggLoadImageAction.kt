/*
 * Deferred action that, when invoked, has Picasso load the stored drawable resource into the
 * holder's rateImage.
 */
package app.dialog.finish

import com.daldevio.adappterap.presentation.dialog.OpenEggActivity
import com.squareup.picasso.Picasso

class OpenEggLoadImageAction(
  private val imageRes: Int,
  private val target: OpenEggActivity.PointRecyclerAdapter.RateViewHolder
) : Function0<Unit> {
    override fun invoke() {
        Picasso.get().load(imageRes).into(target.rateImage)
    }
}
