/*
 * Puts icons on an alert dialog's two buttons once it is shown: a close icon on the negative
 * button and an open-in-browser icon on the positive one, each set through
 * DialogUtils.setButtonIcon.
 */
package app.linkdialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.linkdialog.DisplayUtils.DialogUtils
import io.dradanix.elixxirmessenger.R

class ButtonIconListener(private val dialog: AlertDialog, private val context: Context) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        // Dismiss button
        var drawable = ContextCompat.getDrawable(context, R.drawable.ic_close_white)
        // AlertDialog creates its buttons only when it is shown, which is why this work runs from
        // onShow.
        var button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        DialogUtils.setButtonIcon(drawable,button)

        // Open button
        drawable = ContextCompat.getDrawable(context, R.drawable.ic_open_in_browser_white)
        button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        DialogUtils.setButtonIcon(drawable,button)
    }
}
