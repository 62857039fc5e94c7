/*
 * A row action: its label, optional icon, colour resource and click handler. The drawing code
 * records its bounds and row.
 */
package app.swipe

import android.graphics.RectF

class SwipeButton(
    val text: String,
    val iconRes: Int?,
    val color: Int,
    val clickListener: ClickListener
) {
    var position = 0
    var boundingRect: RectF? = null

    fun interface ClickListener {
        fun onClick(position: Int)
    }


}
