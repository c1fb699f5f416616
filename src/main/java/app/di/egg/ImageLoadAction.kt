package app.di.egg

import app.ui.binding.ScreenBinding
import com.squareup.picasso.Picasso

internal class ImageLoadAction(private val imageRes: Int, private val binding: ScreenBinding) : () -> Unit {
    override fun invoke() {
        // The Int goes to Picasso's resource-id overload, so imageRes must be a drawable id.
        Picasso.get().load(imageRes).into(binding.bannerImage)
    }
}
