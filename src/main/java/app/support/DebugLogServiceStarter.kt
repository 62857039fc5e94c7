/*
 * Acts as a Single's source. It creates the log directory, ends any logcat process already
 * running, and starts a new one whose output and errors both go into a timestamped file. It then
 * emits true, and any exception goes to tryOnError instead.
 */
package app.support

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File

/**
 * Starts logcat writing into a new file in DebugLogger.logsDir.
 */
object DebugLogServiceStarter : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        try {
            DebugLogger.logsDir.mkdirs()
            val file = File(DebugLogger.logsDir, "log_${System.currentTimeMillis()}.txt")
            DebugLogger.logcatProcess?.destroy()
            DebugLogger.logcatProcess = ProcessBuilder("logcat").redirectErrorStream(true).redirectOutput(file).start()
            DebugLogger.logFile = file
            emitter.onSuccess(true)
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }
}
