package app.di.egg

import app.ui.binding.ScreenBinding
import com.squareup.picasso.Picasso

internal class ImageLoadAction(private val index: Int, private val holder: ScreenBinding) : () -> Unit {
    override fun invoke() {
        // The Int goes to Picasso's resource-id overload, so index must be a drawable id.
        Picasso.get().load(index).into(holder.close)
    }
}
