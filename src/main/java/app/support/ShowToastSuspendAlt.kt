package app.support

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

/**
 * Shows a message to a user as a long Toast.
 */
class ShowToastSuspendAlt(
    private val scope: CoroutineScope,
    private val context: Context?,
    private val errorMsg: CharSequence
) {

    /**
     * Displays notification message to a user as a Toast.
     */
    suspend fun show() {
        // Toasts need the main thread, and nothing here switches the dispatcher, so call this from
        // main.
        Toast.makeText(context, errorMsg.toString(), Toast.LENGTH_LONG).show()
    }
}
