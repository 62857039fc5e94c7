/*
 * Animation that shows the add-contact back button and grows its top margin from zero toward 54dp
 * over the run.
 */
package app.main.addcontact.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.linkdialog.DisplayUtils
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.main.addUser.AddContactFragment

class ShowBackButtonAnimation(private val fragment: AddContactFragment) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // The view may already be gone when a frame runs, so a null lookup just skips that frame.
        val backButton: ImageView? =
            fragment.view?.findViewById(R.id.addContactBackBtn)
        if (backButton != null) {
            backButton.visibility = View.VISIBLE
            val params = backButton.layoutParams as ConstraintLayout.LayoutParams
            // Scales the pixel value by progress: at interpolatedTime 0.5 the margin is half of
            // 54dp in pixels, truncated to an Int.
            params.topMargin =
                (DisplayUtils.DialogUtils.dpToPx(54) * interpolatedTime).toInt()
            backButton.layoutParams = params
        }
    }

}
