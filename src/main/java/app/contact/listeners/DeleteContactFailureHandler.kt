/*
 * Completion callback that logs when no stored contact is found to remove.
 */
package app.contact.listeners

import timber.log.Timber

object DeleteContactFailureHandler : () -> Unit {
    override fun invoke() {
        Timber.e("Couldn't delete contact or contact didn't exist")
    }
}
