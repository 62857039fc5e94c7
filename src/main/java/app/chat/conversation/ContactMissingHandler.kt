/*
 * Completion callback for a contact lookup that finds nothing; it only logs a warning.
 */
package app.chat.conversation

import timber.log.Timber

object ContactMissingHandler : () -> Unit {
    override fun invoke() {
        Timber.w("Could not create convo: the contact does not exist")
    }
}
