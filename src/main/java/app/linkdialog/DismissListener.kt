/*
 * When the host dialog is dismissed, this also closes the given loading dialog if it is still on
 * screen.
 */
package app.linkdialog

import android.content.DialogInterface
import app.ui.loading.LoadingDialog

class DismissListener(private val dialog: LoadingDialog) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface?) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
