/*
 * Stateless singleton error callback that only logs the throwable.
 */
package app.chat.conversation

import timber.log.Timber

object LogErrorHandler: (Throwable) -> Unit {
  override fun invoke(t: Throwable) {
    Timber.e(t)
  }
}
