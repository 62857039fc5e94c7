/*
 * When the host dialog is cancelled, this also dismisses the given loading dialog if it is still
 * showing.
 */
package app.linkdialog

import android.content.DialogInterface
import app.ui.loading.LoadingDialog

class CancelListener(private val dialog: LoadingDialog) : DialogInterface.OnCancelListener {

    override fun onCancel(dialogInterface: DialogInterface?) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
