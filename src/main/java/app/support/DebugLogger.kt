/*
 * Holds debug-logging state shared through a companion object: the runtime, the running logcat
 * process, and a logs directory under the application's external files directory.
 */
package app.support

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DebugLogger {

    companion object {
        var runtime: Runtime = Runtime.getRuntime()
        /**
         * SettingsViewModel destroys this process and resets it to null when debug logging is
         * turned off.
         */
        var logcatProcess: Process? = null
        private val dateFormat = SimpleDateFormat("MM_dd_yyyy", Locale.ENGLISH)
        private val timeFormat = SimpleDateFormat("hh:mm", Locale.ENGLISH)
        private val calendar = Calendar.getInstance()
        val logsDir = File(RetryUtils.getApplication().getExternalFilesDir(null), "/logs")
        var logFile: File? = null
    }
}
