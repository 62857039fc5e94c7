/*
 * Makes a bottom sheet skip its collapsed state: as soon as it settles collapsed, the same
 * behavior is switched to hidden, so the sheet closes.
 */
package app.linkdialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetCallback(private val behavior: BottomSheetBehavior<*>) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(sheet: View, slideOffset: Float) {}

    override fun onStateChanged(sheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }
}
