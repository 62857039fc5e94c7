/*
 * Themed dialog that shows a circular progress layout with an optional message; whether it can be
 * cancelled is fixed at construction.
 */
package app.ui.loading

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import io.dradanix.elixxirmessenger.R

class LoadingDialog(context: Context, cancelable: Boolean) :
    Dialog(context, R.style.AppThemeLoadingDialog) {
    init {
        setCancelable(cancelable)
    }

    fun setMessage(message: String?) {
        // If the progressMsg view is not found, the message is silently dropped.
        val progressMsg = findViewById<TextView>(R.id.progressMsg)
        if (progressMsg != null) {
            // Null or empty text hides the label but keeps its space, because it is set to
            // INVISIBLE rather than GONE.
            if (message == null || message.isEmpty()) {
                progressMsg.visibility = View.INVISIBLE
            } else {
                progressMsg.visibility = View.VISIBLE
                progressMsg.text = message
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.component_progress_bar_circular)
    }
}
