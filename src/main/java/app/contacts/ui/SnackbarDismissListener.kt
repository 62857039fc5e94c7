/*
 * Listener for the snackbar's OK action; it dismisses the snackbar it holds.
 */
package app.contacts.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackbarDismissListener(private val snackbar: Snackbar) : View.OnClickListener {
    override fun onClick(v: View) {
        snackbar.dismiss()
    }

}
