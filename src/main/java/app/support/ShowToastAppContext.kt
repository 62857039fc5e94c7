package app.support

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

/**
 * Shows a message to a user as a long Toast, using the application context.
 */
class ShowToastAppContext(
    private val scope: CoroutineScope,
    private val context: Context,
    private val errorMsg: CharSequence
) {

    /**
     * Displays notification message to a user as a Toast.
     */
    suspend fun show() {
        // The application context keeps the toast from holding an Activity. It must still be
        // called on main.
        Toast.makeText(context.applicationContext, errorMsg.toString(), Toast.LENGTH_LONG).show()
    }
}
