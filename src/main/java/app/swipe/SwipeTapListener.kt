/*
 * Runs the first open-row button whose recorded bounds contain a confirmed single tap, passing it
 * the button's row position. It always reports the tap as consumed.
 */
package app.swipe

import android.view.GestureDetector
import android.view.MotionEvent

internal class SwipeTapListener(private val parent:SwipeActionCallback) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        for (button in parent.buttons) {
            if (button.boundingRect != null && button.boundingRect!!.contains(
                    e.x, e.y
                )
            ) {
                button.clickListener.onClick(button.position)
                break
            }
        }

        return true
    }
}
