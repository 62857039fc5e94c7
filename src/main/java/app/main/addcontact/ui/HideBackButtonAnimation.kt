/*
 * Animation that hides the add-contact back button and collapses its top margin to 1dp.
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

class HideBackButtonAnimation(private val fragment: AddContactFragment) : Animation() {
    /**
     * interpolatedTime is not used, so every frame applies the same end state: the button is
     * invisible with a 1dp top margin, converted to pixels through DisplayUtils.
     */
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        val backButton: ImageView =
            fragment.requireView().findViewById(R.id.addContactBackBtn)!!
        backButton.visibility = View.INVISIBLE

        val params = backButton.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = DisplayUtils.DialogUtils.dpToPx(1)
        backButton.layoutParams = params
    }

}
