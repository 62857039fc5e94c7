/*
 * Dialog button handler that opens the url with an ACTION_VIEW intent. Any exception, such as a
 * malformed url or no app to handle it, is logged instead of being thrown.
 */
package app.linkdialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import timber.log.Timber

class OpenLinkListener(private val url: String, private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        } catch (exception: Exception) {
            Timber.e(exception,"Error on loading link $exception")
        }
    }
}
