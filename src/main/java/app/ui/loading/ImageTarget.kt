/*
 * Glide target that shows a loaded GIF in the view, sets the GIF's loop count from the given
 * position and attaches the optional animation callback once the resource is ready.
 */
package app.ui.loading

import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads images into an image view and registers the given listener on the loaded resource
 */
class ImageTarget(view: ImageView, position: Int?, val listener: Animatable2Compat.AnimationCallback?) :
    ImageViewTarget<GifDrawable>(view) {
    val position: Int

    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
        super.onResourceReady(resource, transition)
        resource.setLoopCount(position)
        if (listener != null) {
            resource.registerAnimationCallback(listener)
        }
    }

    override fun setResource(resource: GifDrawable?) = view.setImageDrawable(resource)

    init {
        // A null position becomes -1, and onResourceReady passes that value on as the GIF loop
        // count.
        this.position = if (position != null) position else -1
    }
}
