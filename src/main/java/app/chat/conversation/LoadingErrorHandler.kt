package app.chat.conversation

import timber.log.Timber

class LoadingErrorHandler(private val viewModel: ChatViewModel) : (Throwable) -> Unit {
  override fun invoke(p1: Throwable) {
    Timber.e(p1)
    // postValue can be called from any thread, while setValue needs the main thread.
    viewModel.loading.postValue(false)
  }
}
