/*
 * Logs a loading failure and posts false to loading from any thread.
 */
package app.chat.conversation

import timber.log.Timber

class LoadingErrorHandler(private val viewModel: ChatViewModel) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    Timber.e(error)
    viewModel.loading.postValue(false)
  }
}
