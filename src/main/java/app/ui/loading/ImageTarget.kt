package app.ui.loading

import android.widget.ImageView
import u.b.a.q.h.c

/**
 * Loads images into an image view and registers the given listener on the loaded resource
 */
class ImageTarget(view: ImageView, position: Int?, val listener: t.b0.a.a.b.a?) :
    c<u.b.a.m.p.g.c>(view) {
    val position: Int

    override fun a(resource: u.b.a.m.p.g.c, transition: u.b.a.q.i.b<in u.b.a.m.p.g.c>?) {
        a(resource)
        if (listener != null) {
            // Creates the list when absent so the listener can always be appended.
            if (resource.o == null) {
                resource.o = ArrayList()
            }
            resource.o.add(listener)
        }
    }

    init {
        // A null position is stored as -1.
        this.position = if (position != null) position else -1
    }
}
