/*
 * Success callback for saving into an existing conversation; it ignores the row count and only
 * logs.
 */
package app.chat.conversation

import timber.log.Timber

object ExistingConvoSavedHandler : (Int) -> Unit {
    override fun invoke(rows: Int) {
        Timber.d("Message was saved into existing convo!")
    }
}
