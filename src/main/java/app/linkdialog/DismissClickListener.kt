/*
 * Button click handler that dismisses the dialog it belongs to, whichever button was pressed.
 */
package app.linkdialog

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
